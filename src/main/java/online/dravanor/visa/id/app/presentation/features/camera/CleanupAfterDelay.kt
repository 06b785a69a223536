/*
 * Waits fifteen seconds, then clears the fragment's preview, applies the stored photo and cancels
 * the scope given at construction.
 */
package online.dravanor.visa.id.app.presentation.features.camera

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import online.dravanor.visa.id.domain.models.UserTakenPhoto

class CleanupAfterDelay(
    private val fragment: CameraFragmentV2,
    private val photo: UserTakenPhoto,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke() {
        // The wait suspends rather than blocks, and if the coroutine is cancelled during it, none
        // of the later steps run.
        withContext(Dispatchers.IO) { delay(15_000) }
        fragment.clearPreview()
        fragment.applyTakenPhoto(photo)
        // cancels the captured outer scope, not the one running this block
        scope.cancel()
    }
}
