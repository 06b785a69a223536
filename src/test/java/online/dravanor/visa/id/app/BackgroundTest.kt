/*
 * Drives the app's background paths under Robolectric and checks what they leave behind. Each path
 * is either a push intent handed straight to PushNotificationService or a worker enqueued on a
 * test WorkManager built with the App's own worker factory. The checks cover the notifications
 * posted, the rows written to the photos database and the preference flags set. Photos go in as
 * raw rows through the AppDatabase held by Koin. Results are polled with await because the service
 * and the workers finish on other threads, and a step that must show nothing first clears earlier
 * notifications with cancelAll.
 */
package online.dravanor.visa.id.app

import analytics.AnalyticsTracker
import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.widget.FrameLayout
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessagingService
import java.io.File
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.app.presentation.features.pushnotifications.PushNotificationService
import online.dravanor.visa.id.app.presentation.features.reminder.AfterPurchasePhotoPromoWorker
import online.dravanor.visa.id.app.presentation.features.reminder.AfterUploadPhotoPromoWorker
import online.dravanor.visa.id.app.presentation.features.reminder.BeforeUploadPhotoWorker
import online.dravanor.visa.id.app.presentation.features.reminder.GiftReminderWorker
import online.dravanor.visa.id.data.db.AppDatabase
import online.dravanor.visa.id.domain.models.PhotoWithDocumentTypeAndStatus
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.workers.DeletePhotoWorker
import online.dravanor.visa.id.utils.workers.NpsRequestWorker
import online.dravanor.visa.id.utils.workers.PhotoReceivedReminderWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import settings.AppSettings

/** The push service handed messages, and the workers run by WorkManager through the App's factory. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest : AppTest() {

    private val manager = app.getSystemService(NotificationManager::class.java)!!
    /**
     * The Robolectric shadow of the notification manager lists every notification posted so far
     * and finds one by its id.
     */
    private val notifications = shadowOf(manager)
    /**
     * A getter, not a stored value, so each use resolves the database from whatever Koin context
     * is current at that moment.
     */
    private val db get() = GlobalContext.get().get<AppDatabase>().openHelper.writableDatabase
    private val tracker get() = GlobalContext.get().get<AnalyticsTracker>()
    /**
     * Mode 0 is the private mode; the workers' flags are read from this file.
     */
    private val reminders get() = app.getSharedPreferences("reminders", 0)

    /**
     * Runs before each test so the workers may post; the permission test takes the grant back
     * itself.
     */
    @Before
    fun allowNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /** Stores a photo; returns its id. */
    private fun photo(key: String?, bought: Boolean = false, document: String = "2", file: String = ""): Int {
        // Builds a raw row for the photos table.
        val values = ContentValues()
        // The other text columns get empty values and the numeric ones zero, so only the key, the
        // bought flag, the document type and the file path differ between photos.
        listOf("documentTypeName", "currency", "seed").forEach { values.put(it, "") }
        listOf("price", "fromCamera", "canBeFixed", "originalValid", "downloadedFree", "canBePrinted",
            "highQualityFreePhotos", "highQualityPremiumPhotos", "hidePhoto", "sharedPhoto").forEach { values.put(it, 0) }
        values.put("photoKey", key)
        // A Boolean put is stored by SQLite as 1 or 0.
        values.put("bought", bought)
        values.put("documentTypeId", document)
        values.put("originalFilePath", file)
        // The insert returns the new row id, which the tests use as the photo id passed to workers
        // and queried in other tables.
        return db.insert("photos", SQLiteDatabase.CONFLICT_ABORT, values).toInt()
    }

    /** Enqueues [worker] with WorkManager, which builds it through the App's configuration, and waits for its end. */
    private fun work(worker: Class<out ListenableWorker>, vararg input: Pair<String, Any?>): WorkInfo.State {
        // Taking the factory from the App's configuration means the workers are built with the
        // app's real dependencies.
        val factory = app.workManagerConfiguration.workerFactory
        // WorkManager is initialised again on every call, so each run uses a fresh test instance
        // with a synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setWorkerFactory(factory).setExecutor(SynchronousExecutor()).build())
        val request = OneTimeWorkRequest.Builder(worker).setInputData(workDataOf(*input)).build()
        val manager = WorkManager.getInstance(app)
        // Waits only until the request is enqueued; the worker itself may still be running
        // elsewhere.
        manager.enqueue(request).result.get()
        // Polls until the state is a finished one (SUCCEEDED, FAILED or CANCELLED); the await
        // gives up after about five seconds.
        return await { manager.getWorkInfoById(request.id).get()?.state?.takeIf { it.isFinished } }
    }

    /** Hands the push service an intent as Firebase delivers it. */
    private fun push(vararg extras: Pair<String, String>, action: String? = null) {
        // With a null action the service treats the intent as a message; the token test passes
        // FirebaseMessagingService.ACTION_NEW_TOKEN instead.
        val intent = Intent(app, PushNotificationService::class.java).setAction(action)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        // The service is created and then given the intent through onStartCommand, with flags 0
        // and start id 1.
        Robolectric.buildService(PushNotificationService::class.java, intent).create().startCommand(0, 1)
    }

    /** Waits for the background work the workers and the service leave running. */
    private fun <T> await(what: () -> T?): T {
        // Tries up to 100 times, 50 ms apart, so about five seconds in all; the return inside
        // repeat leaves await with the first non-null value.
        repeat(100) { what()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("timed out")
    }

    /**
     * Without an id this waits for the most recently posted notification; with one, for the
     * notification posted under that id.
     */
    private fun notification(id: Int? = null): Notification =
        await { if (id == null) notifications.allNotifications.lastOrNull() else notifications.getNotification(id) }

    /** Background work that should do nothing is given time, then nothing must show. */
    private fun assertNoNotification() {
        // A fixed wait, because nothing can be polled for when the expected outcome is the absence
        // of a notification.
        Thread.sleep(400)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    /**
     * The shadow reports the intent that the notification's PendingIntent would start when tapped.
     */
    private fun Notification.intent(): Intent = shadowOf(contentIntent).savedIntent

    private val Notification.title get() = extras.getString(Notification.EXTRA_TITLE)

    @Test
    fun promoPushStartsThePromoAndNotifies() {
        // A promo push carries its discount, duration and title in the extras, and the test
        // expects a notification, an active promo in AppSettings and the reminder flag.
        push("promoDiscountPercent" to "30", "promoDurationMinutes" to "60", "google.c.a.m_l" to "SPRING",
            "gcm.notification.title" to "Spring sale", "gcm.notification.body" to "30% off")

        val shown = notification()
        assertEquals("Spring sale", shown.title)
        assertEquals(MainActivity::class.java.name, shown.intent().component!!.className)
        val promo = GlobalContext.get().get<AppSettings>().currentPromo()!!
        assertTrue(promo.isPromoActive())
        // The takeIf turns false into null, so await keeps polling until the flag becomes true.
        assertTrue(await { reminders.getBoolean("reminder_enabled", false).takeIf { it } })
    }

    @Test
    fun statusPushStoresTheStatusAndNotifiesOnlyOfAListedChange() {
        val id = photo("KEY1")
        // The status JSON names the photo by its key, and printStatus SENT selects the title
        // string checked below.
        val status = """{"photoKey":"KEY1","printStatus":"SENT"}"""
        push("type" to "status", "production" to "prod", "photoStatus" to status)

        val shown = notification()
        assertEquals(app.getString(R.string.photo_status_sent), shown.title)
        assertEquals("status", shown.intent().getStringExtra("data_type"))
        assertEquals("KEY1", shown.intent().getStringExtra("data_photo_key"))
        // The status row is written asynchronously, so the query is repeated until it reads SENT
        // for this photo's id.
        await { db.query("SELECT printStatus FROM photo_status WHERE photoId = $id").use { c -> c.takeIf { it.moveToFirst() && it.getString(0) == "SENT" } } }

        // Another photo's status keeps the first notification's photo.
        photo("KEY2")
        push("type" to "status", "production" to "prod", "photoStatus" to status.replace("KEY1", "KEY2"))
        // Two notifications must remain, so the second photo's status did not replace the first
        // one's notification.
        await { notifications.size().takeIf { it == 2 } }
        assertEquals(setOf("KEY1", "KEY2"), notifications.allNotifications.map { it.intent().getStringExtra("data_photo_key") }.toSet())

        manager.cancelAll()
        // The same SENT status for KEY1 is already stored, so pushing it again must not notify.
        push("type" to "status", "production" to "prod", "photoStatus" to status)
        assertNoNotification()
    }

    @Test
    fun pushesWithoutTypeOrOutsideProductionOrForUnknownPhotosAreDropped() {
        // The first push has no type, the second has no production extra, and the third names a
        // photo key that no stored photo has; none of them may notify.
        push("title" to "Hello", "body" to "World", "production" to "prod")
        push("type" to "news", "title" to "Hello", "body" to "World")
        push("type" to "status", "production" to "prod", "photoStatus" to """{"photoKey":"NONE","paymentStatus":"REFUND"}""")
        assertNoNotification()
    }

    @Test
    fun plainPushNotifiesWithItsLinkAndUrlPushOpensIt() {
        // A news push is shown with its title and carries its link in the tap intent.
        push("type" to "news", "production" to "prod", "title" to "Hello", "body" to "World", "link" to "https://app-site.example/x")
        val shown = notification()
        assertEquals("Hello", shown.title)
        assertEquals("https://app-site.example/x", shown.intent().getStringExtra("link"))

        // A url push shows no notification; it starts an ACTION_VIEW activity for the link
        // straight away.
        push("type" to "url", "production" to "prod", "link" to "https://app-site.example/y")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://app-site.example/y", opened.dataString)
    }

    @Test
    fun newTokenIsSavedAndSentWithThePhotoKeys() {
        photo("KEY1")
        // A photo without a key is stored, so the test can check that only keyed photos are sent
        // with the token.
        photo(null)
        push("token" to "T1", action = FirebaseMessagingService.ACTION_NEW_TOKEN)

        // The stub server records each token it receives with the photo keys sent along with it;
        // only KEY1 may be there.
        assertEquals(listOf("KEY1"), await { server.pushTokens["T1"] })
        assertEquals("T1", GlobalContext.get().get<AppSettings>().token())
    }

    @Test
    fun npsRequestOffersFiveStarsThatOpenSharing() {
        // The NPS worker needs the photo key and id, and it copies the image paths into the intent
        // it builds.
        assertEquals(WorkInfo.State.SUCCEEDED, work(NpsRequestWorker::class.java,
            "photoKey" to "KEY1", "photoId" to 7, "freeImageFilePath" to "/f", "processedImageFilePath" to "/p"))

        // The notification's RemoteViews are inflated into a throwaway parent, so the star views
        // can be clicked like ordinary views.
        val views = notification(999).contentView.apply(app, FrameLayout(app))
        views.findViewById<android.view.View>(R.id.npsStar5)!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertTrue(opened.hasExtra("open_share"))
        assertEquals(5, opened.getIntExtra("stars", 0))
        assertEquals(7, opened.getIntExtra("photo_id", 0))
        assertEquals("/p", opened.getStringExtra("processed_image_file_path"))

        // An empty photo key fails the work, and so does a missing photo id in the next run.
        assertEquals(WorkInfo.State.FAILED, work(NpsRequestWorker::class.java, "photoKey" to "", "photoId" to 7))
        assertEquals(WorkInfo.State.FAILED, work(NpsRequestWorker::class.java, "photoKey" to "KEY1"))
    }

    @Test
    fun beforeUploadPromoNotifiesOnlyWhileNoPhotoIsUploaded() {
        // With no photo stored the before-upload promo posts under id 100, tracks PromoShownEvent
        // and sets the enabled flag.
        assertEquals(WorkInfo.State.SUCCEEDED, work(BeforeUploadPhotoWorker::class.java))
        assertEquals("BEFORE_UPLOAD_PROMO", notification(100).intent().getStringExtra("promo_type_notification"))
        assertTrue(tracker.events.any { it is AnalyticsTracker.Event.PromoShownEvent })
        assertTrue(reminders.getBoolean("enabled", false))

        manager.cancelAll()
        // Once any photo with a key exists, the same worker must post nothing.
        photo("KEY1")
        work(BeforeUploadPhotoWorker::class.java)
        assertNoNotification()
    }

    @Test
    fun promoWorkersWithoutPermissionShowNothingAndTrackNothing() {
        // Without the permission both promo workers must skip posting and tracking.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val id = photo("KEY1")
        work(BeforeUploadPhotoWorker::class.java)
        work(AfterUploadPhotoPromoWorker::class.java)
        assertNoNotification()
        assertFalse(tracker.events.any { it is AnalyticsTracker.Event.PromoShownEvent })
        // The after-upload promo still counts as sent for the photo.
        await { db.query("SELECT 1 FROM photo_notifications WHERE photoId = $id AND after_upload_promo_sent").use { it.moveToFirst().takeIf { f -> f } } }
    }

    @Test
    fun promoWorkersBelowAndroid7ClearThePromoState() {
        // The workers are expected to remove the paused flag from this preferences file when
        // running below Android 7.
        val state = app.getSharedPreferences("promo_state", 0)
        val sdk = Build.VERSION.SDK_INT
        // Fakes API level 23 for the duration of the loop; the finally block restores the real
        // level so later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.M)
        try {
            listOf(BeforeUploadPhotoWorker::class.java, AfterUploadPhotoPromoWorker::class.java, AfterPurchasePhotoPromoWorker::class.java).forEach {
                // The flag is set again before each worker, so every worker is checked on its own.
                state.edit().putBoolean("paused", true).commit()
                assertEquals(WorkInfo.State.SUCCEEDED, work(it))
                assertFalse(state.contains("paused"))
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // Below Android 7 none of the three workers posts anything.
        assertNoNotification()
    }

    @Test
    fun afterUploadPromoNotifiesOncePerUploadedPhoto() {
        photo("KEY1")
        work(AfterUploadPhotoPromoWorker::class.java)
        assertEquals("AFTER_UPLOAD_PROMO", notification(100).intent().getStringExtra("promo_type_notification"))
        // The promo_displayed flag is written asynchronously, so it is awaited before the second
        // run.
        assertTrue(await { reminders.getBoolean("promo_displayed", false).takeIf { it } })

        manager.cancelAll()
        // A short pause lets the first run's remaining writes finish, so the second run finds the
        // photo already handled and posts nothing.
        Thread.sleep(200)
        work(AfterUploadPhotoPromoWorker::class.java)
        assertNoNotification()
    }

    @Test
    fun afterPurchasePromoNotifiesOnlyAfterAPurchase() {
        // A photo that was uploaded but not bought is not enough for the after-purchase promo.
        photo("KEY1")
        work(AfterPurchasePhotoPromoWorker::class.java)
        assertNoNotification()

        // A bought photo makes the worker post under id 100 and set after_purchase_promo_shown.
        photo("KEY2", bought = true)
        work(AfterPurchasePhotoPromoWorker::class.java)
        assertEquals("TYPE_PROMO_AFTER_PURCHASE", notification(100).intent().getStringExtra("promo_type_notification"))
        assertTrue(reminders.getBoolean("after_purchase_promo_shown", false))
    }

    @Test
    fun giftReminderOpensTheGift() {
        // The work result is checked first; the single notification must already be there when the
        // work ends.
        assertEquals(WorkInfo.State.SUCCEEDED, work(GiftReminderWorker::class.java))
        // Posted before the work ends.
        assertEquals(1, notifications.size())
        val shown = notification()
        assertEquals(app.getString(R.string.document_type_chooser_gift), shown.title)
        assertTrue(shown.intent().getBooleanExtra("open_gift", false))
    }

    @Test
    fun photoReceivedReminderOpensThePhotoAndIsRecorded() {
        val id = photo("KEY1")
        // A second photo, whose reminder must not replace this one's notification.
        val other = photo("KEY2")
        assertEquals(WorkInfo.State.SUCCEEDED, work(PhotoReceivedReminderWorker::class.java, "photoId" to id))
        // Posted before the work ends; the other photo's reminder keeps this one's photo.
        assertEquals(1, notifications.size())
        work(PhotoReceivedReminderWorker::class.java, "photoId" to other)

        // The reminder is posted under the photo's id, so each photo has its own notification.
        val intent = notification(id).intent()
        assertTrue(intent.hasExtra("open_photo"))
        // The photo travels in the intent as a Parcelable, read with the older getParcelableExtra
        // overload.
        @Suppress("DEPRECATION")
        assertEquals("KEY1", intent.getParcelableExtra<PhotoWithDocumentTypeAndStatus>("photo_id")!!.photo.photoKey)
        // The sent flag is written to photo_notifications asynchronously, so it is polled for.
        await { db.query("SELECT 1 FROM photo_notifications WHERE photoId = $id AND photo_received_reminder_sent").use { it.moveToFirst().takeIf { f -> f } } }

        manager.cancelAll()
        // One past the last inserted id names no photo, so no reminder may appear.
        work(PhotoReceivedReminderWorker::class.java, "photoId" to other + 1)
        assertNoNotification()
    }

    @Test
    fun deletePhotoRemovesThePhotoAndItsFiles() {
        // A real file stands for the photo's original, so the test can see that the worker deletes
        // it.
        val file = File(app.filesDir, "original.jpg").apply { writeText("jpg") }
        val id = photo("KEY1", file = file.path)
        // The work ends once the photo is deleted.
        assertEquals(WorkInfo.State.SUCCEEDED, work(DeletePhotoWorker::class.java, "photoId" to id))
        // After the worker ends, the photos row must be gone and the file must no longer exist.
        assertEquals(0, db.query("SELECT 1 FROM photos WHERE id = $id").use { it.count })
        assertFalse(file.exists())
    }
}
