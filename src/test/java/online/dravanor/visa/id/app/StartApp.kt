package online.dravanor.visa.id.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import stubserver.StubServer

/**
 * The start command (README): starts the stub server, then the launcher activity as the launcher
 * starts it (or another activity of the manifest), lets the main looper run, prints the current
 * destination and the texts on screen, and writes target/start.png. Not part of the test run.
 *
 * System properties: start.uri (deep link), start.extras (k=v;k=v), start.activity (class name),
 * start.fragment and start.args (k=v;k=v) for FragmentTestActivity, start.returning=true (the app
 * was opened from the launcher before).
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

    private fun pairs(property: String): List<Pair<String, String>> =
        System.getProperty(property).orEmpty().split(';').filter { '=' in it }
            .map { it.substringBefore('=') to it.substringAfter('=') }
}
