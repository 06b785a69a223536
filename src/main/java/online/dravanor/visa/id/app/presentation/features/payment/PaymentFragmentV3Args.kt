package online.dravanor.visa.id.app.presentation.features.payment

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.DeliveryMethod
import online.dravanor.visa.id.domain.models.DeliveryPoint
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.models.upselling.ExtraServiceUpload

/** Checkout V3's arguments (Safe Args form): the photo, its document, the promo and the order's delivery. */
class PaymentFragmentV3Args(
    val documentType: DocumentType,
    val photoData: PhotoData,
    val promoModel: PromoModel,
    val uploads: Array<ExtraServiceUpload>?,
    val sourceIndex: Int,
    val address: AddressModel?,
    val email: String?,
    val deliveryMethod: DeliveryMethod?,
    val deliveryPoint: DeliveryPoint?,
    val expressCheckout: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentFragmentV3Args {
            bundle.classLoader = PaymentFragmentV3Args::class.java.classLoader
            fun <T : Any> get(key: String, cls: Class<T>): T? = BundleCompat.getParcelable(bundle, key, cls)
            return PaymentFragmentV3Args(
                get("documentType", DocumentType::class.java)!!, get("photoData", PhotoData::class.java)!!,
                get("promoModel", PromoModel::class.java)!!,
                BundleCompat.getParcelableArray(bundle, "uploads", ExtraServiceUpload::class.java)?.map { it as ExtraServiceUpload }?.toTypedArray(),
                bundle.getInt("sourceIndex"), get("address", AddressModel::class.java), bundle.getString("email"),
                get("deliveryMethod", DeliveryMethod::class.java), get("deliveryPoint", DeliveryPoint::class.java),
                bundle.getBoolean("expressCheckout"),
            )
        }
    }
}
