package online.dravanor.visa.id.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import java.io.File
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.data.api.ServerSettings
import online.dravanor.visa.id.presentation.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
 * pick or camera capture).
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
            if (System.getProperty("start.returning") == "true") {
                Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
                Screens.settle(3000)
            }
            val activityClass = System.getProperty("start.activity")
            val intent = if (activityClass.isNullOrEmpty()) {
                context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            } else {
                Intent().setClassName(context, activityClass)
            }
            System.getProperty("start.uri")?.takeIf { it.isNotEmpty() }?.let {
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(it)
            }
            pairs("start.extras").forEach { (k, v) -> intent.putExtra(k, v.toIntOrNull() ?: v) }
            System.getProperty("start.fragment")?.takeIf { it.isNotEmpty() }?.let { fragment ->
                intent.putExtra("fragment", fragment)
                intent.putExtra("fragmentArgs", Bundle().apply { pairs("start.args").forEach { (k, v) -> putString(k, v) } })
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

    /** Taps the clickable Compose node with [text], else the clickable view with it (a dialog's first). */
    private fun tap(activity: Activity, text: String) {
        val composed = runCatching { Screens.click(activity, text) }
        if (composed.isSuccess) return
        val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)
        val view = roots.firstNotNullOfOrNull { find(it) { v -> v is TextView && v.isClickable && v.text.toString() == text } }
            ?: error("Nothing to tap reads \"$text\"; on screen: ${Screens.texts(activity)}")
        view.performClick()
        Screens.settle(500)
    }

    private fun find(view: View, test: (View) -> Boolean): View? =
        if (view.isShown && test(view)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), test) } }

    private fun pairs(property: String): List<Pair<String, String>> =
        System.getProperty(property).orEmpty().split(';').filter { '=' in it }
            .map { it.substringBefore('=') to it.substringAfter('=') }
}
