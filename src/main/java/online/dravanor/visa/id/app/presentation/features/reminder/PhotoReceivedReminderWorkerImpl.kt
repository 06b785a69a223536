/*
 * Background work that takes a photo id from its input data, looks up the stored photo, calls
 * setReminder for it and posts a high-priority purchases notification that opens MainActivity on
 * that photo. doWork runs these steps in order inside a blocking IO coroutine. A missing id or a
 * missing photo ends the block early, and success is returned on every path that does not throw.
 */
package online.dravanor.visa.id.app.presentation.features.reminder

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import notification.NotificationHelper

import usecases.GetStoredPhotoUseCase
import usecases.SetReceivedPhotoReminderUseCase

import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.getLocalizedString
import online.dravanor.visa.id.utils.workers.PhotoReceivedReminderWorker

class PhotoReceivedReminderWorkerImpl(
    private val getStoredPhotoUseCase: GetStoredPhotoUseCase,
    private val setReceivedPhotoReminderUseCase: SetReceivedPhotoReminderUseCase,
    private val notificationManager: NotificationHelper,
    appContext: Context,
    workerParams: WorkerParameters,
) : PhotoReceivedReminderWorker(appContext, workerParams) {
    /**
     * The work runs before success is returned, so a failed lookup or notification fails the work.
     */
    override fun doWork(): Result {
        runBlocking(Dispatchers.IO) {
            // -1 is the default when the key is absent, so a request without "photoId" returns
            // success without doing anything.
            val id: Int = workerParams.inputData.getInt("photoId", -1)
            if (id == -1) return@runBlocking
            val photoWithDocumentTypeAndStatus = getStoredPhotoUseCase.getPhoto(id) ?: return@runBlocking
            setReceivedPhotoReminderUseCase.setReminder(photoWithDocumentTypeAndStatus.photo.id)
            val intent =
                Intent(applicationContext, MainActivity::class.java).apply {
                    putExtra("open_photo", true)
                    // The extra named "photo_id" carries the whole looked-up object, not just its
                    // id.
                    putExtra("photo_id", photoWithDocumentTypeAndStatus)
                }
            val pendingIntent =
                PendingIntent.getActivity(
                    applicationContext,
                    photoWithDocumentTypeAndStatus.photo.id.toInt(),
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            notificationManager.showNotification(
                applicationContext,
                NotificationHelper.NotificationType.PURCHASES,
                applicationContext.getLocalizedString(R.string.photo_received_reminder_title),
                applicationContext.getLocalizedString(R.string.photo_received_reminder_subtitle),
                pendingIntent,
                photoWithDocumentTypeAndStatus.photo.id,
                NotificationCompat.PRIORITY_HIGH,
            )
        }
        return Result.success()
    }
}
