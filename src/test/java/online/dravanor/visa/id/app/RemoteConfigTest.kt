/*
 * Robolectric tests drive the Compose remote-config debug screen through its semantics tree rather
 * than through views. nodes collects every Compose root under the window's decor view and gathers
 * their merged semantics nodes. tapIcon, scrollTo and type then act on those nodes by content
 * description, scroll index or current editable text. Save & Reload and reset are judged by two
 * effects: a ProcessPhoenix start recorded on the shadow activity, and the config that a new
 * DomainUtils reads back.
 */
package online.dravanor.visa.id.app

import android.content.Intent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import android.view.View
import android.view.ViewGroup
import com.jakewharton.processphoenix.ProcessPhoenix
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import online.dravanor.visa.id.app.presentation.features.remoteconfig.RemoteConfigActivity
import online.dravanor.visa.id.domain.utils.DomainUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The remote-config debug screen, started by RemoteConfigIntent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen's vector icons draw only on the native renderer
class RemoteConfigTest : AppTest() {

    /**
     * Launches through the screen's own RemoteConfigIntent and settles for 500, so the first
     * composition is done before any lookup.
     */
    private fun launch(): RemoteConfigActivity =
        Screens.launch(RemoteConfigActivity::class.java, RemoteConfigActivity.RemoteConfigIntent(app), 500)

    private fun nodes(activity: RemoteConfigActivity): List<SemanticsNode> {
        val roots = mutableListOf<RootForTest>()
        // A view can be both a Compose root and a ViewGroup, so both checks run and the walk
        // covers the whole tree.
        fun find(view: View) {
            if (view is RootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        Screens.texts(activity)
        find(activity.window.decorView)
        // With merging on, a clickable row carries its children's text and descriptions, so one
        // node holds both the label and the click action.
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun tapIcon(activity: RemoteConfigActivity, description: String) {
        // Invokes the click action of the first node whose content descriptions include
        // description. first throws if no node matches.
        nodes(activity).first { description in it.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        Screens.settle(200)
    }

    /** Scrolls the screen's list to its item [index]: 2 is the URL index, 3 Save & Reload. */
    private fun scrollTo(activity: RemoteConfigActivity, index: Int) {
        // The first node supporting ScrollToIndex is taken as the list. Scrolling brings later
        // items into composition so the finders can reach them.
        nodes(activity).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        Screens.settle(200)
    }

    /** Types [text] into the field that now holds [current]. */
    private fun type(activity: RemoteConfigActivity, current: String, text: String) {
        // The field is found by the text it holds now, so the caller must know the current value,
        // such as 0 for the URL index.
        nodes(activity).first { it.config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text == current }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        Screens.settle(200)
    }

    /**
     * nextStartedActivity removes the entry it returns, so each restart is counted once.
     */
    private fun restarted(activity: RemoteConfigActivity): Boolean =
        shadowOf(activity).nextStartedActivity?.component?.className == ProcessPhoenix::class.java.name

    /** The config as the restarted app loads it. */
    private fun reloaded() = DomainUtils(app, GlobalContext.get().get<Json>()).config

    @Test
    fun showsTheConfigAndOpensTheConfigAddress() {
        val activity = launch()
        assertTrue(Screens.texts(activity).containsAll(listOf("Config", "Switches Config", "Craft Feature", "adsEnabled")))
        scrollTo(activity, 2)
        assertTrue(Screens.texts(activity).containsAll(listOf("Url index", "Save & Reload")))
        tapIcon(activity, "URL")
        // The expected address is the test server's base URL without its trailing slash, followed
        // by /config. It is both toasted and opened with ACTION_VIEW.
        val url = server.baseUrl.trimEnd('/') + "/config"
        assertEquals(url, ShadowToast.getTextOfLatestToast())
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to url, opened.action to opened.dataString)
    }

    @Test
    fun switchesAreAppliedBySaveAndReloadOnlyWhileTheOverridesAreOn() {
        val activity = launch()
        // Toggling adsEnabled and then pressing Save & Reload stores the change and restarts, and
        // the reloaded config has ads enabled.
        Screens.click(activity, "adsEnabled")
        scrollTo(activity, 3)
        Screens.click(activity, "Save & Reload")
        assertTrue(restarted(activity))
        assertTrue(reloaded().adsEnabled)

        scrollTo(activity, 0)
        // Clicking Craft Feature restarts at once, and after it the reloaded config no longer has
        // the saved adsEnabled.
        Screens.click(activity, "Craft Feature")
        assertTrue(restarted(activity))
        assertFalse(reloaded().adsEnabled)
        assertTrue(reloaded().use3DSecure)
    }

    @Test
    fun resetRestoresTheDefaultsAndRestarts() {
        // Ads start disabled, so reset has a non-default value to restore.
        GlobalContext.get().get<DomainUtils>().apply(mapOf("adsEnabled" to JsonPrimitive(false)))
        val activity = launch()
        Screens.click(activity, "Craft Feature")
        Screens.click(activity, "printingEnabled")
        scrollTo(activity, 2)
        Screens.click(activity, "UI")
        // Clears the starts recorded by the earlier clicks, so restarted below sees only the start
        // caused by reset.
        shadowOf(activity).clearNextStartedActivities()

        tapIcon(activity, "Preferences")

        assertTrue(restarted(activity))
        val config = reloaded()
        assertTrue(config.adsEnabled && config.printingEnabled)
        val manager = GlobalContext.get().get<DomainUtils>()
        // Reset also leaves the AI, UI and debug switches off.
        assertFalse(manager.canRunAi() || manager.isUiEnabled() || manager.isDebugEnabled())
    }

    @Test
    fun aUrlIndexThatIsNoNumberIsNotStored() {
        val activity = launch()
        val manager = GlobalContext.get().get<DomainUtils>()
        scrollTo(activity, 2)

        // 1a is not a number, so the index stays 0. The field is still found by 0 on the next
        // call, which stores 1.
        type(activity, "0", "1a")
        assertEquals(0, manager.getUrlIndex())
        type(activity, "0", "1")
        assertEquals(1, manager.getUrlIndex())
        // No config address at that index: the URL button opens nothing.
        tapIcon(activity, "URL")
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
