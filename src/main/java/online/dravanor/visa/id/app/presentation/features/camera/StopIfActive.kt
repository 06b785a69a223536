/*
 * Only while the timer view reports active, this resets the capture state and cancels the view
 * model's capture timer.
 */
package online.dravanor.visa.id.app.presentation.features.camera

class StopIfActive(private val fragment: CameraFragmentV2) {
    suspend operator fun invoke() {
        if (fragment.binding.timerView.isActive()) {
            fragment.resetCaptureState()
            fragment.viewModel.cancelCaptureTimer()
        }
    }
}
