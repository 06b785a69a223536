package online.dravanor.visa.id.utils.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Reminds the user of a received photo (input "photoId"). WorkManager gets the implementation,
 * PhotoReceivedReminderWorkerImpl, from the App's WorkerFactory under this name or its own.
 */
abstract class PhotoReceivedReminderWorker(
    appContext: Context,
    protected val workerParams: WorkerParameters
) : Worker(appContext, workerParams)
