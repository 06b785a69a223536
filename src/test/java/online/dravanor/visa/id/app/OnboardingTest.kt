/*
 * Checks the onboarding flow: a document link opened by a returning user, the notification
 * permission step, the choose-document screen and the onboarding pager. Link tests launch
 * MainActivity twice so the second launch starts at onboarding, then compare the back stack's
 * destination names through visited(). Whether the permission screen appears depends on the
 * POST_NOTIFICATIONS grant and on a TEST_CONFIG that turns onboarding off. Single-screen tests
 * host one fragment with the app's graph set on its view, and permission answers are fed back
 * through onRequestPermissionsResult.
 */
package online.dravanor.visa.id.app

import analytics.AnalyticsTracker
import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import online.dravanor.visa.id.app.presentation.FragmentTestActivity
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.app.presentation.features.onboarding.OnboardingFragmentV2
import online.dravanor.visa.id.app.presentation.features.onboarding.OnboardingFragmentV3Args
import online.dravanor.visa.id.app.presentation.features.onboarding.onboardingchosedocument.OnboardingChooseDocumentFragment
import online.dravanor.visa.id.app.presentation.features.permission.NotificationPermissionFragment
import online.dravanor.visa.id.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.AppSettings

/** The onboarding pager, onboarding, choosing a document and the notification permission. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : AppTest() {

    /**
     * Document 2 in English, in the JSON form that the documentData extra carries.
     */
    private val link = """{"documentId":"2","language":"en"}"""

    /** A document link opened by a user who has been in the app before (the splash sends them to onboarding). */
    private fun returningUserOpens(intent: Intent): MainActivity {
        // The first launch counts as the earlier visit; its activity is not used further.
        Screens.launch(MainActivity::class.java, launcher())
        // The second launch must land on onboarding, or the flow under test is never reached.
        return Screens.launch(MainActivity::class.java, intent).also { assertEquals("onboardingFragment", it.destination()) }
    }

    private fun MainActivity.destination(): String =
        resources.getResourceEntryName(findNavController(R.id.fragment).currentDestination!!.id)

    /**
     * The back stack's destination names in order, leaving out the graph's own entry, so a flow
     * reads as a list of screens.
     */
    private fun MainActivity.visited(): List<String> =
        findNavController(R.id.fragment).currentBackStack.value.mapNotNull { e -> e.destination.id.takeIf { it != R.id.main_navigation } }
            .map { resources.getResourceEntryName(it) }

    private fun <F : Fragment> host(fragment: Class<F>, args: Bundle = Bundle()): Pair<FragmentTestActivity, F> {
        val intent = Intent(app, FragmentTestActivity::class.java).putExtra("fragment", fragment.name).putExtra("fragmentArgs", args)
        val activity = Screens.launch(FragmentTestActivity::class.java, intent, 1500)
        return activity to activity.supportFragmentManager.fragments.filterIsInstance(fragment).first()
    }

    /** The app's graph at [destination], with navigators that only record, set on [fragment]'s view. */
    private fun navigation(fragment: Fragment, destination: Int) = Screens.navigation(fragment, destination)

    /**
     * Events in their string form, for example "permission_denied {permission=notification}".
     */
    private fun events(): List<String> = GlobalContext.get().get<AnalyticsTracker>().events.map { it.toString() }

    @Test
    fun documentLinkGoesThroughOnboardingAndTheDeniedPermissionToTheDocument() {
        val activity = returningUserOpens(launcher().putExtra("documentData", link))
        assertTrue(Screens.texts(activity).containsAll(listOf("Your document photo in minutes", "Checked twice")))

        Screens.click(activity, "Next")
        assertEquals("notificationPermissionFragment", activity.destination())
        Screens.click(activity, "Allow notifications")
        // Allow must request exactly POST_NOTIFICATIONS; the test then answers with a denial
        // through the activity's result callback.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        Screens.settle(1500)

        assertEquals("documentProductDetailsFragment", activity.destination())
        // Despite the denial, the flow continues through the chooser to the linked document's
        // details.
        assertEquals(listOf("onboardingFragment", "notificationPermissionFragment", "documentTypeChooserV2", "documentProductDetailsFragment"), activity.visited())
        assertTrue("US Visa" in Screens.texts(activity))
    }

    @Test
    fun withNotificationsAllowedOnboardingOpensTheDocumentDirectly() {
        // With the permission granted beforehand, Next skips the permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = returningUserOpens(launcher().putExtra("documentData", link))

        Screens.click(activity, "Next")
        Screens.settle(1500)

        assertEquals(listOf("onboardingFragment", "documentTypeChooserV2", "documentProductDetailsFragment"), activity.visited())
    }

    @Test
    fun testConfigWithoutOnboardingSkipsThePermissionScreen() {
        // The app is marked debuggable before the launch that carries TEST_CONFIG, whose
        // showOnboarding false must show up as AppSettings.skipOnboarding.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val activity = returningUserOpens(launcher().putExtra("TEST_CONFIG", """{"showOnboarding":false,"documentData":$link}"""))
        assertTrue(GlobalContext.get().get<AppSettings>().skipOnboarding())

        Screens.click(activity, "Next")
        Screens.settle(1500)

        // The permission screen is skipped here even though no permission was granted.
        assertEquals(listOf("onboardingFragment", "documentTypeChooserV2", "documentProductDetailsFragment"), activity.visited())
        // The chooser's entry must have been opened with fromSplash true.
        assertTrue(activity.findNavController(R.id.fragment).getBackStackEntry(R.id.documentTypeChooserV2).arguments!!.getBoolean("fromSplash"))
    }

    @Test
    fun permissionScreenShowsTheRationaleAndGoesHomeWithoutADocument() {
        // With showsRationale true, the screen must show the rationale text.
        val (activity, fragment) = host(NotificationPermissionFragment::class.java, Bundle().apply { putBoolean("showsRationale", true) })
        val nav = navigation(fragment, R.id.notificationPermissionFragment)
        assertTrue(app.getString(R.string.notification_permission_rationale) in Screens.texts(activity))

        // Not now, with no document given, goes to the chooser.
        Screens.click(activity, "Not now")

        assertEquals(R.id.documentTypeChooserV2, nav.currentDestination!!.id)
    }

    @Test
    fun choosingADocumentHandsItToOnboardingAndBackGoesHome() {
        val (activity, fragment) = host(OnboardingChooseDocumentFragment::class.java, Bundle().apply { putString("source", "onboarding") })
        val nav = navigation(fragment, R.id.onboardingChooseDocumentFragment)

        // Tapping a document navigates to onboarding with that document's id and language as
        // documentData.
        Screens.click(activity, "US Visa")
        assertEquals(R.id.onboardingFragment, nav.currentDestination!!.id)
        val data = OnboardingFragmentV3Args.fromBundle(nav.currentBackStackEntry!!.arguments!!).documentData!!
        assertEquals("2" to "en", data.documentId to data.language)

        // Popping returns to the choose-document screen, whose Back then goes to the chooser.
        nav.popBackStack()
        Screens.click(activity, "Back")
        assertEquals(R.id.documentTypeChooserV2, nav.currentDestination!!.id)
    }

    @Test
    fun pagerWalksItsPagesThenOpensTheHomeAndSendsADenialToSettings() {
        val (activity, fragment) = host(OnboardingFragmentV2::class.java)
        val nav = navigation(fragment, R.id.onboardingFragment)
        val binding = fragment.binding
        assertTrue("Only your phone needed" in Screens.texts(activity))
        assertEquals(View.GONE, binding.backButton.visibility)

        // Three Next taps reach page index 3, where Back shows and Skip hides; the next Next
        // leaves the pager.
        repeat(3) { binding.nextButton.performClick(); Screens.settle(300) }
        assertEquals(3, binding.pager.currentItem)
        assertTrue("Acceptance guarantee" in Screens.texts(activity))
        assertEquals(View.VISIBLE, binding.backButton.visibility)
        assertEquals(View.GONE, binding.skipButton.visibility)

        // Next on that page goes to the chooser and requests the notification permission.
        binding.nextButton.performClick()
        Screens.settle(300)
        assertEquals(R.id.documentTypeChooserV2, nav.currentDestination!!.id)
        val request = shadowOf(activity).lastRequestedPermission
        // The denial is logged and sends the user to the app's notification settings.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        Screens.settle(300)

        assertTrue(events().contains("permission_denied {permission=notification}"))
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun pagerSkipWithNotificationsAllowedRecordsTheGrant() {
        // With the permission already granted, Skip logs a grant, starts no settings activity and
        // logs no denial.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val (activity, fragment) = host(OnboardingFragmentV2::class.java)
        val nav = navigation(fragment, R.id.onboardingFragment)

        fragment.binding.skipButton.performClick()
        Screens.settle(300)

        assertEquals(R.id.documentTypeChooserV2, nav.currentDestination!!.id)
        assertTrue(events().contains("permission_granted {permission=notification}"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(events().contains("permission_denied {permission=notification}"))
    }
}
