package online.dravanor.visa.id.app

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.io.File
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.data.api.ServerSettings
import online.dravanor.visa.id.presentation.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * The start command (README): starts the stub server, then the launcher activity as the launcher
 * starts it (or another activity of the manifest), lets the main looper run, prints the current
 * destination and the texts on screen, and writes target/start.png. Not part of the test run.
 *
 * System properties: start.uri (deep link), start.extras (k=v;k=v), start.activity (class name),
 * start.fragment and start.args (k=v;k=v) for FragmentTestActivity, start.returning=true (the app
 * was opened from the launcher before). Background work (the app opened before):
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
        val server = StubServer().start()
        ServerSettings(context).baseUrl = server.baseUrl
        try {
            val background = System.getProperty("start.worker").orEmpty() + System.getProperty("start.service").orEmpty()
            if (System.getProperty("start.returning") == "true" || background.isNotEmpty()) {
                Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
                Screens.settle(3000)
            }
            val activityClass = System.getProperty("start.activity")
            val intent = if (background.isNotEmpty()) {
                runBackground(context) ?: return
            } else if (activityClass.isNullOrEmpty()) {
                context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            } else {
                Intent().setClassName(context, activityClass)
            }
            System.getProperty("start.uri")?.takeIf { it.isNotEmpty() }?.let {
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(it)
            }
            if (background.isEmpty()) pairs("start.extras").forEach { (k, v) -> intent.putExtra(k, v.toIntOrNull() ?: v) }
            System.getProperty("start.fragment")?.takeIf { it.isNotEmpty() }?.let { fragment ->
                intent.putExtra("fragment", fragment)
                intent.putExtra("fragmentArgs", Bundle().apply { pairs("start.args").forEach { (k, v) -> putString(k, v) } })
            }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            Screens.settle(4000)
            if (activity is MainActivity) {
                val destination = activity.findNavController(R.id.fragment).currentDestination
                println("Destination: ${destination?.let { context.resources.getResourceEntryName(it.id) }}")
            }
            println("Screen texts: " + Screens.texts(activity))
            val png = File("target/start.png")
            Screens.png(activity, png)
            println("Screenshot: ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }

    /** Runs the worker or the service, prints the notifications, and returns the intent a tap on the last one sends. */
    private fun runBackground(context: App): Intent? {
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS) // the user allowed notifications
        val worker = System.getProperty("start.worker")
        if (!worker.isNullOrEmpty()) {
            val input = Data.Builder().apply { pairs("start.input").forEach { (k, v) -> v.toIntOrNull()?.let { putInt(k, it) } ?: putString(k, v) } }
            @Suppress("UNCHECKED_CAST")
            val request = OneTimeWorkRequest.Builder(Class.forName(worker) as Class<out ListenableWorker>).setInputData(input.build()).build()
            WorkManager.getInstance(context).enqueue(request)
            settleUntilNotified(context)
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
        return posted.lastOrNull { it.contentIntent != null }?.let { shadowOf(it.contentIntent).savedIntent }
            ?.also { println("Tapped: ${it.component?.className}") }
    }

    private fun posted(context: App) = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /** Background work runs detached from its worker: up to 10 s for a notification (a first ICU format is slow here). */
    private fun settleUntilNotified(context: App) {
        repeat(20) { if (posted(context).isEmpty()) Screens.settle(500) }
        Screens.settle(500)
    }

    private fun pairs(property: String): List<Pair<String, String>> =
        System.getProperty(property).orEmpty().split(';').filter { '=' in it }
            .map { it.substringBefore('=') to it.substringAfter('=') }
}
