/*
 * A stateless function object that edits a ConstraintSet the caller passes in; the change reaches
 * the screen only once the caller applies that set to the layout.
 */
package online.dravanor.visa.id.app.presentation.features.camera

import androidx.constraintlayout.widget.ConstraintSet
import online.dravanor.visa.id.presentation.R

object AcceptPhotoConstraints : (ConstraintSet) -> Unit {
    // Align the overlay's top with the accept button's top
    override fun invoke(constraintSet: ConstraintSet) {
        constraintSet.connect(
            R.id.overlay,
            ConstraintSet.TOP,
            R.id.btnAcceptPhoto,
            ConstraintSet.TOP
        )
    }
}
