/*
 * Carries the payment screen's arguments as typed values, built from the navigation Bundle by
 * fromBundle. The keys read there are the ones the caller must put in the bundle.
 */
package purchase

import android.os.Bundle
import androidx.core.os.BundleCompat
import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel

/** The checkout's arguments (Safe Args form): the photo and document, the order and the promo. */
class PaymentFragmentV2Args(
    val photoData: PhotoData,
    val documentType: DocumentType,
    val isShipment: Boolean,
    val photoCount: Int,
    val reference: String?,
    val address: AddressModel?,
    val promo: PromoModel?,
) {
    companion object {
        /**
         * A missing photoData or documentType makes !! throw. A missing photoCount reads as 1 and
         * isShipment as false, and the rest come back null. The promo is read under the key
         * "promoModel".
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PaymentFragmentV2Args(
            BundleCompat.getParcelable(bundle, "photoData", PhotoData::class.java)!!,
            BundleCompat.getParcelable(bundle, "documentType", DocumentType::class.java)!!,
            bundle.getBoolean("isShipment"),
            bundle.getInt("photoCount", 1),
            bundle.getString("reference"),
            BundleCompat.getParcelable(bundle, "address", AddressModel::class.java),
            BundleCompat.getParcelable(bundle, "promoModel", PromoModel::class.java),
        )
    }
}
