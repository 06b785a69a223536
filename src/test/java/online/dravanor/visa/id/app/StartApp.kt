package online.dravanor.visa.id.app

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.ServerSettings
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel
import org.koin.core.context.GlobalContext
import online.dravanor.visa.id.presentation.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * The start command (README): starts the stub server, then the launcher activity as the launcher
 * starts it (or another activity of the manifest), lets the main looper run, prints the current
 * destination and the texts on screen, and writes target/start.png. Not part of the test run.
 *
 * System properties: start.uri (deep link), start.extras (k=v;k=v), start.activity (class name),
 * start.fragment and start.args (k=v;k=v) for FragmentTestActivity, start.returning=true (the app
 * was opened from the launcher before), start.clicks (text;text: taps each in turn, printing the
 * destination and texts after each) and start.photo (an image file that answers the app's gallery
 * pick or camera capture). Background work (the app opened before):
 * start.worker (class name) with start.input (k=v;k=v) is enqueued with WorkManager, or
 * start.service (class name) is sent start.extras (and start.action); the notifications posted are
 * printed, and the last one with a content intent is tapped, which starts its activity.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<App>()
        // The stub server is set as the base URL before any activity starts, so the app's first
        // requests reach it.
        val server = StubServer().start()
        ServerSettings(context).baseUrl = server.baseUrl
        try {
            // Non-empty if either property is set. runBackground prefers the worker when both are
            // set.
            val background = System.getProperty("start.worker").orEmpty() + System.getProperty("start.service").orEmpty()
            if (System.getProperty("start.returning") == "true" || background.isNotEmpty()) {
                // This activity is left open. It only makes the later start look like a return.
                Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
                Screens.settle(3000)
            }
            val activityClass = System.getProperty("start.activity")
            val intent = if (background.isNotEmpty()) {
                // When no notification with a content intent is posted, nothing is started and no
                // screenshot is written. The finally block still stops the server.
                runBackground(context) ?: return
            } else if (activityClass.isNullOrEmpty()) {
                context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            } else {
                Intent().setClassName(context, activityClass)
            }
            // A uri turns any intent into a VIEW of it, including the one from a notification.
            System.getProperty("start.uri")?.takeIf { it.isNotEmpty() }?.let {
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(it)
            }
            // Values that parse as Int are put as Int, e.g. "stars=5" gives 5 and "n=07" gives 7.
            // In background mode these extras went to the service instead.
            if (background.isEmpty()) pairs("start.extras").forEach { (k, v) -> intent.putExtra(k, v.toIntOrNull() ?: v) }
            System.getProperty("start.fragment")?.takeIf { it.isNotEmpty() }?.let { fragment ->
                intent.putExtra("fragment", fragment)
                intent.putExtra("fragmentArgs", Bundle().apply { pairs("start.args").forEach { (k, v) -> putArg(k, v) } })
            }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            Screens.settle(4000)
            report(activity)
            val photo = System.getProperty("start.photo")?.takeIf { it.isNotEmpty() }?.let { File(it).absoluteFile }
            // The user answers each permission request (allowing it when a photo is given) and the
            // gallery or camera app hands back the photo.
            System.getProperty("start.clicks").orEmpty().split(';').filter { it.isNotEmpty() }.forEach { text ->
                Screens.answer(activity, photo, grant = photo != null).forEach(::println)
                println("Tap: $text")
                tap(activity, text)
                Screens.answer(activity, photo, grant = photo != null).forEach(::println)
                report(activity)
            }
            val png = File("target/start.png")
            Screens.png(activity, png)
            println("Screenshot: ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun report(activity: Activity) {
        if (activity is MainActivity) {
            val destination = activity.findNavController(R.id.fragment).currentDestination
            println("Destination: ${destination?.let { activity.resources.getResourceEntryName(it.id) }}")
        }
        println("Screen texts: " + Screens.texts(activity))
    }

    /** Taps the clickable Compose node with [text], else the clickable view with it (a dialog's first); `Back` presses back. */
    private fun tap(activity: Activity, text: String) {
        if (text == "Back") return (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed().also { Screens.settle(500) }
        // Any failure in the Compose search, such as no matching node, falls back to plain views.
        val composed = runCatching { Screens.click(activity, text) }
        if (composed.isSuccess) return
        // The dialog is searched first, so its view wins over one with the same text behind it.
        val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)
        val view = roots.firstNotNullOfOrNull { find(it) { v -> v is TextView && v.isClickable && v.text.toString() == text } }
            ?: error("Nothing to tap reads \"$text\"; on screen: ${Screens.texts(activity)}")
        view.performClick()
        Screens.settle(500)
    }

    /**
     * isShown requires every ancestor to be visible. The search is depth-first, and the first
     * match in child order wins.
     */
    private fun find(view: View, test: (View) -> Boolean): View? =
        if (view.isShown && test(view)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), test) } }

    /**
     * A string argument, except the objects that screens take, made from the stub server's data:
     * documentType=<documentId>; photoData=<documentId> (a blank photo uploaded for that document);
     * deliveryPoint=<externalId> (in the US); promoModel=<discount percent> (a promo starting now).
     */
    private fun Bundle.putArg(key: String, value: String) {
        val api = GlobalContext.get().get<ApiClient>()
        when (key) {
            "documentType" -> putParcelable(key, runBlocking { api.documentTypes("en") }.first { it.documentId == value })
            "photoData" -> putParcelable(key, runBlocking {
                // A 600×600 RGB image, all black since the pixels start at zero.
                val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "png", it) }
                // The key returned by the upload is the one the result is asked for.
                val r = api.photoResult(api.uploadPhoto(png.toByteArray(), value).photoKey)
                PhotoData(r.photoKey, r.shortPhotoKey, r.price.toFloat(), r.priceWithDelivery?.toFloat(), r.priceWithDelivery2?.toFloat(),
                    r.priceWithDelivery3?.toFloat(), r.currency, 1, "", "", null, null, r.canBePrinted, "", false, false, r.canBeFixed,
                    false, System.currentTimeMillis(), false, r.canBeForced, false)
            })
            "deliveryPoint" -> putParcelable(key, runBlocking { api.deliveryPoints("US") }.first { it.externalId == value })
            "promoModel" -> putParcelable(key, PromoModel("start", System.currentTimeMillis(), 60, value.toLong()))
            else -> putString(key, value)
        }
    }

    /** Runs the worker or the service, prints the notifications, and returns the intent a tap on the last one sends. */
    private fun runBackground(context: App): Intent? {
        // Granted before the work runs, so that posting is not refused where the runtime
        // permission applies.
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS) // the user allowed notifications
        val worker = System.getProperty("start.worker")
        if (!worker.isNullOrEmpty()) {
            // Ints are put with putInt, everything else as a String. For example "count=3;name=a"
            // gives Int 3 and String "a".
            val input = Data.Builder().apply { pairs("start.input").forEach { (k, v) -> v.toIntOrNull()?.let { putInt(k, it) } ?: putString(k, v) } }
            @Suppress("UNCHECKED_CAST")
            val request = OneTimeWorkRequest.Builder(Class.forName(worker) as Class<out ListenableWorker>).setInputData(input.build()).build()
            WorkManager.getInstance(context).enqueue(request)
            settleUntilNotified(context)
            // The state after settling, which may still be RUNNING.
            println("Work: ${WorkManager.getInstance(context).getWorkInfoById(request.id).get()?.state}")
        } else {
            val intent = Intent().setClassName(context, System.getProperty("start.service")).setAction(System.getProperty("start.action"))
            pairs("start.extras").forEach { (k, v) -> intent.putExtra(k, v) }
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
            settleUntilNotified(context)
        }
        val posted = posted(context)
        posted.forEach { n ->
            val texts = listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).map { n.extras.getCharSequence(it) }
            val extras = n.contentIntent?.let { shadowOf(it).savedIntent.extras }?.let { b -> b.keySet().associateWith { b.get(it) } }
            println("Notification: channel=${n.channelId} texts=$texts intent extras=$extras")
        }
        println("Notifications posted: ${posted.size}")
        // The last notification with a content intent wins. The saved intent of its PendingIntent
        // is what gets started as an activity.
        return posted.lastOrNull { it.contentIntent != null }?.let { shadowOf(it.contentIntent).savedIntent }
            ?.also { println("Tapped: ${it.component?.className}") }
    }

    private fun posted(context: App) = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /** Background work runs detached from its worker: up to 10 s for a notification (a first ICU format is slow here). */
    private fun settleUntilNotified(context: App) {
        // At most 20 × 500 ms = 10 s, and once anything is posted the remaining rounds do nothing.
        // The final 500 ms leaves room for a later notification.
        repeat(20) { if (posted(context).isEmpty()) Screens.settle(500) }
        Screens.settle(500)
    }

    /**
     * For example "a=1;b;u=x=y" gives (a,1) and (u,x=y). Entries without '=' are dropped, and an
     * empty value is kept.
     */
    private fun pairs(property: String): List<Pair<String, String>> =
        System.getProperty(property).orEmpty().split(';').filter { '=' in it }
            .map { it.substringBefore('=') to it.substringAfter('=') }
}
