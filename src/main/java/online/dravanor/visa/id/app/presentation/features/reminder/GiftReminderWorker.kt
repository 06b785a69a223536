/*
 * Background work that posts one offers notification whose tap opens MainActivity with the
 * "open_gift" flag set. doWork builds the intent, wraps it in a PendingIntent and hands it, with
 * two localized strings, to the NotificationHelper. It blocks on an IO dispatcher until that call
 * returns, then reports success.
 */
package online.dravanor.visa.id.app.presentation.features.reminder

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.work.Worker
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import notification.NotificationHelper

import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.presentation.R

import online.dravanor.visa.id.utils.getLocalizedString

class GiftReminderWorker(
    private val notificationManager: NotificationHelper,
    appContext: Context,
    workerParams: WorkerParameters,
) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        // The notification is posted before doWork returns, so a failure there fails the work.
        runBlocking(Dispatchers.IO) {
            val intent = Intent(applicationContext, MainActivity::class.java).apply {
                putExtra("open_gift", true)
            }
            // The request code is always 0, so with FLAG_UPDATE_CURRENT each run reuses and
            // refreshes the same PendingIntent instead of adding a new one, and FLAG_ONE_SHOT lets
            // it fire once.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            notificationManager.showNotification(
                applicationContext,
                NotificationHelper.NotificationType.OFFERS,
                applicationContext.getLocalizedString(R.string.document_type_chooser_gift),
                applicationContext.getLocalizedString(R.string.fragment_gift_subheader_a),
                pendingIntent
            )
        }
        return Result.success()
    }
}
