/*
 * Drives the photo verification flow under Robolectric through the app's real screens, with API
 * calls answered by the test's server and data read back through the Koin container. Helpers build
 * blank PNG files of a chosen size and fetch the passport document type. A photo reaches
 * verification in one of two ways: from the home through navigation, or by hosting a single
 * fragment in FragmentTestActivity. Most tests then assert the verdict texts, the stored photo row
 * and where navigation lands. routeAfterVerification instead builds its own back stack and calls
 * navigateAfterVerification directly to check each route.
 */
package online.dravanor.visa.id.app

import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.fragment.app.Fragment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import online.dravanor.visa.id.app.presentation.FragmentTestActivity
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.app.presentation.features.detailed_criteria.DetailedCriteriaFragment
import online.dravanor.visa.id.app.presentation.features.photos.photoverifcation.PhotoVerificationFragmentV2
import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.db.AppDatabase
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoSource
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Photo processing and verification, and the detailed photo criteria. */
@RunWith(RobolectricTestRunner::class)
class VerificationTest : AppTest() {

    /**
     * Looked up from Koin on every read rather than held in a field, so each access reaches the
     * repository of the container that is current when the test runs.
     */
    private val photos get() = GlobalContext.get().get<PhotoRepository>()

    /** An image file of this size; the US Passport (2x2 in) wants a square of at least 600 pixels. */
    private fun photo(width: Int, height: Int) = File(app.cacheDir, "photo${width}x$height.png").also {
        // A blank black RGB image saved as PNG in the cache folder; the file name carries the
        // size, so photos of different sizes in one test do not overwrite each other.
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it)
    }

    /**
     * Asks the API for the English document types and keeps the one with id "1", the US Passport
     * the tests expect; first throws if the answer has no such entry.
     */
    private fun passport(): DocumentType =
        runBlocking { GlobalContext.get().get<ApiClient>().documentTypes("en") }.first { it.documentId == "1" }

    /** Hands a photo to verification as the photo step does, from the home. */
    private fun handIn(file: File, beforeUpload: () -> Unit = {}): MainActivity {
        // The home is shown first, so the navigation below starts from the app's own graph and
        // back stack.
        val activity = Screens.launch(MainActivity::class.java, launcher())
        // The keys are the arguments the verification destination reads; CAMERA_FRONT is why the
        // stored photo later reports fromCamera.
        val args = bundleOf("photoPath" to file.path, "photoSource" to PhotoSource.CAMERA_FRONT, "documentType" to passport())
        // Runs after the home is shown but before navigating, so whatever it sets, such as an
        // unavailable server, is in force when verification uploads the photo.
        beforeUpload()
        activity.findNavController(R.id.fragment).navigate(R.id.photoVerificationFragmentV2, args)
        // Waits until the upload has been answered and the verdict drawn, since callers read the
        // screen texts straight after.
        Screens.settle()
        return activity
    }

    /**
     * Launches FragmentTestActivity with the fragment's class name and its arguments as extras, so
     * a single screen can be tested without the app's navigation.
     */
    private fun host(fragment: Class<out Fragment>, args: Bundle) = Screens.launch(FragmentTestActivity::class.java,
        Intent(app, FragmentTestActivity::class.java).putExtra("fragment", fragment.name).putExtra("fragmentArgs", args), 1500)

    @Test
    fun savedPhotoOnTheHomeIsVerifiedAndStoredWithItsKey() {
        // Writes the row straight into the photos table with no photoKey, filling each NOT NULL
        // column with an empty text or 0, so the home lists a saved photo that has no key yet.
        GlobalContext.get().get<AppDatabase>().openHelper.writableDatabase.insert("photos", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
            put("originalFilePath", photo(600, 600).path); put("documentTypeId", "1")
            listOf("documentTypeName", "currency", "seed").forEach { put(it, "") }
            listOf("price", "fromCamera", "canBeFixed", "originalValid", "bought", "downloadedFree", "canBePrinted",
                "highQualityFreePhotos", "highQualityPremiumPhotos", "hidePhoto", "sharedPhoto").forEach { put(it, 0) }
        })
        val activity = Screens.launch(MainActivity::class.java, launcher())
        // Opens the saved photos list and taps the entry of the stored photo.
        Screens.click(activity, "My photos")
        Screens.click(activity, "US Passport")
        Screens.settle()

        // Tapping a saved photo runs verification on it; a 600 by 600 square passes both the size
        // check and the 2x2 proportion check.
        assertEquals(R.id.photoVerificationFragmentV2, activity.findNavController(R.id.fragment).currentDestination?.id)
        assertTrue(Screens.texts(activity).containsAll(listOf("Your photo meets the requirements",
            "At least 600 pixels on each side", "Proportions of 2x2 in", "Continue")))
        // single shows that verification wrote into the inserted row instead of adding a second
        // one, and id 1 is that row; the key it now holds comes from the upload.
        val stored = runBlocking { photos.photos() }.single().photo
        assertTrue(stored.photoKey!!.isNotEmpty())
        assertEquals(1L, stored.id)
    }

    @Test
    fun photoFromThePhotoStepGoesToThePurchaseOrTheEditorAsItsVerdictAllows() {
        // 600 wide by 900 high is not square, so the proportion check fails while the 600-pixel
        // check passes.
        val activity = handIn(photo(600, 900))
        val texts = Screens.texts(activity)
        assertTrue(texts.containsAll(listOf("Your photo does not meet all the requirements", "Continue", "Fix the photo")))
        // The failed check is listed above the passed one.
        assertTrue(texts.indexOf("Proportions of 2x2 in") < texts.indexOf("At least 600 pixels on each side"))
        val stored = runBlocking { photos.photos() }.single().photo
        // True because handIn passes PhotoSource.CAMERA_FRONT.
        assertTrue(stored.fromCamera)
        // The server's result is the photo cropped to the passport's square; its free preview is a smaller copy.
        fun size(path: String?) = ImageIO.read(File(path!!)).let { it.width to it.height }
        assertEquals(600 to 600, size(stored.processedImageFilePath))
        assertEquals(200 to 200, size(stored.freeImageFilePath))

        // Sets purchaseOptionsMode to 3 through DomainUtils before Continue, so the purchase
        // screen opens under that mode.
        GlobalContext.get().get<DomainUtils>().apply(mapOf("purchaseOptionsMode" to JsonPrimitive(3)))
        Screens.click(activity, "Continue")
        assertEquals(R.id.purchaseFragmentV2, activity.findNavController(R.id.fragment).currentDestination?.id)
        // Buying without paying leads to a dialog; its share button writes a file into the cache's
        // share folder.
        activity.findViewById<View>(R.id.btnBuy).performClick()
        Screens.settle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnShare).performClick()
        Screens.settle(300)
        // Before payment, the shared file is byte for byte the free preview, not the processed
        // image.
        assertArrayEquals(File(stored.freeImageFilePath!!).readBytes(), File(app.cacheDir, "share").listFiles()!!.single().readBytes())
        // Back to verification, whose key is then paid for directly through the API.
        activity.findNavController(R.id.fragment).popBackStack()
        Screens.settle(500)
        // Once paid, the verified photo saves the server's result.
        runBlocking { GlobalContext.get().get<ApiClient>().postTransaction(stored.photoKey!!, "card", false, 1) }
        // With the transaction posted, Fix the photo opens the verified photo screen.
        Screens.click(activity, "Fix the photo")
        assertEquals(R.id.verifiedPhotoFragmentV2, activity.findNavController(R.id.fragment).currentDestination?.id)
        activity.findViewById<View>(R.id.btnSave).performClick()
        Screens.settle(500)
        // Saving copies the processed image unchanged into the app's external Pictures folder,
        // named by the photo key with a .jpg ending.
        assertArrayEquals(File(stored.processedImageFilePath!!).readBytes(),
            File(app.getExternalFilesDir("Pictures"), "${stored.photoKey}.jpg").readBytes())
    }

    @Test
    fun photoThatCannotBeFixedOrForcedOnlyOffersAnotherPhoto() {
        // A 300 by 300 square has the right proportions but fails the 600-pixel minimum, and the
        // verdict offers neither fixing nor continuing.
        val activity = handIn(photo(300, 300))
        val texts = Screens.texts(activity)
        assertTrue(texts.contains("Take another photo"))
        assertFalse(texts.contains("Continue") || texts.contains("Fix the photo"))

        Screens.click(activity, "Take another photo")
        // Taking another photo goes back to choosing the document type.
        assertEquals(R.id.documentTypeChooserV2, activity.findNavController(R.id.fragment).currentDestination?.id)
    }

    @Test
    fun failedUploadShowsTheErrorAndRetries() {
        // The server is made unavailable before navigating, so the first upload fails.
        val activity = handIn(photo(600, 600)) { server.unavailable = true }
        assertTrue(Screens.texts(activity).containsAll(listOf("The photo could not be verified: Service unavailable", "Try again")))
        // A failed upload leaves no photo row behind.
        assertTrue(runBlocking { photos.photos() }.isEmpty())

        server.unavailable = false
        // Try again repeats the upload now that the server answers again.
        Screens.click(activity, "Try again")
        // A longer wait, because retrying runs the whole upload and check again.
        Screens.settle(1500)
        assertTrue(Screens.texts(activity).contains("Your photo meets the requirements"))
    }

    /** Runs navigateAfterVerification with [stack] below verification; returns the back stack after it. */
    private fun routeAfterVerification(vararg stack: Int): List<Int> {
        val args = bundleOf("photoPath" to "", "photoSource" to PhotoSource.GALLERY, "documentType" to passport())
        // The fragment runs alone in FragmentTestActivity; its navigation is then swapped for the
        // controller built below.
        val activity = host(PhotoVerificationFragmentV2::class.java, args)
        // A navigation controller for the test: the verified photo destination is added so that
        // navigating to it resolves, then each id in [stack] is pushed in order, with verification
        // on top.
        val nav = Screens.navigation(context = activity).apply {
            graph.addDestination(NavDestination("fragment").apply { id = R.id.verifiedPhotoFragmentV2 })
            stack.forEach { navigate(it) }
            navigate(R.id.photoVerificationFragmentV2, args)
        }
        // FragmentTestActivity holds exactly this one fragment.
        val fragment = activity.supportFragmentManager.fragments.single() as PhotoVerificationFragmentV2
        // Binds the controller to the fragment's view, which is where the fragment's own
        // navigation lookups find it.
        Navigation.setViewNavController(fragment.requireView(), nav)
        fragment.navigateAfterVerification()
        // drop(2) removes the two entries that sit below those this helper pushed, so the result
        // begins with the first id of [stack].
        return nav.currentBackStack.value.map { it.destination.id }.drop(2)
    }

    @Test
    fun afterVerificationReturnsToProductDetailsOnlyThroughTheCameraOrAlternativeDocument() {
        val details = R.id.documentProductDetailsFragment
        val verified = R.id.verifiedPhotoFragmentV2
        // With details and then the camera below it, verification and the camera are popped,
        // returning to details without opening the verified screen.
        assertEquals(listOf(details), routeAfterVerification(details, R.id.cameraFragment))
        assertEquals(listOf(details), routeAfterVerification(details, R.id.alternativeDocumentFragment))
        // From details without the camera, the verified photo screen is pushed above verification.
        assertEquals(listOf(details, R.id.photoVerificationFragmentV2, verified), routeAfterVerification(details))
        // The camera without details below it also pushes the verified screen.
        assertEquals(listOf(R.id.cameraFragment, R.id.photoVerificationFragmentV2, verified), routeAfterVerification(R.id.cameraFragment))
        // A verified photo screen already on the stack is replaced, with what was above it.
        assertEquals(listOf(verified), routeAfterVerification(verified, R.id.cameraFragment))
    }

    @Test
    fun detailedCriteriaListTheStoredPhotosChecksFailedFirst() {
        // Stores one photo whose proportion check failed and whose size check passed.
        handIn(photo(600, 900))
        val id = runBlocking { photos.photos() }.single().photo.id.toInt()
        // Texts before Back belong to the host, not to the criteria screen, and are dropped.
        val texts = Screens.texts(host(DetailedCriteriaFragment::class.java, bundleOf("photoId" to id))).dropWhile { it != "Back" }
        // Failed checks come first, marked with !, and passed ones follow, marked with ✓.
        assertEquals(listOf("Back", "Photo criteria", "US Passport", "!", "Proportions of 2x2 in", "✓", "At least 600 pixels on each side"), texts)

        // An id with no stored photo shows the unverified notice instead of criteria.
        assertTrue(Screens.texts(host(DetailedCriteriaFragment::class.java, bundleOf("photoId" to id + 1)))
            .contains("This photo has not been verified"))
    }
}
