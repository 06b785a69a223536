package checkout

import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.DeliveryMethod
import online.dravanor.visa.id.domain.models.DeliveryPoint
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.models.upselling.ExtraServiceUpload

/** What checkout V3 is opened with: the photo, its order (delivery, extra services) and the promo. */
data class CheckoutParams(
    val photoData: PhotoData,
    val isExpressCheckout: Boolean,
    val documentType: DocumentType,
    val sourceIndex: Int,
    val email: String?,
    val promoModel: PromoModel,
    val uploads: ArrayList<ExtraServiceUpload>?,
    val address: AddressModel?,
    val deliveryMethod: DeliveryMethod?,
    val deliveryPoint: DeliveryPoint?,
)
