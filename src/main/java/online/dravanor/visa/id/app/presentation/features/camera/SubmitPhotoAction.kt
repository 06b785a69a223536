/*
 * Passes the ready processed image to the fragment's submission handler when invoked and returns
 * whatever submit returns.
 */
package online.dravanor.visa.id.app.presentation.features.camera

import processing.ImageProcessing

class SubmitPhotoAction(
    private val fragment: CameraFragmentV2,
    private val processed: ImageProcessing.ProcessedImage.ReadyImage,
) {
    suspend operator fun invoke() = fragment.submissionHandler.submit(processed.image())
}
