/*
 * Rebuilds the purchase screen's arguments from a navigation Bundle; the document type and the
 * photo are required.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel

/** The purchase screen's arguments (Safe Args form). */
data class PurchaseFragmentV2Args(
    val documentType: DocumentType,
    val photoData: PhotoData,
    val promoModel: PromoModel? = null,
    val showExitOffer: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): PurchaseFragmentV2Args {
            // Set before any getParcelable, so the Bundle can unparcel the app's own Parcelable
            // classes; without it these reads can fail with ClassNotFoundException.
            bundle.classLoader = PurchaseFragmentV2Args::class.java.classLoader
            // documentType and photoData throw when absent. promoModel stays null, and
            // showExitOffer reads false when their keys are missing.
            return PurchaseFragmentV2Args(
                bundle.getParcelable("documentType") ?: throw IllegalArgumentException("Argument \"documentType\" is missing"),
                bundle.getParcelable("photoData") ?: throw IllegalArgumentException("Argument \"photoData\" is missing"),
                bundle.getParcelable("promoModel"),
                bundle.getBoolean("showExitOffer")
            )
        }
    }
}
