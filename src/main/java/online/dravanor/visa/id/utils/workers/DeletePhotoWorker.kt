package online.dravanor.visa.id.utils.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import online.dravanor.visa.id.data.PhotoRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeletePhotoWorker(
    appContext: Context,
    val workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * Failures inside the deletion scope print a stack trace; the worker then asks for a retry.
     */
    private class PrintingExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    private val photoRepository by inject<PhotoRepository>()

    override suspend fun doWork(): Result {
        val handler = PrintingExceptionHandler(CoroutineExceptionHandler.Key)
        // A missing "photoId" reads as -1, so -1 means "nothing to delete" and real ids must never
        // be -1.
        val photoId = workerParams.inputData.getInt("photoId", -1)
        if (photoId != -1) {
            // Deletion runs in its own scope; the worker waits for it and retries when it failed.
            val deletion = CoroutineScope(Dispatchers.IO + handler).launch {
                photoRepository.deletePhoto(photoId)
            }
            deletion.join()
            if (deletion.isCancelled) return Result.retry()
        }
        // Success is returned when no id was given or the photo was deleted.
        return Result.success()
    }
}
