/*
 * Reads a photo id, photo key and two file paths from the work input and hands them to the
 * Koin-injected NotificationHelper's sendNpsRequest. The worker reports success only once that
 * call returns.
 */
package online.dravanor.visa.id.utils.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import notification.NotificationHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NpsRequestWorker(
    appContext: Context,
    val workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    private val notificationHelper: NotificationHelper by inject()

    override suspend fun doWork(): Result {
        val photoKey = workerParams.inputData.getString("photoKey")
        val photoId = workerParams.inputData.getInt("photoId", -1)
        // Either path may be absent; a null path is passed on unchanged.
        val freeImageFilePath = workerParams.inputData.getString("freeImageFilePath")
        val processedImageFilePath = workerParams.inputData.getString("processedImageFilePath")
        // A null or empty key, or an id missing from the input (read as -1), skips sending.
        photoKey?.let { key ->
            if (photoId != -1 && key.isNotEmpty()) {
                notificationHelper.sendNpsRequest(
                    applicationContext,
                    photoId,
                    key,
                    freeImageFilePath,
                    processedImageFilePath
                )
                return Result.success()
            }
        }
        // Failure rather than retry, so WorkManager does not run this request again.
        return Result.failure()
    }
}
