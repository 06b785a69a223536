/*
 * Handles Firebase pushes by applying promos, announcing photo status changes, opening links or
 * showing plain notifications, and keeps the sync of stored photo keys tied to the current token.
 * handleIntent sees each raw intent first and consumes promo intents before the SDK's own
 * handling. Other messages reach onMessageReceived, which filters by build and "production" flag,
 * then dispatches on "type". Status pushes compare the incoming statuses with the stored photo to
 * choose one to announce, and always start a photo sync and status update. onNewToken stores the
 * token and replaces the earlier token's long-running sync job.
 */
package online.dravanor.visa.id.app.presentation.features.pushnotifications

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import notification.NotificationHelper
import local.PhotoStatusUpdater
import preferences.ReminderPreferences
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import serialization.JsonParser
import dao.PhotoDao
import database.PhotoFlowSource
import online.dravanor.visa.id.data.PhotoRepository
import promo.PromoRepository
import sync.PhotoSyncRepository
import formatting.StatusFormatter
import analytics.AnalyticsTracker
import settings.AppSettings
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.app.presentation.features.pushnotifications.models.PushPhotoStatus
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.AppUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PushNotificationService: FirebaseMessagingService(), KoinComponent {

    private val notificationHelper: NotificationHelper = get()
    private val json: JsonParser = get()
    private val appSettings: AppSettings = get()
    private val photoRepository: PhotoRepository = get()
    private val photoDao: PhotoDao = get()
    private val photoFlowSource: PhotoFlowSource = get()
    private val photoSyncRepository: PhotoSyncRepository = get()
    private val promoRepository: PromoRepository = get()
    private val analytics: AnalyticsTracker = get()
    private val photoStatusUpdater: PhotoStatusUpdater = get()
    private val notificationSettings: ReminderPreferences = get()

    /**
     * The job lives in the companion, so it outlives one service instance and a later token can
     * still reach the job an earlier instance started.
     */
    companion object {
        /** The sync that the last token started; a new token cancels it. */
        private var tokenSync: Job? = null
    }

    /**
     * Fallback for any "type" not handled in onMessageReceived. A missing title or body drops the
     * message silently. Request code 0 with FLAG_UPDATE_CURRENT means each new notification of
     * this kind overwrites the extras of the earlier PendingIntent.
     */
    private fun showNotification(message: RemoteMessage) {
        val title = message.data["title"]
        val body = message.data["body"]
        val link = message.data["link"]

        // Ensure title and body are not null
        if (title == null || body == null) return

        // Prepare the intent to open MainActivity with link if present
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            // An empty link adds no extra, so MainActivity sees the same intent as with no link at
            // all.
            if (!link.isNullOrEmpty()) putExtra("link", link)
        }

        // Wrap the intent in a PendingIntent
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Use NotificationHelper to show the notification immediately
        notificationHelper.show(
            context = applicationContext,
            type = NotificationHelper.NotificationType.OFFERS,
            title = title,
            message = body,
            pendingIntent = pendingIntent
        )
    }

    /**
     * Runs before the SDK parses the intent. The getString default covers a missing key, and the
     * elvis covers missing extras, so type falls back to "PUSH_PROMO" either way.
     */
    override fun handleIntent(intent: Intent?) {
        intent?.let {
            val type = intent.extras?.getString("google.c.a.m_l", "PUSH_PROMO") ?: "PUSH_PROMO"
            val title = intent.extras?.getString("gcm.notification.title")
            val body = intent.extras?.getString("gcm.notification.body")
            val image = intent.extras?.getString("gcm.notification.image")
            val promoDiscountPercent = intent.getStringExtra("promoDiscountPercent")
            val promoDurationMinutes = intent.getStringExtra("promoDurationMinutes")
            // Both promo extras must be present. With only one of them, the intent falls through
            // to the default handling below.
            if (promoDurationMinutes != null && promoDiscountPercent != null) {
                // The promo is applied off the main thread, and handleIntent returns without
                // waiting for it.
                CoroutineScope(Dispatchers.Default).launch {

                    val result = promoRepository.applyPromo(
                        type = type,
                        durationMinutes = promoDurationMinutes.toLong(),
                        discountPercent = promoDiscountPercent.toLong()
                    )
                    // A notification appears only when applyPromo reports success. A missing title
                    // or body becomes an empty string instead of suppressing it.
                    if (result){
                        // Prepare the intent to open MainActivity
                        val mainIntent = Intent(applicationContext, MainActivity::class.java)

                        // Wrap the intent in a PendingIntent
                        val pendingIntent = PendingIntent.getActivity(
                            applicationContext,
                            0,
                            mainIntent,
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )

                        // Use NotificationHelper to show the notification immediately
                        notificationHelper.show(
                            context = applicationContext,
                            type = NotificationHelper.NotificationType.OFFERS,
                            title = title ?: "",
                            message = body ?: "",
                            pendingIntent = pendingIntent,
                            image = image
                        )
                        // Reminders are enabled only after a successful promo, in a child
                        // coroutine running alongside the rest.
                        launch { notificationSettings.setReminderEnabled(true) }
                    }
                }

                // Skipping super keeps the SDK from handling this intent, so onMessageReceived
                // never sees a promo carrying both extras.
                return
            }
        }
        // A null intent or one without both promo extras gets the normal handling, which delivers
        // data messages to onMessageReceived.
        super.handleIntent(intent)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Without a "type" key nothing is shown, even if title and body are present.
        if (message.data["type"] == null) return
        // Release builds accept only production == "prod". A message marked "test" is dropped
        // there but handled in a debug build.
        if (message.data["production"]!="prod" && !AppUtils.isDebugBuild()) return
        when (message.data["type"]) {
            "promo" -> { return }
            "url" -> { val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(message.data["link"]); addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }; startActivity(intent); return }
            "status" -> {
                // The raw JSON is logged before the null check, so a missing photoStatus is logged
                // as null.
                analytics.logEvent(AnalyticsTracker.Event.PhotoStatusChanged(message.data["photoStatus"]))
                val photoStatusJson = message.data["photoStatus"] ?: return
                json.prepare()
                // Decoding runs on the calling thread, before any coroutine starts.
                val photoStatus = json.decodeFromString(PushPhotoStatus.serializer(), photoStatusJson)
                CoroutineScope(Dispatchers.Default).launch {
                    val photoKey = photoStatus.photoKey ?: return@launch
                    // A photo not stored locally gets no sync, no status update and no
                    // notification.
                    val oldPhotoStatus = photoDao.getPhotoWithStatus(photoKey) ?: return@launch
                    val oldStatus = oldPhotoStatus.photoStatus

                    var statusForNotification = ""

                    // Only one status is announced, checked in order: payment, then print, then
                    // helpdesk, and only when it differs from the stored one. Example: REFUND
                    // unchanged and print newly SENT gives "SENT". With no stored status, any
                    // listed value counts as new.
                    if (listOf("REFUND").contains(photoStatus.paymentStatus) && photoStatus.paymentStatus != (oldStatus?.paymentStatus)) statusForNotification = photoStatus.paymentStatus
                    else if (listOf("SENT","ADDRESS_ISSUE").contains(photoStatus.printStatus) && photoStatus.printStatus != (oldStatus?.printStatus)) statusForNotification = photoStatus.printStatus
                    else if (listOf("HUMAN_HOLD","HUMAN_WIP","HUMAN_CORRECTED","HUMAN_REJECTED","HUMAN_ACCEPTED").contains(photoStatus.helpdeskStatus) && photoStatus.helpdeskStatus != (oldStatus?.helpdeskStatus)) statusForNotification = photoStatus.helpdeskStatus

                    // The sync and status update run whether or not a notification follows, with
                    // syncPhoto finishing before update starts.
                    launch {
                        photoRepository.syncPhoto(photoKey)
                        photoStatusUpdater.update(photoStatus)
                    }

                    // An empty status means nothing listed changed, so only the sync runs.
                    if (statusForNotification.isEmpty()) return@launch

                    // These extras tell MainActivity to open the status of this photo.
                    val intent = Intent(applicationContext, MainActivity::class.java).apply {
                        putExtra("data_type", "status")
                        putExtra("data_photo_key", photoStatus.photoKey)
                    }

                    // The request code follows the photo, so each photo's notification keeps its
                    // own PendingIntent and extras.
                    val pendingIntent = PendingIntent.getActivity(
                        applicationContext,
                        photoKey.hashCode(),
                        intent,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    // Turns the status code into the notification title. This local name shadows
                    // the message parameter.
                    val message = StatusFormatter.format(this@PushNotificationService,statusForNotification)
                    val messageDetails = getString(R.string.notification_message_tap_to_see_details)
                    notificationHelper.show(
                        context = applicationContext,
                        type = NotificationHelper.NotificationType.OFFERS,
                        title = message,
                        message = messageDetails,
                        pendingIntent = pendingIntent
                    )
                }

                return
            }
            else -> showNotification(message)
        }
    }

    /**
     * The token is saved before the sync starts, so it is stored even if the sync later fails.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        appSettings.saveToken(token)

        // Any failure in collecting or syncing is printed and logged, and it ends the job until
        // the next token.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            analytics.logError(Exception(throwable))
        }

        // Cancelling first leaves only the newest token syncing photos from this job.
        tokenSync?.cancel()
        tokenSync = CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
            // The collection keeps running until the next token, so every later change to the
            // stored photos re-syncs all their keys with this token. Photos without a key are
            // skipped.
            photoFlowSource.photos().collect {
                // Example: keys "a", null and "b" give ["a", "b"]. An empty photo list still calls
                // sync with an empty list.
                val photoKeys = it.map { photoWithStatus -> photoWithStatus.photo.photoKey }.filterNotNull()
                photoSyncRepository.sync(photoKeys, token)
            }
        }

    }
}
