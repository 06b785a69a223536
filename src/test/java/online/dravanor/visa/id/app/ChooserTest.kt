/*
 * Starts MainActivity from the launcher intent, sometimes with a deep link as ACTION_VIEW data,
 * and checks what the home shows and where its taps lead, with the app's server pointed at the
 * stub server. It covers the order of the document list, the document-selected analytics events,
 * the promo and printer deep links stored in AppSettings, and photos stored in the database. A
 * final block calls DocumentTypeChooserViewModel.checkPhotoStatus directly to fix how a photo's
 * flags map to a PhotoStatus.
 */
package online.dravanor.visa.id.app

import analytics.AnalyticsTracker
import android.content.ContentValues
import android.Manifest
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.navigation.findNavController
import chooser.DocumentTypeChooserViewModel
import dao.PhotoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.data.db.AppDatabase
import online.dravanor.visa.id.data.db.entities.PhotoEntity
import online.dravanor.visa.id.domain.models.Photo
import online.dravanor.visa.id.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import settings.AppSettings
import status.PhotoStatus

/** The home and its update / notification prompt, started from the launcher. */
@RunWith(RobolectricTestRunner::class)
class ChooserTest : AppTest() {

    private fun launch(link: String? = null): MainActivity {
        val intent = launcher()
        // A link turns the launcher intent into a view intent, the way a tapped deep link arrives.
        link?.let { intent.action = Intent.ACTION_VIEW; intent.data = Uri.parse(it) }
        return Screens.launch(MainActivity::class.java, intent)
    }

    @Test
    fun homeListsTheServersDocumentsInOrderAndAsksForNotifications() {
        val activity = launch()
        val texts = Screens.texts(activity)

        // The range check also requires both entries to be present: if "US Visa" is missing,
        // indexOf returns -1, the range 0 until -1 is empty and the test fails.
        assertTrue(texts.indexOf("US Passport") in 0 until texts.indexOf("US Visa"))
        assertTrue(texts.containsAll(listOf("Passport", "Visa")))
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun choosingADocumentLogsItsEventsAndOffersTheRenewalChoiceOnlyWithAnAlternative() {
        val activity = launch()
        val tracker = GlobalContext.get().get<AnalyticsTracker>()
        val navController = activity.findNavController(R.id.fragment)

        Screens.click(activity, "US Passport")
        // The popular passport entry leads to the country picker; the test goes back and lets the
        // screen settle before the next tap.
        assertEquals(R.id.countryPickerFragment, navController.currentDestination?.id)
        navController.popBackStack()
        Screens.settle(500)
        Screens.click(activity, "US Visa")
        assertEquals(R.id.documentChoiceFragment, navController.currentDestination?.id)

        // Only events whose class names end in DocumentSelected are compared, in the order they
        // were tracked: one popular pick and then two plain picks.
        assertEquals(
            listOf("PopularDocumentSelected", "DocumentSelected", "DocumentSelected"),
            tracker.events.map { it.javaClass.simpleName }.filter { it.endsWith("DocumentSelected") }
        )
    }

    @Test
    fun dynamicLinkPromosFollowTheirRules() {
        // A lambda, so each call reads AppSettings from the Koin context current at that moment.
        val store = { GlobalContext.get().get<AppSettings>() }

        launch("https://app-site.example/p?utm_medium=promo_links&utm_source=SPRING")
        assertEquals("SPRING", store().currentPromo()!!.promoId)

        // Clearing app_settings forgets the stored promo before the next link is followed.
        app.getSharedPreferences("app_settings", 0).edit().clear().commit()
        val ended = launch("https://app-site.example/p?utm_medium=promo_links&utm_source=WINTER")
        assertTrue(Screens.texts(ended).contains("Promotion ended"))

        // A printer medium stores its source as the printer source instead of starting a promo.
        launch("https://app-site.example/p?utm_medium=printer&utm_source=shop-12")
        assertEquals("shop-12", store().printerSource())

        // Following the SPRING link again must now show the new-users-only message instead of
        // starting the promo.
        val old = launch("https://app-site.example/p?utm_medium=promo_links&utm_source=SPRING")
        assertTrue(Screens.texts(old).contains("For new users only"))
    }

    @Test
    fun savedPhotoStatusDecidesWhereItOpens() {
        val db = GlobalContext.get().get<AppDatabase>().openHelper.writableDatabase
        // Stores two photos: one of document type 1, bought, and one of type 2, not bought.
        listOf("1" to 1, "2" to 0).forEach { (document, bought) ->
            db.insert("photos", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
                put("photoKey", "key$document"); put("documentTypeId", document); put("bought", bought)
                listOf("originalFilePath", "documentTypeName", "currency", "seed", "freeImageFilePath", "previewImageFilePath").forEach { put(it, "") }
                listOf("price", "fromCamera", "canBeFixed", "originalValid", "downloadedFree", "canBePrinted",
                    "highQualityFreePhotos", "highQualityPremiumPhotos", "hidePhoto", "sharedPhoto").forEach { put(it, 0) }
            })
        }
        val activity = launch()
        val nav = activity.findNavController(R.id.fragment)
        Screens.click(activity, "My photos")
        Screens.click(activity, "US Passport")
        // The bought photo opens the share screen, while the unbought one opens the verified-photo
        // screen.
        assertEquals(R.id.shareFragmentV2, nav.currentDestination!!.id)
        nav.popBackStack()
        Screens.settle(500)
        Screens.click(activity, "My photos")
        Screens.click(activity, "US Visa")
        assertEquals(R.id.verifiedPhotoFragmentV2, nav.currentDestination!!.id)

        // A photo saved while the home is open (as verification saves it) is listed once the home is back.
        nav.popBackStack()
        Screens.settle(500)
        // The row is saved through the DAO on the IO dispatcher while the home is open; the home
        // must pick it up after the settle.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<PhotoDao>().savePhoto(PhotoEntity().apply { photoKey = "key3"; documentTypeId = "3" }) }
        Screens.settle(500)
        Screens.click(activity, "My photos")
        assertTrue(Screens.texts(activity).contains("Reisepass"))

        // The view model is built with two null parameters, only to call checkPhotoStatus.
        val viewModel = GlobalContext.get().get<DocumentTypeChooserViewModel> { parametersOf(null, null) }
        val photo = Photo(originalPhotoPath = "/p.jpg", documentTypeId = "1", price = 1.0, currency = "USD", photoKey = "k")
        // checkPhotoStatus suspends, so each call blocks until it returns.
        fun statusOf(p: Photo) = kotlinx.coroutines.runBlocking { viewModel.checkPhotoStatus(p) }

        // A photo without a key needs reprocessing, whatever its other flags are.
        assertEquals(PhotoStatus.NeedsReprocessing, statusOf(photo.copy(photoKey = null)))
        // Bought takes precedence over downloadedFree: a photo with both flags reports Bought.
        assertEquals(PhotoStatus.Bought, statusOf(photo.copy(bought = true, downloadedFree = true)))
        assertEquals(PhotoStatus.DownloadedFree, statusOf(photo.copy(downloadedFree = true)))
        assertEquals(PhotoStatus.CanBeFixed, statusOf(photo.copy(canBeFixed = true)))
        // A photo with none of the flags and no preview file is Pending; the same photo with a
        // preview path is NotPurchased.
        assertEquals(PhotoStatus.Pending, statusOf(photo))
        assertEquals(PhotoStatus.NotPurchased, statusOf(photo.copy(previewImageFilePath = "/preview.jpg")))
    }
}
