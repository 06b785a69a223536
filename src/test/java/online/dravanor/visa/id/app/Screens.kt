package online.dravanor.visa.id.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.getAllSemanticsNodes
import java.io.File
import java.time.Duration
import online.dravanor.visa.id.presentation.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Test helpers: run the main looper while background work finishes, read and draw the screen. */
object Screens {

    /** Stands for the screens after the one under test: navigating there only records the destination. */
    class Recorder(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(kind)
    }

    /**
     * The app's graph in a controller whose screens only record that they were reached (navigation-testing
     * is not served here): at [destination] over the splash if given, and set on [screen]'s view if given.
     */
    fun navigation(
        screen: Fragment? = null, destination: Int? = null, args: Bundle? = null,
        context: Context = ApplicationProvider.getApplicationContext(),
    ): NavHostController = NavHostController(context).apply {
        // Both navigator names the graph uses are replaced by recorders, so navigating creates no
        // fragment or dialog and only the back stack changes.
        navigatorProvider.addNavigator("fragment", Recorder("fragment"))
        navigatorProvider.addNavigator("dialog", Recorder("dialog"))
        // The store has to be set before the graph, because it cannot be changed once the back
        // stack holds entries.
        setViewModelStore(ViewModelStore())
        setGraph(R.navigation.main_navigation)
        // This pushes on top of the graph's start destination, so going back returns to the
        // splash.
        destination?.let { navigate(it, args) }
        // Fragments that look up their controller from their view get this one.
        screen?.let { Navigation.setViewNavController(it.requireView(), this) }
    }

    /**
     * Every launched activity is kept here until close(), across all tests in the JVM, because
     * this is an object.
     */
    private val started = mutableListOf<ActivityController<*>>()

    /** Starts [cls] with [intent] as its host would and lets the main looper run. */
    fun <T : Activity> launch(cls: Class<T>, intent: android.content.Intent, millis: Long = 3000): T =
        Robolectric.buildActivity(cls, intent).also { started += it }.setup().get().also { settle(millis) }

    /**
     * Destroys the started activities and runs what they leave queued, so that Compose's main
     * dispatcher, which outlives a test on the same thread, has nothing pending when the looper is reset.
     */
    fun close() {
        // If one activity fails to pause, stop or destroy, the others are still closed.
        started.forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the main looper for [millis] of its clock (frames, delays), giving IO work (server
     * calls, Room) as much real time to finish.
     */
    fun settle(millis: Long = 3000) {
        // For example, 3000 ms gives 60 steps of 50 ms. Under 50 ms gives no steps at all, only
        // the final idle. The sleep gives background threads real time to progress alongside the
        // looper clock.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // Runs what is due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of the activity's views and Compose nodes, then of a dialog shown over it. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        // Drawing first makes lazy content composed before it is read.
        draw(activity.window.decorView)
        collect(activity.window.decorView, out)
        // Only the latest dialog is read, and only while it is showing.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { collect(it, out) }
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        // A hidden view skips its whole subtree. INVISIBLE and GONE are treated alike.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
        if (view is RootForTest) {
            // Unmerged nodes, so that each Text node gives its own strings. A node with several
            // text parts adds each part.
            view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
                node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.forEach { out += it.text }
            }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** Taps the clickable Compose node whose texts include [text]. */
    fun click(activity: Activity, text: String) {
        // Throws NoSuchElementException when no node matches. The !! fails when the action carries
        // no lambda.
        node(activity, text, SemanticsActions.OnClick).config[SemanticsActions.OnClick].action!!.invoke()
        settle(500)
    }

    /** Types [text] into the Compose text field labelled [label], in place of what it holds. */
    fun type(activity: Activity, label: String, text: String) {
        // SetText replaces the whole content rather than appending to it.
        node(activity, label, SemanticsActions.SetText).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle(100)
    }

    private fun node(activity: Activity, text: String, action: SemanticsPropertyKey<*>): SemanticsNode {
        val roots = mutableListOf<RootForTest>()
        fun find(view: View) {
            if (view is RootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        draw(activity.window.decorView)
        find(activity.window.decorView)
        // The merged tree, so that a clickable container carries its children's texts together
        // with its own action. A text part must equal [text] exactly.
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.first {
            it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { t -> t.text == text } &&
                it.config.getOrElseNullable(action) { null } != null
        }
    }

    /**
     * Answers what the app asked of the device since the last call, as the device would: each
     * permission request [grant]ed or refused (as the user taps), a gallery pick or a camera
     * capture with [photo] (the camera app writes it into the file it is handed). Returns what it did.
     */
    fun answer(activity: Activity, photo: File?, grant: Boolean): List<String> {
        val shadow = shadowOf(activity)
        val done = mutableListOf<String>()
        while (true) {
            // Each request is taken once. Settling after an answer can raise new requests, and
            // those are answered in the same call. The loop ends only when none is left.
            val asked = shadow.nextStartedActivityForResult?.intent ?: break
            when {
                asked.action == "android.content.pm.action.REQUEST_PERMISSIONS" -> {
                    val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
                    // Granting on the application as well makes later permission checks agree with
                    // the result handed back.
                    if (grant) shadowOf(activity.application).grantPermissions(*names)
                    val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                    shadow.receiveResult(asked, Activity.RESULT_OK, Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
                    done += "Permission ${names.joinToString()}: ${if (grant) "granted" else "refused"}"
                }
                photo != null && asked.action == MediaStore.ACTION_IMAGE_CAPTURE -> {
                    // The camera result carries no data. The app reads the photo from the uri it
                    // passed in EXTRA_OUTPUT.
                    val output = BundleCompat.getParcelable(asked.extras!!, MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
                    activity.contentResolver.openOutputStream(output)!!.use { out -> photo.inputStream().use { it.copyTo(out) } }
                    shadow.receiveResult(asked, Activity.RESULT_OK, null)
                    done += "Camera: took $photo"
                }
                photo != null && asked.action == Intent.ACTION_GET_CONTENT -> {
                    shadow.receiveResult(asked, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
                    done += "Gallery: picked $photo"
                }
                // The app's own activities are really run. Their result is passed back only if
                // they finished during setup.
                asked.component?.packageName == activity.packageName -> {
                    @Suppress("UNCHECKED_CAST")
                    val started = Robolectric.buildActivity(Class.forName(asked.component!!.className) as Class<Activity>, asked).setup().get()
                    if (started.isFinishing) shadow.receiveResult(asked, shadowOf(started).resultCode, shadowOf(started).resultIntent)
                    done += "Ran ${started.javaClass.simpleName}: " + if (started.isFinishing) "finished, result ${shadowOf(started).resultCode}" else "open"
                }
                else -> done += "Started: $asked"
            }
            // Lets the app react to this answer before the next request is read.
            settle(1000)
        }
        return done
    }

    /** Drawing lays out Compose content that is composed while measured (lazy lists). */
    private fun draw(root: View): Bitmap {
        // A view that is not laid out has size 0, which createBitmap rejects, hence at least 1×1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return bitmap
    }

    /** Draws the activity's window into a PNG. */
    fun png(activity: Activity, file: File) {
        val bitmap = draw(activity.window.decorView)
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
