/*
 * A callable wrapper that delegates to the fragment's resetCapture when invoked.
 */
package online.dravanor.visa.id.app.presentation.features.camera

class ResetCaptureAction(private val fragment: CameraFragmentV2) { suspend operator fun invoke() = fragment.resetCapture() }
