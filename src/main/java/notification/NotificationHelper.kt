/*
 * Builds and posts notifications. Each post first makes sure its channel exists on Android O and
 * up, then fills a NotificationCompat builder and hands it to NotificationManagerCompat under an
 * id. Ids come from a counter starting at 1000, from the caller, or from the fixed NPS id 999.
 * Posting again under an id replaces the notification shown under it. canNotify reports whether
 * posting is allowed, but none of the show methods check it themselves.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.stringResource
import permissions.PermissionUtils

/** Posts the app's notifications on its two channels, and the NPS rating request. */
class NotificationHelper {

    /**
     * Each type is one channel: channelId is the key the channel is created and posted under, and
     * channelName is the name the system settings show for it.
     */
    enum class NotificationType(val channelId: String, @StringRes val channelName: Int) {
        PURCHASES("purchases", R.string.notification_channel_purchases),
        OFFERS("offers", R.string.notification_channel_offers)
    }

    /** Whether notifications may be posted: enabled, and on Android 13+ the permission granted. */
    fun canNotify(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled() && PermissionUtils.isGranted(context)

    /**
     * Same check as canNotify.
     */
    fun canPostNotifications(context: Context): Boolean = canNotify(context)

    /** A notification under its own new id; [image], a picture's address, is shown when it loads. */
    fun show(context: Context, type: NotificationType, title: String, message: String, pendingIntent: PendingIntent, image: String? = null) {
        // The picture is downloaded and decoded on the calling thread. Any failure, or a stream
        // that does not decode, leaves picture null, and the notification is posted without it.
        val picture = image?.let { runCatching { URL(it).openStream().use(BitmapFactory::decodeStream) }.getOrNull() }
        // incrementAndGet gives 1001 on the first call, then 1002 and so on. Each of these
        // notifications is therefore new and does not replace an earlier one.
        post(context, nextId.incrementAndGet(), builder(context, type, title, message, pendingIntent).apply {
            if (picture != null) setLargeIcon(picture).setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
        })
    }

    /** A notification under [notificationId], which replaces the one shown under that id. */
    fun show(context: Context, type: NotificationType, title: String, content: String, contentIntent: PendingIntent, notificationId: Int, priority: Int) =
        post(context, notificationId, builder(context, type, title, content, contentIntent).setPriority(priority))

    /**
     * notificationId arrives as a Long and is cut to Int by toInt, so values beyond Int's range
     * wrap. By default the next counter id is used, so the call then adds a new notification with
     * the given priority.
     */
    fun showNotification(
        context: Context,
        type: NotificationType,
        title: String,
        description: String,
        pendingIntent: PendingIntent,
        notificationId: Long = nextId.incrementAndGet().toLong(),
        priority: Int = NotificationCompat.PRIORITY_DEFAULT
    ) = show(context, type, title, description, pendingIntent, notificationId.toInt(), priority)

    /**
     * Asks for a rating of the photo: five stars, each opening MainActivity with open_share and
     * its number of stars (MainActivity hands them to NpsService, which removes this notification).
     */
    fun sendNpsRequest(context: Context, photoId: Int, photoKey: String, freeImageFilePath: String?, processedImageFilePath: String?) {
        val views = RemoteViews(context.packageName, R.layout.notification_nps_request)
        views.setTextViewText(R.id.npsTitle, context.stringResource(R.string.nps_request_title))
        // index 0 to 4 becomes 1 to 5 stars. The star count also offsets each PendingIntent's
        // request code, from 1000 to 1004. The five intents differ only in extras, and
        // FLAG_UPDATE_CURRENT would otherwise fold them into one.
        STARS.forEachIndexed { index, viewId ->
            val stars = index + 1
            val intent = Intent(context, MainActivity::class.java)
                .putExtra("open_share", true)
                .putExtra("photo_id", photoId)
                .putExtra("stars", stars)
                .putExtra("photoKey", photoKey)
                .putExtra("free_image_file_path", freeImageFilePath)
                .putExtra("processed_image_file_path", processedImageFilePath)
            views.setOnClickPendingIntent(viewId, PendingIntent.getActivity(context, NPS_ID + stars, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        // Needed here because this builder does not go through the private builder that creates
        // the channel. On O and up, a post to a channel that does not exist is not shown.
        channel(context, NotificationType.PURCHASES)
        // Posted under the fixed id 999, so a new request replaces an older one still showing.
        post(context, NPS_ID, NotificationCompat.Builder(context, NotificationType.PURCHASES.channelId)
            .setSmallIcon(android.R.drawable.star_on)
            .setContentTitle(context.stringResource(R.string.nps_request_title))
            .setCustomContentView(views)
            .setAutoCancel(true))
    }

    /**
     * channel returns Unit, so let only makes the channel run before the builder is made.
     */
    private fun builder(context: Context, type: NotificationType, title: String, text: String, intent: PendingIntent) =
        channel(context, type).let {
            NotificationCompat.Builder(context, type.channelId)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(intent)
                .setAutoCancel(true)
        }

    /**
     * Called before every post. Re-creating an existing channel keeps the importance and user
     * settings it already has. Below O there are no channels, so it returns at once.
     */
    private fun channel(context: Context, type: NotificationType) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel(type.channelId, context.stringResource(type.channelName), NotificationManager.IMPORTANCE_HIGH))
    }

    private fun post(context: Context, id: Int, builder: NotificationCompat.Builder) {
        NotificationManagerCompat.from(context).notify(id, builder.build())
    }

    /**
     * Shared by every NotificationHelper instance, so the id counter counts across the whole
     * process.
     */
    private companion object {
        /** The id of the NPS request, which NpsService cancels once a rating is given. */
        const val NPS_ID = 999
        val STARS = intArrayOf(R.id.npsStar1, R.id.npsStar2, R.id.npsStar3, R.id.npsStar4, R.id.npsStar5)
        /**
         * Counted ids start at 1001 and never meet NPS_ID 999. They can still meet ids that
         * callers pass to the other show.
         */
        val nextId = AtomicInteger(1000)
    }
}
