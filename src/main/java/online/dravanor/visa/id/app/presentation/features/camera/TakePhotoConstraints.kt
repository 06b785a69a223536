/*
 * A function object that edits a ConstraintSet the caller passes in, for the take-photo state; the
 * overlay moves only when the caller applies the set to a layout.
 */
package online.dravanor.visa.id.app.presentation.features.camera

import androidx.constraintlayout.widget.ConstraintSet
import online.dravanor.visa.id.presentation.R

object TakePhotoConstraints : (ConstraintSet) -> Unit {
    // Align the overlay's top with the take-photo button's top
    override fun invoke(constraintSet: ConstraintSet) {
        constraintSet.connect(
            R.id.overlay,
            ConstraintSet.TOP,
            R.id.ibTakePhoto,
            ConstraintSet.TOP
        )
    }
}
