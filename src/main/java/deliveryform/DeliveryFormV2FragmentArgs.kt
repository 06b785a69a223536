package deliveryform

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel

/**
 * The delivery form's arguments (Safe Args form), from the purchase's printout checkout:
 * photoKey carries the order's reference (the client's remarks). The promo comes under "promo";
 * one that the form takes on later is written back under "promoModel", which then counts.
 */
data class DeliveryFormV2FragmentArgs(
    val photoData: PhotoData,
    val documentType: DocumentType,
    val photoCount: Int,
    val photoKey: String?,
    val promo: PromoModel?,
) : NavArgs {
    companion object {
        /**
         * photoData and documentType are required; `!!` throws if either is absent. photoCount
         * defaults to 1. "promoModel" wins over "promo"; with neither, promo is null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DeliveryFormV2FragmentArgs(
            BundleCompat.getParcelable(bundle, "photoData", PhotoData::class.java)!!,
            BundleCompat.getParcelable(bundle, "documentType", DocumentType::class.java)!!,
            bundle.getInt("photoCount", 1),
            bundle.getString("photoKey"),
            BundleCompat.getParcelable(bundle, "promoModel", PromoModel::class.java)
                ?: BundleCompat.getParcelable(bundle, "promo", PromoModel::class.java),
        )
    }
}
