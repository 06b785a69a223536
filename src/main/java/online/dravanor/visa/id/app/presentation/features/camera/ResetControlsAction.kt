/*
 * Returns the camera controls to their idle state: it hides the processing overlay, clears the
 * tints on the gallery, flash and switch buttons, and re-enables all four control buttons.
 */
package online.dravanor.visa.id.app.presentation.features.camera

class ResetControlsAction(private val fragment: CameraFragmentV2) {
    suspend operator fun invoke() {
        fragment.binding.processingOverlay.visibility = android.view.View.GONE
        fragment.binding.ibGallery.clearColorFilter()
        fragment.binding.ibFlash.clearColorFilter()
        fragment.binding.ibSwitchCamera.clearColorFilter()
        fragment.binding.ibFlash.isEnabled = true
        fragment.binding.ibSwitchCamera.isEnabled = true
        fragment.binding.ibTimer.isEnabled = true
        fragment.binding.ibGallery.isEnabled = true
    }
}
