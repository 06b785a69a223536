package online.dravanor.visa.id.app.presentation.features.reminder

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import preferences.ReminderPreferences
import notification.NotificationHelper
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import promo.PromoStateStore
import Od.PhotoListUseCase
import Qd.PhotoStatusRepository
import promo.PromoRepository
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.AppUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import analytics.AnalyticsTracker

/**
 * Worker for showing promo notification after user uploads a photo.
 *
 * ### Worker Behavior:
 * - Sets [ReminderPreferences] promo flag only if promo is enabled
 * - Updates the promo state of each uploaded photo
 * - Displays localized notification with discount and duration info
 * - Tracks promo shown event for analytics
 *
 * Dependencies are resolved lazily on first access.
 */
class AfterUploadPhotoPromoWorker(
  appContext: Context,
  workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

  // Lazy dependency injection using Koin
  // Dependencies are retrieved on first access
  private val photoListUseCase by inject<PhotoListUseCase>()
  private val photoStatusRepository: PhotoStatusRepository by inject()
  private val notificationHelper: NotificationHelper by inject()
  private val promoConfig: DomainUtils by inject()
  private val analyticsTracker: AnalyticsTracker by inject()
  private val promoSessionManager: PromoStateStore by inject()
  private val reminderPreferences: ReminderPreferences by inject()
  private val promoRepository: PromoRepository by inject()

  override suspend fun doWork(): Result {

    // Signed-out users get their promo state cleared. Returning success stops WorkManager from
    // retrying.
    if (!AppUtils.isPromoAllowed()) {
      promoSessionManager.reset()
      return Result.success()
    }

    // The work runs in its own scope; the worker reports success right away.
    CoroutineScope(Dispatchers.Default).launch {
      val seenPhotos = photoListUseCase.execute()
      if (seenPhotos.isNotEmpty() && promoRepository.isPromoEnabled()) {
        // Started as a child coroutine, so it runs alongside building the notification and is not
        // awaited before posting.
        launch { reminderPreferences.setPromoDisplayed(true) }
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
          // MainActivity can read this extra to tell a promo tap apart from a normal launch. The
          // value matches the analytics event name.
          putExtra("promo_type_notification", "AFTER_UPLOAD_PROMO")
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a later promo reuses this PendingIntent
        // and replaces its extras. FLAG_ONE_SHOT lets it fire only once.
        val pendingIntent = PendingIntent.getActivity(
          applicationContext,
          0,
          intent,
          PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val formatter = MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT)
        // Durations below an hour are shown in minutes, e.g. 45 becomes "45 min" in the short
        // format for the device locale.
        val formattedDuration = if (promoConfig.promoSettings.afterUploadPromoDurationMinutes < 60) {
          formatter.formatMeasures(Measure(promoConfig.promoSettings.afterUploadPromoDurationMinutes, MeasureUnit.MINUTE))
        } else {
          // Whole hours only: 120 minutes gives "2 hr", and with integer minutes 90 also gives "1
          // hr".
          formatter.formatMeasures(Measure(promoConfig.promoSettings.afterUploadPromoDurationMinutes / 60, MeasureUnit.HOUR))
        }

        if (notificationHelper.canPostNotifications(applicationContext)) {
          val title = AppUtils.getString(applicationContext, R.string.promo_reminder_notification_title, promoConfig.promoSettings.afterUploadPromoDiscountPercent)
          val content = AppUtils.getString(applicationContext, R.string.promo_reminder_notification_content, formattedDuration, promoConfig.promoSettings.afterUploadPromoDiscountPercent)
          notificationHelper.showNotification(applicationContext, NotificationHelper.NotificationType.PURCHASES, title, content, pendingIntent, 100, NotificationCompat.PRIORITY_HIGH)
          // Tracked only when the notification was actually posted.
          analyticsTracker.track(AnalyticsTracker.Event.PromoShownEvent("AFTER_UPLOAD_PROMO"))
        }
        // Photos are marked even when notifications cannot be posted, so each upload leads to at
        // most one promo attempt.
        seenPhotos.forEach { photo ->
          photoStatusRepository.updatePromoState(photo.photo.id)
        }
      }
    }

    return Result.success()
  }
}
