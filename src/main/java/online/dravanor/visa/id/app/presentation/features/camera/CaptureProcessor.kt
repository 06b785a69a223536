/*
 * Processes a successful capture's bitmap through the fragment's view model, using the capture's
 * rotation and mirroring, then shows the result on the main thread.
 */
package online.dravanor.visa.id.app.presentation.features.camera

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class CaptureProcessor(private val fragment: CameraFragmentV2, private val result: CaptureResult.Success) {
    suspend operator fun CoroutineScope.invoke() {
        val processed = fragment.cameraViewModel.processImage(
            result.bitmap(),
            true,
            result.rotation(),
            result.isMirrored()
        )
        // Throws here if the coroutine was cancelled during processing, so a stale image is not
        // shown.
        ensureActive()
        withContext(Dispatchers.Main) {
            fragment.showProcessedImage(processed, result.isMirrored())
        }
    }
}
