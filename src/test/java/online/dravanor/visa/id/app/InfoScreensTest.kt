/*
 * Checks the information screens, each hosted alone in FragmentTestActivity and given the app's
 * navigation graph through Screens.navigation, so that Back or Close can be checked by where the
 * controller ends up. showsAndGoesBack covers the screens whose check is just their texts and a
 * Back tap. The privacy policy test also drives its WebView through Robolectric's shadow, and the
 * rate-app tests read the answer from AppSettings and the names of tracked analytics events.
 */
package online.dravanor.visa.id.app

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import online.dravanor.visa.id.app.presentation.FragmentTestActivity
import online.dravanor.visa.id.app.presentation.features.about.AboutFragmentV2
import online.dravanor.visa.id.app.presentation.features.contact.ContactFragmentV2
import online.dravanor.visa.id.app.presentation.features.privacypolicy.PrivacyPolicyFragmentV2
import online.dravanor.visa.id.app.presentation.features.rateapp.RateAppOnlyQuestionV2Fragment
import online.dravanor.visa.id.app.presentation.features.web.GenericWebViewFragment
import online.dravanor.visa.id.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import settings.AppSettings

/** About, contact, privacy policy, the rate-app question and the generic web page. */
@RunWith(RobolectricTestRunner::class)
class InfoScreensTest : AppTest() {

    /**
     * Returns the activity together with the hosted fragment of the requested class, found in the
     * activity's fragment manager.
     */
    private fun <F : Fragment> host(fragment: Class<F>, args: Bundle = Bundle()): Pair<FragmentTestActivity, F> {
        val intent = Intent(app, FragmentTestActivity::class.java).putExtra("fragment", fragment.name).putExtra("fragmentArgs", args)
        val activity = Screens.launch(FragmentTestActivity::class.java, intent, 1000)
        return activity to activity.supportFragmentManager.fragments.filterIsInstance(fragment).first()
    }

    /** The app's graph, one step past its start, set on [fragment]'s view. */
    private fun navigation(fragment: Fragment) = Screens.navigation(fragment, R.id.documentTypeChooserV2)

    /**
     * Event names only; parameters are dropped.
     */
    private fun events(): List<String> = GlobalContext.get().get<AnalyticsTracker>().events.map { it.name }

    /** Opens [fragment], checks it shows [texts], then taps its Back and expects to have gone up. */
    private fun showsAndGoesBack(fragment: Class<out Fragment>, texts: List<String>, args: Bundle = Bundle()) {
        val (activity, screen) = host(fragment, args)
        val nav = navigation(screen)
        // The on-screen texts double as the failure message.
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).containsAll(texts))
        Screens.click(activity, "Back")
        // Going up from one step past the start must land on splashFragment.
        assertEquals(R.id.splashFragment, nav.currentDestination!!.id)
    }

    @Test
    fun aboutShowsTheApp() = showsAndGoesBack(AboutFragmentV2::class.java, listOf("About", "Photo ID"))

    @Test
    fun contactShowsWhereToWrite() = showsAndGoesBack(ContactFragmentV2::class.java, listOf("Contact us", "support@app-site.example"))

    @Test
    fun genericWebPageShowsItsTitleAndSubtitle() = showsAndGoesBack(
        GenericWebViewFragment::class.java, listOf("Terms", "Updated today"),
        Bundle().apply { putString("title", "Terms"); putString("subtitle", "Updated today") }
    )

    @Test
    fun privacyPolicyLoadsItsPageHidesTheLoaderAndCloses() {
        val (activity, fragment) = host(PrivacyPolicyFragmentV2::class.java)
        val nav = navigation(fragment)
        val web = activity.requireViewById<WebView>(R.id.webView)
        // The WebView must be loaded with the privacy_policy_link string, read back from the
        // shadow.
        assertEquals(app.getString(R.string.privacy_policy_link), shadowOf(web).lastLoadedUrl)

        val loader = activity.requireViewById<View>(R.id.animationView)
        // The loader stays visible while the page has neither loaded nor failed.
        assertEquals(View.VISIBLE, loader.visibility)
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", web.url)
        // The failure's description is shown as a toast, and the loader is hidden.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, loader.visibility)

        // Close goes up to splashFragment in the same way as Back.
        activity.requireViewById<View>(R.id.btnClose).performClick()
        assertEquals(R.id.splashFragment, nav.currentDestination!!.id)
    }

    @Test
    fun rateAppLikeIsRecordedAndLogged() {
        val (activity, _) = host(RateAppOnlyQuestionV2Fragment::class.java)
        // The shown question is the resource string with the appended characters.
        val question = app.getString(R.string.fragment_rate_like_question) + "\uD83D\uDE0D"
        assertTrue(question in Screens.texts(activity))
        // Each check builds a new AppSettings, so the answer is read back through a fresh
        // instance.
        assertFalse(AppSettings(app).isRateAppAnswered())

        activity.requireViewById<View>(R.id.btnLike).performClick()

        assertTrue(AppSettings(app).isRateAppAnswered())
        // Exactly one rate_app event is logged, and it is the like.
        assertEquals(listOf("rate_app_like"), events().filter { it.startsWith("rate_app") })
    }

    @Test
    fun rateAppDontLikeIsRecordedAndLogged() {
        val (activity, _) = host(RateAppOnlyQuestionV2Fragment::class.java)

        // Don't-like also counts as answered and logs only rate_app_dont_like.
        activity.requireViewById<View>(R.id.btnDontLike).performClick()

        assertTrue(AppSettings(app).isRateAppAnswered())
        assertEquals(listOf("rate_app_dont_like"), events().filter { it.startsWith("rate_app") })
    }
}
