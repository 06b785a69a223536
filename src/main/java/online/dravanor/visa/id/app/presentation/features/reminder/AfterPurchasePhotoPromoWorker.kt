/*
 * Shows a one-off promotional notification to users who have already bought something, offering a
 * discount for a limited time. WorkManager calls doWork. If promotions are not allowed, it clears
 * the stored promo state and finishes. Otherwise a coroutine checks for a purchase and marks the
 * after-purchase promo as shown. It then builds a tap intent for MainActivity, formats the
 * configured duration for the device locale, and, if notifications can be posted, shows the
 * notification and records an analytics event. Dependencies are resolved lazily from Koin when
 * first used.
 */
package online.dravanor.visa.id.app.presentation.features.reminder

import analytics.AnalyticsTracker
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
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notification.NotificationHelper
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.AppUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import preferences.ReminderPreferences
import promo.PromoStateStore
import promo.PromoRepository

class AfterPurchasePhotoPromoWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams), KoinComponent {
    /**
     * Lazy Koin lookups mean the early exit for disallowed promos resolves only PromoStateStore
     * and none of the other dependencies.
     */
    private val notificationHelper: NotificationHelper by lazy { get<NotificationHelper>() }
    private val domainUtils: DomainUtils by lazy { get<DomainUtils>() }
    private val analyticsTracker: AnalyticsTracker by lazy { get<AnalyticsTracker>() }
    private val promoStateStore: PromoStateStore by lazy { get<PromoStateStore>() }
    private val reminderPreferences: ReminderPreferences by lazy { get<ReminderPreferences>() }
    private val promoRepository: PromoRepository by lazy {
        get<PromoRepository>()
    }

    override suspend fun doWork(): Result {
        if (!AppUtils.isPromoAllowed()) {
            promoStateStore.reset()
            return Result.success()
        }

        // Runs detached from the worker; the worker reports success right away.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            val isPurchased = promoRepository.isPurchased()
            if (isPurchased) {
                // Saved in a child coroutine, so building the notification does not wait for the
                // preference write.
                launch { reminderPreferences.setAfterPurchasePromoShown(true) }
                val pendingIntent =
                    PendingIntent.getActivity(
                        applicationContext,
                        0,
                        Intent(applicationContext, MainActivity::class.java).apply {
                            // The extra value is the same string sent in the analytics event
                            // below, tagging the tap as coming from the after-purchase promo.
                            putExtra("promo_type_notification", "TYPE_PROMO_AFTER_PURCHASE")
                        },
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )

                // SHORT width gives abbreviated units, such as "45 min" in an English locale.
                val measureFormat = MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT)
                val duration = domainUtils.getConfig().afterPurchasePromoDurationMinutes

                // Durations under an hour are shown in minutes, so 45 formats as 45 minutes.
                // Otherwise integer division to hours is used, so 150 becomes 2 hours and the
                // remaining 30 minutes are dropped.
                val formattedDuration =
                    if (duration < 60L) {
                        measureFormat.formatMeasures(Measure(duration, MeasureUnit.MINUTE))
                    } else {
                        measureFormat.formatMeasures(Measure(duration / 60, MeasureUnit.HOUR))
                    }

                // If notifications cannot be posted, nothing is shown or tracked, but the promo
                // has already been marked as shown above.
                if (
                    notificationHelper
                        .canNotify(applicationContext)
                ) {
                    notificationHelper
                        .showNotification(
                            context = applicationContext,
                            type = NotificationHelper.NotificationType.PURCHASES,
                            title =
                                AppUtils.getString(
                                    applicationContext,
                                    R.string.after_purchase_promo_reminder_notification_title,
                                    domainUtils.getConfig().afterPurchasePromoDiscountPercent,
                                ),
                            description =
                                AppUtils.getString(
                                    context = applicationContext,
                                    resId = R.string.after_purchase_promo_reminder_notification_content,
                                    formattedDuration,
                                    domainUtils
                                        .getConfig()
                                        .afterPurchasePromoDiscountPercent,
                                ),
                            pendingIntent = pendingIntent,
                            notificationId = 100,
                            priority = NotificationCompat.PRIORITY_HIGH,
                        )

                    // The event is tracked only after showNotification returns, so it counts
                    // promos that were actually posted.
                    analyticsTracker
                        .track(
                            AnalyticsTracker.AnalyticsCompanion.PromoShownEvent("TYPE_PROMO_AFTER_PURCHASE"),
                        )
                }
            }
        }
        // Success is returned whatever the purchase check finds, so WorkManager does not retry
        // this work.
        return Result.success()
    }
}
