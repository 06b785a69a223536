package popup

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.app.presentation.features.purchase.productpopup.ProductPopupDialogMode
import online.dravanor.visa.id.presentation.R

/** The global action to the product popup (Safe Args form). */
object ProductPopupDirections {

    /** The popup for [mode]; [setPhotoPath] adds the user's photo (verification mode shows it). */
    class ActionGlobalProductPopup(private val mode: ProductPopupDialogMode) : NavDirections {
        /**
         * Null unless set. The bundle then carries a null photoPath, which the popup must accept.
         */
        private var photoPath: String? = null

        fun setPhotoPath(photoPath: String?): ActionGlobalProductPopup = apply { this.photoPath = photoPath }

        override val actionId: Int = R.id.actionGlobalProductPopup
        /**
         * A new Bundle on every read, so a photo path set later is included.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // Needs ProductPopupDialogMode to be Serializable.
                putSerializable("mode", mode)
                putString("photoPath", photoPath)
            }
    }

    fun actionGlobalProductPopup(mode: ProductPopupDialogMode) = ActionGlobalProductPopup(mode)
}
