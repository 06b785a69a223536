/*
 * Robolectric tests drive the home, the country picker and the photo-choice step with real image
 * files, and check the image helpers that rotate and crop them. Images are drawn in code: a
 * red-blue landscape for rotation, and light portraits with skin-coloured rectangles that the face
 * detection treats as faces. The photo-step tests open the choice fragment in the test activity
 * with a controller placed at the camera destination. Screens.answer then hands a file back as the
 * picker's or camera's result. The controller's destination, the arguments it carries and the
 * visible texts show whether the photo was accepted. Native graphics mode lets the tests draw
 * bitmaps and read real pixels.
 */
package online.dravanor.visa.id.app

import analytics.AnalyticsTracker
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import androidx.core.os.BundleCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.findNavController
import java.io.File
import online.dravanor.visa.id.app.presentation.FragmentTestActivity
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.app.presentation.features.choosephotooption.ChoosePhotoOptionFragment
import online.dravanor.visa.id.domain.exceptions.InvalidFileException
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoSource
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.ImageRotator
import online.dravanor.visa.id.utils.PhotoCropping
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import settings.AppSettings
import repository.DocumentRepository

/** The home's taps, the country picker, the photo step (gallery and camera) and the gallery permission refused. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoInputTest : AppTest() {

    /**
     * The launcher intent starts the app at its home.
     */
    private fun home() = Screens.launch(MainActivity::class.java, launcher())

    /**
     * The back stack entry holds both the destination and its arguments.
     */
    private fun MainActivity.destination() = findNavController(R.id.fragment).currentBackStackEntry!!

    /**
     * Reads the document type through the repository; the !! throws for an unknown id.
     */
    private fun documentType(id: String): DocumentType =
        kotlinx.coroutines.runBlocking { GlobalContext.get().get<DocumentRepository>().getDocumentType(id)!! }

    /** The photo step in the app's fragment host, its navigation followed by a controller that opens no screen. */
    private fun photoStep(): Pair<FragmentActivity, NavHostController> {
        val args = Bundle().apply { putParcelable("documentType", documentType("1")) }
        val activity = Screens.launch(FragmentTestActivity::class.java, Intent(app, FragmentTestActivity::class.java)
            .putExtra("fragment", ChoosePhotoOptionFragment::class.java.name).putExtra("fragmentArgs", args))
        // The controller starts at the camera destination, so navigating away from it shows up as
        // a new current entry.
        return activity to Screens.navigation(activity.supportFragmentManager.fragments.single(), R.id.cameraFragment, args, activity)
    }

    /**
     * The JPEG is saved at quality 100, and then only its EXIF orientation tag is rewritten, so
     * the pixels stay stored as drawn.
     */
    private fun jpeg(bitmap: Bitmap, orientation: Int): File = File.createTempFile("photo", ".jpg", app.cacheDir).also { file ->
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation"); saveAttributes() }
    }

    /** A landscape image, red on its left half and blue on its right. */
    private fun halves(width: Int = 80, height: Int = 40) = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        // Blue fills the image, then red covers the left half; for example 80 × 40 gives red
        // columns 0 to 39.
        eraseColor(Color.BLUE)
        Canvas(this).drawRect(0f, 0f, width / 2f, height.toFloat(), Paint().apply { color = Color.RED })
    }

    private val skin = Color.rgb(230, 190, 160)

    /** A 300 x 400 portrait on a light background with a skin-coloured face in each of [faces]. */
    private fun portrait(vararg faces: Rect) = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply {
        // The background's red channel is 200, outside isSkin's range, so background pixels never
        // count as face.
        eraseColor(Color.rgb(200, 225, 240))
        // Each rectangle is filled with the same skin colour.
        faces.forEach { Canvas(this).drawRect(it, Paint().apply { color = skin }) }
    }

    private fun turned(bitmap: Bitmap, degrees: Float) =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)

    /**
     * The thresholds are loose, so colours shifted by JPEG compression still match.
     */
    private fun isRed(pixel: Int) = Color.red(pixel) > 200 && Color.blue(pixel) < 60

    /**
     * The skin colour (230, 190, 160) sits in the middle of both ranges.
     */
    private fun isSkin(pixel: Int) = Color.red(pixel) in 215..245 && Color.blue(pixel) in 145..175

    @Test
    fun aDocumentTapGoesThroughTheCountryPickerToThePhotoStep() {
        val activity = home()
        Screens.click(activity, "US Passport")
        assertEquals(R.id.countryPickerFragment, activity.destination().destination.id)

        Screens.click(activity, "Germany")
        Screens.settle(500)
        // The picked country is saved in the settings before the photo step opens.
        assertEquals("DE", GlobalContext.get().get<AppSettings>().getCountry()?.countryCode)
        assertEquals(R.id.cameraFragment, activity.destination().destination.id)
        assertTrue(Screens.texts(activity).containsAll(listOf("Photo for US Passport", "Take a photo", "Choose from gallery")))
    }

    @Test
    fun theRenewalChoiceListsTheDocumentAndItsAlternativeAndGoesOnWithTheChosenOne() {
        val activity = home()
        Screens.click(activity, "US Visa")
        assertEquals(R.id.documentChoiceFragment, activity.destination().destination.id)
        // The choice screen lists the tapped visa next to the passport.
        assertTrue(Screens.texts(activity).containsAll(listOf("US Visa", "US Passport")))

        Screens.click(activity, "US Passport")
        val entry = activity.destination()
        assertEquals(R.id.countryPickerFragment, entry.destination.id)
        // The chosen alternative, document "1", is what is handed on, not the visa that was
        // tapped.
        assertEquals("1", BundleCompat.getParcelable(entry.arguments!!, "documentType", DocumentType::class.java)?.documentId)
    }

    @Test
    fun aGalleryPhotoIsTurnedUprightCroppedToTheFaceAndHandedOnWithItsPathAndSource() {
        val (activity, nav) = photoStep()
        Screens.click(activity, "Choose from gallery")
        // Stored on its side, with the EXIF orientation that turns it upright.
        val sideways = turned(portrait(Rect(120, 100, 180, 180)), -90f)
        Screens.answer(activity, jpeg(sideways, ExifInterface.ORIENTATION_ROTATE_90), grant = true)

        val entry = nav.currentBackStackEntry!!
        assertEquals(R.id.photoVerificationFragmentV2, entry.destination.id)
        val args = entry.arguments!!
        // The gallery path hands on GALLERY as the photo source.
        assertEquals(PhotoSource.GALLERY, args.getSerializable("photoSource"))
        assertEquals("1", BundleCompat.getParcelable(args, "documentType", DocumentType::class.java)?.documentId)
        // Cropped to 3 face widths and 4 face heights around the face, clamped at the top.
        val saved = BitmapFactory.decodeFile(args.getString("photoPath"))
        // The face is 60 × 80, so the crop is 180 × 320. Centred on the face, the top would be 140
        // − 160 = −20, so it is moved to 0.
        assertEquals(180 to 320, saved.width to saved.height)
        // The face spans x 60..120 and y 100..180 in the crop, so (90, 140) is inside it, and (90,
        // 60) is background above it.
        assertTrue(isSkin(saved.getPixel(90, 140)))
        assertFalse(isSkin(saved.getPixel(90, 60)))
    }

    @Test
    fun aCameraPhotoIsHandedOnUnlessItIsNoImageOrShowsNoneOrSeveralFaces() {
        val (activity, nav) = photoStep()
        // A file with a .jpg name but text inside.
        val notAnImage = File.createTempFile("photo", ".jpg", app.cacheDir).apply { writeText("not an image") }
        // Each bad input must leave the step where it was and show its own message.
        listOf(
            notAnImage to "This photo could not be read. Please choose another one.",
            jpeg(portrait(), 1) to "No face was found in this photo. Please choose another one.",
            jpeg(portrait(Rect(40, 100, 100, 180), Rect(200, 100, 260, 180)), 1) to
                "This photo shows more than one person. Please choose a photo of one person."
        ).forEach { (photo, message) ->
            Screens.click(activity, "Take a photo")
            Screens.answer(activity, photo, grant = true)
            assertEquals(R.id.cameraFragment, nav.currentDestination?.id)
            assertTrue(Screens.texts(activity).contains(message))
        }

        Screens.click(activity, "Take a photo")
        // Orientation 1 is the normal EXIF orientation, so the photo is used as drawn.
        Screens.answer(activity, jpeg(portrait(Rect(120, 100, 180, 180)), 1), grant = true)
        assertEquals(R.id.photoVerificationFragmentV2, nav.currentDestination?.id)
        // The camera path is tagged CAMERA_BACK.
        assertEquals(PhotoSource.CAMERA_BACK, nav.currentBackStackEntry!!.arguments!!.getSerializable("photoSource"))
    }

    @Test
    fun aRefusedGalleryPermissionShowsTheDialogThatOpensTheAppsSettings() {
        val (activity, nav) = photoStep()
        Screens.click(activity, "Choose from gallery")
        // No file and a refused permission.
        Screens.answer(activity, null, grant = false)

        // The refusal is tracked as the last event.
        assertEquals("permission_denied", GlobalContext.get().get<AnalyticsTracker>().events.last().name)
        assertTrue(Screens.texts(activity).containsAll(listOf("No access to your photos", "Open settings", "Cancel")))
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog is taken from Robolectric's latest dialog, and its settings button is tapped.
        dialog.findViewById<android.view.View>(R.id.settingsButton)!!.performClick()
        Screens.settle(300)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        // The package URI opens this app's own details page in the settings.
        assertEquals("package:${app.packageName}", opened.dataString)
        assertFalse(dialog.isShowing)
        // The step stays on the camera destination after the dialog.
        assertEquals(R.id.cameraFragment, nav.currentDestination?.id)
    }

    @Test
    fun theRotatorTurnsByTheExifOrientationAndRejectsWhatIsNoImage() {
        val rotator = ImageRotator(app)
        // Each call writes a new 80 × 40 halves JPEG with the given orientation and decodes it.
        fun turned(orientation: Int) = rotator.decodeAndRotateFile(jpeg(halves(), orientation).path)
        // Where the red (left) half ends up: top after 90°, right after 180°, bottom after 270°.
        turned(ExifInterface.ORIENTATION_ROTATE_90).let { assertEquals(40 to 80, it.width to it.height); assertTrue(isRed(it.getPixel(20, 10))) }
        turned(ExifInterface.ORIENTATION_ROTATE_180).let { assertEquals(80 to 40, it.width to it.height); assertTrue(isRed(it.getPixel(70, 20))) }
        turned(ExifInterface.ORIENTATION_ROTATE_270).let { assertEquals(40 to 80, it.width to it.height); assertTrue(isRed(it.getPixel(20, 70))) }
        // Mirrored orientations are left as they are.
        turned(ExifInterface.ORIENTATION_FLIP_HORIZONTAL).let { assertEquals(80 to 40, it.width to it.height); assertTrue(isRed(it.getPixel(10, 20))) }
        // A large photo is decoded sampled down towards 1024 px when asked to.
        val large = rotator.decodeAndRotateFile(jpeg(halves(4200, 2400), 1).path, trySoftwareRescale = true)
        // 4200 × 2400 decodes as 2100 × 1200, so each side is halved.
        assertEquals(2100 to 1200, large.width to large.height)

        val notAnImage = File.createTempFile("photo", ".jpg", app.cacheDir).apply { writeText("not an image") }
        // Text in a .jpg file is rejected with InvalidFileException, not returned as a bitmap.
        assertTrue(runCatching { rotator.decodeAndRotateFile(notAnImage.path) }.exceptionOrNull() is InvalidFileException)
    }

    @Test
    fun cropToFaceKeepsThreeFaceWidthsAndFourHeightsWithinThePhoto() {
        // The tests call the cropper directly with bitmaps and face rectangles, with no detection
        // in between.
        val cropping = PhotoCropping(app)
        // The photo's left 10 px are red, to see where a crop starts.
        fun crop(face: Rect, sample: Int = 1, width: Int = 300, height: Int = 400) = cropping.cropToFace(
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                Canvas(this).drawRect(0f, 0f, 10f, height.toFloat(), Paint().apply { color = Color.RED })
            }, face, sample
        )
        fun size(b: Bitmap) = b.width to b.height

        // A face of 60 × 80 centred at (150, 240) gives a crop at left 60 and top 80, clear of the
        // red strip.
        crop(Rect(120, 200, 180, 280)).let { assertEquals(180 to 320, size(it)); assertFalse(isRed(it.getPixel(5, 5))) }
        // Moved inside at the left and top, trimmed at the right and bottom.
        crop(Rect(10, 10, 70, 90)).let { assertEquals(180 to 320, size(it)); assertTrue(isRed(it.getPixel(5, 5))) }
        // This face is 60 × 100, centred at (270, 350), so the crop of 180 × 400 spans 180..360
        // and 150..550; the photo's edges at 300 and 400 trim it to 120 × 250.
        assertEquals(120 to 250, size(crop(Rect(240, 300, 300, 400))))
        // A face found on a copy sampled down by 2 is cropped from the full photo.
        assertEquals(180 to 320, size(crop(Rect(60, 100, 90, 140), sample = 2)))
        // The crop is scaled down to at most 1920 px on its longer side.
        assertEquals(1920 to 1706, size(crop(Rect(900, 600, 1800, 1800), width = 3000, height = 2400)))
    }

    @Test
    fun cropToHeightKeepsTheBottomOfThePhotoScaledUpOrDown() {
        val cropping = PhotoCropping(app)
        // The photo's bottom 10 px are red, to see where a crop ends.
        fun crop(percent: Float, scale: Float) = cropping.cropToHeight(
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
                // Rows 90 to 99 are red; scaled by 2 they would be rows 180 to 199.
                Canvas(this).drawRect(0f, 90f, 200f, 100f, Paint().apply { color = Color.RED })
            }, percent, scale
        )
        // Scaled down: the whole scaled width and the bottom half of the scaled height.
        crop(0.5f, 0.5f).let { assertEquals(100 to 25, it.width to it.height); assertTrue(isRed(it.getPixel(50, 24))) }
        // Scaled up: the original size centred in the scaled photo, its bottom half.
        crop(0.25f, 2f).let { assertEquals(200 to 50, it.width to it.height); assertFalse(isRed(it.getPixel(100, 49))) }
    }
}
