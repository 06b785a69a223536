/*
 * A WorkManager worker that, when the app is supported and a promo is available, shows a
 * high-priority discount reminder that opens MainActivity and then records that the promo was
 * shown. When the app is unsupported, it clears the promo state store and finishes. The promo
 * check, notification and tracking run in a coroutine on Dispatchers.Default that doWork launches
 * but does not wait for. Because of this, the worker reports success before that work has run.
 */
package online.dravanor.visa.id.app.presentation.features.reminder

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import notification.NotificationHelper
import notification.NotificationHelper.NotificationType
import preferences.ReminderPreferences
import promo.PromoStateStore
import promo.PromoRepository
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker.Event.PromoShownEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class BeforeUploadPhotoWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * Each dependency is resolved from Koin on first access, not when the worker is built.
     */
    private val notificationHelper: NotificationHelper by inject()
    private val domainUtils: DomainUtils by inject()
    private val analytics: AnalyticsTracker by inject()
    private val reminderPreferences: ReminderPreferences by inject()
    private val settingsStore: PromoStateStore by inject()
    private val promoRepository: PromoRepository by inject()

    override suspend fun doWork(): Result {
        // In the unsupported case the promo state is cleared and the worker returns success, so it
        // shows no notification and is not retried.
        if (!AppUtils.isSupported()) {
            settingsStore.clear()
            return Result.success()
        }
        // This scope is not tied to the worker and is never joined, so its result cannot change
        // what doWork returns.
        CoroutineScope(Dispatchers.Default).launch {
            // When no promo is available, every later step is skipped, including enabling
            // reminders.
            if (!promoRepository.isAvailable()) return@launch
            // Enabling reminders runs as a child coroutine, alongside the notification building
            // below.
            launch { reminderPreferences.setEnabled(true) }

            val notificationIntent = Intent(applicationContext, MainActivity::class.java)
            // The extra tells MainActivity that it was opened from this promo reminder.
            notificationIntent.putExtra(
                PROMO_TYPE_NOTIFICATION_EXTRA_KEY,
                PROMO_TYPE_NOTIFICATION_BEFORE_UPLOAD_VALUE
            )

            // With request code 0 and FLAG_UPDATE_CURRENT, a matching earlier PendingIntent gets
            // these extras, and FLAG_ONE_SHOT lets it be sent only once.
            val contentIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                notificationIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val formatter = MeasureFormat.getInstance(
                Locale.getDefault(),
                MeasureFormat.FormatWidth.SHORT
            )

            // Durations under an hour are shown as minutes, for example 45 gives 45 minutes, and
            // 120 gives 2 hours, in the default locale's short form.
            val promoDuration = if (domainUtils.promoConfig().beforeUploadPromoDurationMinutes < 60) {
                formatter.formatMeasures(
                    Measure(domainUtils.promoConfig().beforeUploadPromoDurationMinutes, MeasureUnit.MINUTE)
                )
            } else {
                formatter.formatMeasures(
                    Measure(domainUtils.promoConfig().beforeUploadPromoDurationMinutes / 60, MeasureUnit.HOUR)
                )
            }

            // When notifications are not allowed, nothing is shown and no analytics event is
            // tracked.
            if (notificationHelper.canNotify(applicationContext)) {
                notificationHelper.show(
                    context = applicationContext,
                    type = NotificationType.PURCHASES,
                    title = AppUtils.getString(
                        applicationContext,
                        R.string.before_upload_promo_reminder_notification_title,
                        domainUtils.promoConfig().beforeUploadPromoDiscountPercent
                    ),
                    content = AppUtils.getString(
                        applicationContext,
                        R.string.before_upload_promo_reminder_notification_content,
                        promoDuration,
                        domainUtils.promoConfig().beforeUploadPromoDiscountPercent
                    ),
                    contentIntent = contentIntent,
                    notificationId = 100,
                    priority = NotificationCompat.PRIORITY_HIGH
                )
                // The event reuses the intent's promo value, so analytics and the launch extra
                // name the same promo.
                analytics.track(PromoShownEvent(PROMO_TYPE_NOTIFICATION_BEFORE_UPLOAD_VALUE))
            }
        }
        return Result.success()
    }

    private companion object {
        const val PROMO_TYPE_NOTIFICATION_EXTRA_KEY = "promo_type_notification"
        const val PROMO_TYPE_NOTIFICATION_BEFORE_UPLOAD_VALUE = "BEFORE_UPLOAD_PROMO"
    }
}
