/*
 * Robolectric tests cover what follows a purchase: sharing a bought photo from the home list, the
 * verified-photo screen opened from status extras, the order and shipping status steps, the
 * rejected-status view and the gift screen. storePhoto writes rows straight into the app
 * database's photos table. The test chooses only the key, document, bought flag and image path
 * there; every other column gets an empty string or 0. destination reports the current navigation
 * destination by its resource entry name. Some tests go through MainActivity and the test server,
 * while others host a single view or fragment in a bare activity.
 */
package online.dravanor.visa.id.app

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import online.dravanor.visa.id.app.presentation.FragmentTestActivity
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.app.presentation.features.gift.GiftFragmentV2
import online.dravanor.visa.id.app.presentation.features.status.status.StatusViewMode
import online.dravanor.visa.id.app.presentation.features.status.status.rejected.RejectedOrderStatusViewV2
import online.dravanor.visa.id.app.presentation.features.verifiedphoto.progress
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.db.AppDatabase
import online.dravanor.visa.id.domain.models.PhotoStatusWithProgress
import online.dravanor.visa.id.domain.models.RejectionReason
import online.dravanor.visa.id.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import status.StatusType
import states.RejectedState
import status.RejectedStatusListener

/** The verified photo with its order status, sharing and the gift screen. */
@RunWith(RobolectricTestRunner::class)
class ResultTest : AppTest() {

    /** The retake label: its parenthesised part does not break across lines. */
    private val RETAKE = "Retake photo (free\u00a0of\u00a0charge)"

    /**
     * bought is stored as 1 or 0. shortPhotoKey is the key's first 6 characters, the same number
     * the result screen shows as the photo number.
     */
    private fun storePhoto(key: String, document: String, bought: Boolean, image: String = "") {
        GlobalContext.get().get<AppDatabase>().openHelper.writableDatabase.insert("photos", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
            put("photoKey", key); put("shortPhotoKey", key.take(6)); put("documentTypeId", document); put("bought", if (bought) 1 else 0)
            put("processedImageFilePath", image)
            listOf("originalFilePath", "documentTypeName", "currency", "seed", "freeImageFilePath", "previewImageFilePath").forEach { put(it, "") }
            listOf("price", "fromCamera", "canBeFixed", "originalValid", "downloadedFree", "canBePrinted",
                "highQualityFreePhotos", "highQualityPremiumPhotos", "hidePhoto", "sharedPhoto").forEach { put(it, 0) }
        })
    }

    private fun destination(activity: MainActivity) =
        activity.resources.getResourceEntryName(activity.findNavController(R.id.fragment).currentDestination!!.id)

    @Test
    fun boughtSavedPhotoOnTheHomeOpensSharing() {
        // A bought photo of document 1 on the home list opens sharing rather than the result
        // screen.
        storePhoto("key1", "1", bought = true)
        val activity = Screens.launch(MainActivity::class.java, launcher())
        Screens.click(activity, "My photos")
        Screens.click(activity, "US Passport")

        assertEquals("shareFragmentV2", destination(activity))
        assertTrue(Screens.texts(activity).containsAll(listOf("Share your photo", "Free photo", "Premium photo", "Printout")))
        Screens.click(activity, "Share")

        // Share starts a chooser around ACTION_SEND. Its stream is a file provider URI to a share
        // image that the app copies from its assets into the cache, and the byte comparison checks
        // the copy is exact.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION") val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://online.dravanor.visa.id.fileprovider/share/share_free_v3.webp", image.toString())
        assertEquals(app.assets.open("share/share_free_v3.webp").readBytes().toList(),
            File(app.cacheDir, "share/share_free_v3.webp").readBytes().toList())
        assertTrue(GlobalContext.get().get<AnalyticsTracker>().events.any { it is AnalyticsTracker.AnalyticsCompanion.ShareEvent })
    }

    @Test
    fun photoStatusLinkOpensTheVerifiedPhotoWithItsRejectionAndRetake() {
        // A photo too small and out of proportion, paid for, then rejected by the helpdesk.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val api = GlobalContext.get().get<ApiClient>()
        // Uploads the photo and pays by card through the real ApiClient. The test server then
        // marks the review HUMAN_REJECTED, so the status the screen fetches is a human rejection.
        val key = runBlocking { api.uploadPhoto(png, "1").photoKey.also { api.postTransaction(it, "card", false, 1) } }
        server.review(key, "HUMAN_REJECTED")
        val file = File(app.filesDir, "photo.png").apply { writeBytes(png) }
        storePhoto(key, "1", bought = true, image = file.path)

        // The status extras make MainActivity open straight on the verified photo for that key.
        val activity = Screens.launch(MainActivity::class.java, launcher().putExtra("data_type", "status").putExtra("data_photo_key", key))

        assertEquals("verifiedPhotoFragmentV2", destination(activity))
        val texts = Screens.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("US Passport", "Photo number: ${key.take(6)}", "✓ Payment", "✓ Photo ready",
            "✗ Photo verification", "resolution", "proportions", RETAKE, "Save photo")))
        // Opening the status also stores the short key as the photo number that the gift screen
        // reads.
        assertEquals(key.take(6), GlobalContext.get().get<AppSettings>().getPhotoNumber())

        activity.findViewById<View>(R.id.btnSave).performClick()
        Screens.settle(500)
        // Save copies the stored image file byte for byte to the Pictures folder as key.jpg.
        assertTrue(File(app.getExternalFilesDir("Pictures"), "$key.jpg").readBytes().contentEquals(png))
        assertTrue(Screens.texts(activity).any { it.startsWith("Photo saved to ") && it.endsWith("$key.jpg") })

        // Retake leads back to the document's product details.
        activity.findViewById<View>(R.id.btnRetake).performClick()
        Screens.settle(500)
        assertEquals("documentProductDetailsFragment", destination(activity))
    }

    @Test
    fun orderStatusSteps() {
        // Renders each step as text:type, with * marking the current step, for example Photo
        // verification:WAITING*.
        fun steps(status: PhotoStatusWithProgress, mode: StatusViewMode = StatusViewMode.ORDER) =
            status.progress(mode) { app.getString(it) }.statuses.map { "${it.text}:${it.type}${if (it.current) "*" else ""}" }
        val paid = PhotoStatusWithProgress.sample(helpdeskStatus = "AUTO_ACCEPTED")

        // Automatic acceptance still waits for the helpdesk; a human one completes the order.
        assertEquals(listOf("Payment:DONE", "Photo ready:DONE", "Photo verification:WAITING*"), steps(paid))
        assertEquals(listOf("Payment:DONE", "Photo ready:DONE", "Photo verification:DONE*"), steps(paid.copy(helpdeskStatus = "HUMAN_ACCEPTED")))
        // HUMAN_HOLD fails the verification step. The text lambda returns an empty string because
        // only the type is checked.
        assertEquals(StatusType.FAILED, paid.copy(helpdeskStatus = "HUMAN_HOLD").progress(StatusViewMode.ORDER) { "" }.statuses[2].type)
        // A refund with no high-quality result fails payment, makes payment the current step and
        // leaves the later steps waiting.
        assertEquals(listOf("Payment:FAILED*", "Photo ready:WAITING", "Photo verification:WAITING"),
            steps(paid.copy(paymentStatus = "REFUND", highQualityResultReady = false)))
        // Shipping mode has its own three steps. SENT completes printing and sending, and delivery
        // waits as the current step.
        assertEquals(listOf("Printed:DONE", "Sent:DONE", "Delivered:WAITING*"), steps(paid.copy(printStatus = "SENT"), StatusViewMode.SHIPPING))
    }

    @Test
    fun rejectedReasonsOpenOneByOneAndRetakeNeedsAHumanRejectionThatAllowsIt() {
        // A bare Activity hosts the view alone, with no navigation around it.
        val activity = Screens.launch(Activity::class.java, Intent())
        val calls = mutableListOf<String>()
        val listener = object : RejectedStatusListener {
            override fun onDismiss() { calls += "retake" }
            override fun onReasonsChanged() { calls += "changed" }
        }
        // The view holds the listener only weakly, so the local listener keeps it reachable for
        // the test.
        val view = RejectedOrderStatusViewV2(activity, null).apply { this.listener = java.lang.ref.WeakReference(listener) }
        activity.setContentView(view)
        val reasons = listOf(RejectionReason("Shadows", "Shadow on the face", "Light the face evenly"), RejectionReason("Glasses", "Glare", "Take the glasses off"))
        fun show(helpdesk: String, retake: Boolean) {
            view.showState(RejectedState(PhotoStatusWithProgress.sample(helpdesk).copy(retake = retake, rejectionReasons = reasons)))
            Screens.settle(100)
        }
        // Collects the texts of visible TextViews depth-first. A hidden parent hides everything
        // below it.
        fun shown(v: View = view): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else -> emptyList()
        }

        // Retake stays hidden both for a human rejection without retake and for an automatic
        // rejection with it, and shows only in the HUMAN_HOLD case with retake.
        show("HUMAN_REJECTED", retake = false)
        assertEquals(View.GONE, view.binding.btnRetake.visibility)
        show("REJECTED", retake = true)
        assertEquals(View.GONE, view.binding.btnRetake.visibility)
        show("HUMAN_HOLD", retake = true)
        assertEquals(View.VISIBLE, view.binding.btnRetake.visibility)
        assertEquals(listOf("Shadows", "Glasses", RETAKE), shown())

        // Clicking the second reason expands its details under the titles, and clicking it again
        // collapses them. Each toggle calls onReasonsChanged, so two changed calls come before
        // retake.
        view.binding.rvReasons.getChildAt(1).performClick()
        Screens.settle(100)
        assertEquals(listOf("Shadows", "Glasses", "Glare", "Take the glasses off", RETAKE), shown())
        view.binding.rvReasons.getChildAt(1).performClick()
        Screens.settle(100)
        assertFalse(shown().contains("Glare"))
        view.binding.btnRetake.performClick()
        assertEquals(listOf("changed", "changed", "retake"), calls)
    }

    @Test
    fun giftShowsThePhotoNumberAndItsValueCopiesItAndOpensTheWebsite() {
        // The photo number is set before the fragment is created, because the gift screen shows it
        // as soon as it is created.
        GlobalContext.get().get<AppSettings>().setPhotoNumber("AB12CD")
        // FragmentTestActivity hosts GiftFragmentV2, named by class, with empty arguments.
        val activity = Screens.launch(FragmentTestActivity::class.java, Intent(app, FragmentTestActivity::class.java)
            .putExtra("fragment", GiftFragmentV2::class.java.name).putExtra("fragmentArgs", Bundle()))

        val texts = Screens.texts(activity)
        assertTrue(texts.containsAll(listOf("Your photo number: AB12CD", "Give a friend 10% off their document photo.",
            "Your friend enters your photo number on our website and gets 10% off.")))
        // Copy puts the bare photo number, without its label, on the clipboard.
        activity.findViewById<TextView>(R.id.btnCopy).performClick()
        assertEquals("AB12CD", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
        // The website button opens the website in an activity and logs gift_website_opened.
        activity.findViewById<TextView>(R.id.btnWebsite).performClick()
        assertEquals(Uri.parse("https://google.com/"), shadowOf(activity).nextStartedActivity.data)
        assertTrue(GlobalContext.get().get<AnalyticsTracker>().events.any { it.name == "gift_website_opened" })
    }
}
