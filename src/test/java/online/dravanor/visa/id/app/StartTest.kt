/*
 * Tests that launch MainActivity (and once FragmentTestActivity) through Screens with the launcher
 * intent or the manifest's other intents, then check where the app ended up. Each test first
 * shapes the stub server (the unavailable flag, a replaced data directory, an unreachable base
 * URL) or stored app state, and only then launches. Results are read from the NavHost at
 * R.id.fragment (current destination, the splash's start arguments), from the splash view model's
 * state, from the texts Screens collects on screen and from Koin singletons. splash() and
 * splashState() need the splash fragment still hosted, so the tests that use them keep the app on
 * the splash by making the server unavailable.
 */
package online.dravanor.visa.id.app

import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import com.ravindrabarthwal.fstring.FString
import java.io.File
import java.nio.file.Files
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import online.dravanor.visa.id.app.presentation.FragmentTestActivity
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.app.presentation.features.error.ConnectionErrorBottomSheetDialog
import online.dravanor.visa.id.app.presentation.features.error.ConnectionErrorType
import online.dravanor.visa.id.app.presentation.features.nps.NpsService
import online.dravanor.visa.id.app.presentation.features.splash.RemotePhotoLinkType
import online.dravanor.visa.id.app.presentation.features.splash.SplashFragment
import online.dravanor.visa.id.app.presentation.features.splash.SplashFragmentArgs
import online.dravanor.visa.id.app.presentation.features.splash.SplashStartParams
import online.dravanor.visa.id.app.presentation.features.splash.SplashState
import online.dravanor.visa.id.app.presentation.features.splash.toParams
import online.dravanor.visa.id.data.api.ServerSettings
import online.dravanor.visa.id.data.db.AppDatabase
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.AppSettings
import stubserver.StubServer

/** The app started as the launcher and the manifest's intents start it. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    /**
     * Goes through Screens.launch, so the activity is set up, the main looper runs for the default
     * 3000 ms and the controller joins the list Screens.close destroys.
     */
    private fun launch(intent: Intent = launcher()): MainActivity =
        Screens.launch(MainActivity::class.java, intent)

    /**
     * Looks in the child fragment manager of the NavHost fragment; first() throws
     * NoSuchElementException once the splash has been replaced.
     */
    private fun MainActivity.splash(): SplashFragment =
        supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.fragments.filterIsInstance<SplashFragment>().first()

    /**
     * Rebuilds the parameters from the arguments the splash destination was navigated with;
     * getBackStackEntry throws IllegalArgumentException if the splash has left the back stack.
     */
    private fun MainActivity.startParams(): SplashStartParams =
        SplashFragmentArgs.fromBundle(findNavController(R.id.fragment).getBackStackEntry(R.id.splashFragment).arguments!!).toParams()

    private fun MainActivity.splashState(): SplashState = splash().viewModel.state.value.splashState

    /**
     * Gives the destination's resource entry name, such as documentTypeChooserV2, so assertions
     * compare against the graph's ids as written.
     */
    private fun MainActivity.destination(): String =
        resources.getResourceEntryName(findNavController(R.id.fragment).currentDestination!!.id)

    @Test
    fun launcherGoesThroughTheSplashToTheHomeWithTheServersConfig() {
        val activity = launch()

        assertEquals("documentTypeChooserV2", activity.destination())
        assertTrue(Screens.texts(activity).contains("US Passport"))
        assertEquals("+1 555 0100", GlobalContext.get().get<DomainUtils>().config.contactPhoneNumber)
    }

    @Test
    fun eachIntentPicksItsStartParams() {
        server.unavailable = true // the splash then stays, with the parameters it was given
        // Every call launches a fresh MainActivity, so each intent below is parsed on its own.
        fun paramsOf(intent: Intent) = launch(intent).startParams()
        fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(app, MainActivity::class.java)
        // Int values stay Int extras and everything else goes in as its string, so
        // review_notification arrives as an Int.
        fun extras(vararg pairs: Pair<String, Any>) = launcher().apply {
            pairs.forEach { (k, v) -> if (v is Int) putExtra(k, v) else putExtra(k, v.toString()) }
        }

        // The link's path picks the type: /order/rejected/<key> gives Rejected, /thank-you/<key>
        // gives ThankYou, and any other path gives EmptyParams.
        val rejected = paramsOf(view("https://app-site.example/order/rejected/k1")) as SplashStartParams.LinkWithTypeParams
        assertTrue(rejected.type is RemotePhotoLinkType.Rejected)
        val thanks = paramsOf(view("https://app-site.example/thank-you/k1")) as SplashStartParams.LinkWithTypeParams
        assertTrue(thanks.type is RemotePhotoLinkType.ThankYou)
        assertTrue(paramsOf(view("https://app-site.example/other")) is SplashStartParams.EmptyParams)

        // review_notification 2 with a photo key is accepted; the value 9 below falls back to
        // EmptyParams.
        val review = paramsOf(extras("review_notification" to 2, "review_notification_photo_key" to "k2"))
            as SplashStartParams.ReviewNotificationParams
        assertEquals("k2", review.reviewNotificationPhotoKey)
        assertTrue(paramsOf(extras("review_notification" to 9)) is SplashStartParams.EmptyParams)

        val document = paramsOf(extras("documentData" to """{"documentId":"1","language":"en"}""")) as SplashStartParams.DocumentParams
        assertEquals("1", document.documentData.documentId)
        assertEquals("https://x.invalid/a", (paramsOf(extras("link" to "https://x.invalid/a")) as SplashStartParams.LinkParams).link)
        val status = paramsOf(extras("data_type" to "status", "data_photo_key" to "k3")) as SplashStartParams.PhotoKeyNavigationParams
        assertEquals("k3", status.photoKey)
        // data_type status without data_photo_key is not enough and falls back to EmptyParams.
        assertTrue(paramsOf(extras("data_type" to "status")) is SplashStartParams.EmptyParams)
    }

    @Test
    fun testConfigCountsOnlyBehindDebugFlags() {
        // TEST_CONFIG carries a remote config override and a document; on this first launch the
        // app is not debuggable, so both are ignored.
        val intent = launcher().putExtra(
            "TEST_CONFIG",
            """{"remoteConfig":{"contactPhoneNumber":"test"},"documentData":{"documentId":"1","language":"en"}}"""
        )
        val activity = launch(intent)

        assertEquals("documentTypeChooserV2", activity.destination())
        assertEquals("+1 555 0100", GlobalContext.get().get<DomainUtils>().config.contactPhoneNumber)
        assertFalse(GlobalContext.get().get<AppSettings>().skipOnboarding())

        // Clears the stored settings so the first launch's onboarding state does not carry over,
        // then marks the app debuggable for the second launch.
        app.getSharedPreferences("app_settings", 0).edit().clear().commit()
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // The string replace puts showOnboarding:false in front of remoteConfig in the same JSON.
        val debug = launch(launcher().putExtra("TEST_CONFIG", intent.getStringExtra("TEST_CONFIG")!!.replace("{\"remoteConfig", "{\"showOnboarding\":false,\"remoteConfig")))

        // With the debug flag the documentData takes the app straight to the product details, and
        // the phone number override applies.
        assertEquals("documentProductDetailsFragment", debug.destination())
        assertEquals("test", GlobalContext.get().get<DomainUtils>().config.contactPhoneNumber)
        assertTrue(GlobalContext.get().get<AppSettings>().skipOnboarding())
    }

    @Test
    fun configTranslationsForTheDeviceLanguageOverrideStringsInOrder() {
        // Copies the stub server's data into a temp directory and adds two translation maps to
        // config.json as JSON strings.
        val dir = Files.createTempDirectory("data").toFile()
        File("stubs/stubserver/data").copyRecursively(dir)
        val config = File(dir, "config.json")
        val values = Json.parseToJsonElement(config.readText()).jsonObject + mapOf(
            "translations" to JsonPrimitive("""{"en": {"app_name": "Photo EN", "splash_loading": "Wait"}, "de": {"app_name": "Foto"}}"""),
            "translationsAB1" to JsonPrimitive("""{"en": {"splash_loading": "Please wait"}}""")
        )
        config.writeText(JsonObject(values).toString())
        // The running server is stopped and a new one serves the edited directory before the
        // launch.
        server.stop()
        serve(StubServer(dir))

        launch()

        // app_name comes from the en entry, not de; splash_loading from translationsAB1 wins over
        // the Wait in translations.
        assertEquals("Photo EN", FString.getString(app, "app_name"))
        assertEquals("Please wait", FString.getString(app, "splash_loading"))
    }

    @Test
    fun linkFindsTheStoredPhotoAndAnUnknownOneExpires() {
        // The row is inserted with plain SQL into Room's photos table; every other listed column
        // gets an empty string or 0.
        val db = GlobalContext.get().get<AppDatabase>()
        val values = ContentValues().apply {
            put("photoKey", "stored")
            put("documentTypeId", "1")
            listOf("originalFilePath", "documentTypeName", "currency", "seed", "freeImageFilePath", "previewImageFilePath").forEach { put(it, "") }
            listOf("price", "fromCamera", "canBeFixed", "originalValid", "bought", "downloadedFree", "canBePrinted",
                "highQualityFreePhotos", "highQualityPremiumPhotos", "hidePhoto", "sharedPhoto").forEach { put(it, 0) }
        }
        db.openHelper.writableDatabase.insert("photos", SQLiteDatabase.CONFLICT_ABORT, values)

        // A thank-you link whose key is stored opens the purchase screen; the extra settle lets
        // the lookup finish after launch's 3000 ms.
        val found = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/thank-you/stored")).setClass(app, MainActivity::class.java))
        Screens.settle(2000)
        assertFalse(found.isFinishing)
        assertEquals("purchaseFragmentV2", found.destination())

        // For a key with no stored row the app shows a text containing expired and finishes the
        // activity.
        val expired = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/thank-you/gone")).setClass(app, MainActivity::class.java))
        Screens.settle(2000)
        assertTrue(Screens.texts(expired).any { "expired" in it })
        assertTrue(expired.isFinishing)
    }

    @Test
    fun serverErrorShowsTheSheetAndTryAgainRetries() {
        server.unavailable = true
        val activity = launch()
        // With the stub unavailable the splash stays in ErrorState and the server error sheet is
        // shown.
        assertTrue(activity.splashState() is SplashState.ErrorState)
        assertTrue(Screens.texts(activity).contains(app.getString(R.string.all_server_connection_error_title)))

        // The server is made available before Try again is clicked, so the retry reaches the home
        // screen.
        server.unavailable = false
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnTryAgain)!!.performClick()
        Screens.settle(3000)

        assertEquals("documentTypeChooserV2", activity.destination())
    }

    @Test
    fun forcedUpdateWithoutTheStoreStillStarts() {
        // The config asks for a forced update to version 999999 before launch; the app still ends
        // on the home screen.
        GlobalContext.get().get<DomainUtils>().config.versionUpdate = """{"versionForceUpdate":999999}"""
        assertEquals("documentTypeChooserV2", launch().destination())
    }

    @Test
    fun unreachableServerIsANetworkError() {
        // Port 1 on localhost replaces the stub's address; the expected title is the network error
        // one, not the server error title the unavailable stub gives.
        ServerSettings(app).baseUrl = "http://localhost:1/"
        val activity = launch()

        assertTrue(Screens.texts(activity).contains(app.getString(R.string.all_network_error_title)))
    }

    @Test
    fun shareNotificationStartsTheNpsServiceThatSendsTheAnswer() {
        // The share extras make the activity start NpsService; the shadow records that start
        // instead of running the service.
        val activity = launch(launcher().putExtra("open_share", true).putExtra("photo_id", 7).putExtra("stars", 5).putExtra("photoKey", "k7"))
        val serviceIntent = shadowOf(activity).nextStartedService
        assertEquals(NpsService::class.java.name, serviceIntent.component!!.className)

        // onHandleIntent is protected, so it is called through reflection on the test thread; the
        // settle then gives the answer's network send time to reach the stub.
        val service = Robolectric.buildIntentService(NpsService::class.java, serviceIntent).create().get()
        val onHandleIntent = NpsService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
        onHandleIntent.isAccessible = true
        onHandleIntent.invoke(service, serviceIntent)
        Screens.settle(1500)

        assertEquals(1, server.npsAnswers.size)
        assertEquals("5", server.npsAnswers[0]["stars"].toString())
    }

    @Test
    fun fragmentTestActivityHostsTheFragmentItIsGiven() {
        val intent = Intent(app, FragmentTestActivity::class.java)
            .putExtra("fragment", ConnectionErrorBottomSheetDialog::class.java.name)
            .putExtra("fragmentArgs", Bundle().apply { putSerializable("errorType", ConnectionErrorType.NETWORK) })
        // Settles for only 500 ms; the activity reads the fragment class name and its arguments
        // from the extras and shows the network error sheet.
        val activity = Screens.launch(FragmentTestActivity::class.java, intent, 500)

        assertTrue(Screens.texts(activity).contains(app.getString(R.string.all_network_error_desc)))
    }
}
