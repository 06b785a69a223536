/*
 * Rebuilds the photo step's arguments from a navigation bundle.
 */
package online.dravanor.visa.id.app.presentation.features.choosephotooption

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel

/** The photo step's arguments (Safe Args form): the document type, and the photo and promo when there are any. */
data class ChoosePhotoOptionFragmentArgs(
    val documentType: DocumentType,
    val photoData: PhotoData? = null,
    val promoModel: PromoModel? = null
) : NavArgs {
    companion object {
        /**
         * Lets Java call fromBundle directly on the class. documentType must be present, or
         * requireNotNull throws IllegalArgumentException with the message below; photoData and
         * promoModel come back null when they are absent or stored as null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ChoosePhotoOptionFragmentArgs(
            requireNotNull(BundleCompat.getParcelable(bundle, "documentType", DocumentType::class.java)) {
                "Required argument \"documentType\" is missing"
            },
            BundleCompat.getParcelable(bundle, "photoData", PhotoData::class.java),
            BundleCompat.getParcelable(bundle, "promoModel", PromoModel::class.java)
        )
    }
}
