/*
 * A callable wrapper that delegates to the fragment's finishCapture when invoked.
 */
package online.dravanor.visa.id.app.presentation.features.camera

class FinishCaptureAction(private val fragment: CameraFragmentV2) { suspend operator fun invoke() = fragment.finishCapture() }
