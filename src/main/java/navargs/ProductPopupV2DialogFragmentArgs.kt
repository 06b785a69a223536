/*
 * Rebuilds the product popup's arguments from a navigation Bundle.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import online.dravanor.visa.id.app.presentation.features.purchase.productpopup.ProductPopupDialogMode

/** The product popup's arguments (Safe Args form). */
data class ProductPopupV2DialogFragmentArgs(val mode: ProductPopupDialogMode, val photoPath: String? = null) : NavArgs {
    companion object {
        /**
         * mode is read as a Serializable; if it is absent or of another type, fromBundle throws.
         * photoPath stays null when absent.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ProductPopupV2DialogFragmentArgs = ProductPopupV2DialogFragmentArgs(
            bundle.getSerializable("mode") as? ProductPopupDialogMode ?: throw IllegalArgumentException("Argument \"mode\" is missing"),
            bundle.getString("photoPath")
        )
    }
}
