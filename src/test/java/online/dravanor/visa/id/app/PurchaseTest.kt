/*
 * Robolectric tests drive the purchase screen through the app's navigation graph and check where
 * each purchase option, price rule and config switch leads. Two entry paths set it up. open
 * navigates straight to purchaseFragmentV2 with hand-built arguments. fromVerification writes a
 * real PNG, fetches the passport document type from ApiClient and presses Continue on the
 * verification screen. Both apply server config through DomainUtils from Koin's GlobalContext
 * after launch and before navigating, so the screen reads that config when it is created. Small
 * MainActivity extensions find the purchase fragment, its views, the current destination and its
 * arguments, and billingBackOn restores PurchaseAvailability after every test.
 */
package online.dravanor.visa.id.app

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import billing.PurchaseAvailability
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.app.presentation.features.ads.AppAdActivity
import online.dravanor.visa.id.app.presentation.features.purchase.PurchaseFragmentV2
import online.dravanor.visa.id.app.presentation.features.share.sharereciever.ShareReciever
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoSource
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import printout.ProductPrintoutView

/** The purchase screen as the graph opens it (verification's actionToPhotoPurchase), and what it leads to. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest : AppTest() {

    /**
     * One document type is shared by every open call and goes into the navigation bundle under
     * documentType.
     */
    private val document = DocumentType.sample()

    /**
     * Builds PhotoData positionally, with file filling two path arguments, so the empty default
     * gives a photo with no image on disk. Tests change single fields with copy, such as
     * priceWithDelivery2 and priceWithDelivery3 set to -1.
     */
    private fun photo(file: String = "") = PhotoData(
        "pk1", "SK1", 10f, 15f, 20f, 35f, "USD", 7L, file, file, null, null, true, "", true, true,
        false, false, 0L, false, false, false
    )

    /**
     * Runs after each test, so the test that turns billing off does not leave PurchaseAvailability
     * disabled for the tests that follow.
     */
    @After
    fun billingBackOn() = PurchaseAvailability.setEnabled(true)

    /** Starts the app, applies [config] as the server's, and opens the purchase screen with the graph's arguments. */
    private fun open(
        vararg config: Pair<String, Any>,
        photo: PhotoData = photo(),
        promo: PromoModel? = null,
        exitOffer: Boolean = false,
    ): MainActivity {
        val activity = Screens.launch(MainActivity::class.java, launcher())
        // Config is applied after launch and before navigate, so the purchase screen sees these
        // values from its first load. Each value passes through primitive first.
        GlobalContext.get().get<DomainUtils>().apply(config.associate { (k, v) -> k to primitive(v) })
        // The bundle keys mirror the graph's arguments. A null promoModel means no promo, and
        // showExitOffer decides whether back may lead to the exit offer.
        activity.findNavController(R.id.fragment).navigate(
            R.id.purchaseFragmentV2,
            bundleOf("documentType" to document, "photoData" to photo, "promoModel" to promo, "showExitOffer" to exitOffer)
        )
        // Settles for 500 before returning, so the screen's first load is done before a test reads
        // its texts or clicks.
        Screens.settle(500)
        return activity
    }

    /** A 600x600 photo handed to verification (as the photo step does), then Continue: the graph's actionToPhotoPurchase. */
    private fun fromVerification(vararg config: Pair<String, Any>): MainActivity {
        // A 600x600 all-black RGB PNG in the cache directory is the photo handed to verification,
        // given by path.
        val file = File(app.cacheDir, "photo.png").also { ImageIO.write(BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "png", it) }
        val activity = Screens.launch(MainActivity::class.java, launcher())
        GlobalContext.get().get<DomainUtils>().apply(config.associate { (k, v) -> k to primitive(v) })
        // The passport is the document type with id "1" returned by ApiClient, fetched blocking.
        // first throws if the server returns no such id.
        val passport = runBlocking { GlobalContext.get().get<ApiClient>().documentTypes("en") }.first { it.documentId == "1" }
        activity.findNavController(R.id.fragment).navigate(R.id.photoVerificationFragmentV2,
            bundleOf("photoPath" to file.path, "photoSource" to PhotoSource.CAMERA_FRONT, "documentType" to passport))
        Screens.settle()
        // Pressing Continue on verification fires actionToPhotoPurchase, so the purchase arguments
        // here come from verification rather than from this test.
        Screens.click(activity, "Continue")
        return activity
    }

    /**
     * Numbers and booleans keep their JSON type, and anything else becomes a JSON string. For
     * example, 1 stays the number 1, true stays a boolean, and the JSON array text passed for
     * documentPrices is applied as one string value.
     */
    private fun primitive(v: Any): JsonElement = when (v) {
        is Number -> JsonPrimitive(v)
        is Boolean -> JsonPrimitive(v)
        else -> JsonPrimitive(v.toString())
    }

    /**
     * host is the nav host fragment, and the purchase screen is its first child of type
     * PurchaseFragmentV2. Each !! turns a missing fragment, view, destination or argument bundle
     * into an immediate test failure.
     */
    private fun MainActivity.host() = supportFragmentManager.findFragmentById(R.id.fragment)!!
    private fun MainActivity.purchase() = host().childFragmentManager.fragments.filterIsInstance<PurchaseFragmentV2>().first()
    private fun MainActivity.view(id: Int): View = purchase().requireView().findViewById(id)!!
    /**
     * Destinations are compared by resource entry name, such as paymentFragmentV2, instead of by
     * numeric id.
     */
    private fun MainActivity.destination() = resources.getResourceEntryName(findNavController(R.id.fragment).currentDestination!!.id)
    private fun MainActivity.arguments() = findNavController(R.id.fragment).currentBackStackEntry!!.arguments!!
    /**
     * Clicks the buy button, then settles so the navigation, dialog or activity start it triggers
     * has happened before the next assertion.
     */
    private fun MainActivity.buy() {
        view(R.id.btnBuy).performClick()
        Screens.settle(500)
    }
    /**
     * The last DialogFragment child is the dialog shown most recently over the nav host.
     */
    private fun MainActivity.dialog() = host().childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
    private fun MainActivity.visible(id: Int) = view(id).visibility == View.VISIBLE
    /**
     * single fails unless exactly one photo is stored, so each test calling this expects its flow
     * to have saved exactly one photo.
     */
    private fun storedPhoto() = runBlocking { GlobalContext.get().get<PhotoRepository>().photos() }.single().photo

    @Test
    fun fromVerificationDigitalGoesToCheckoutAndPrintoutsToTheDeliveryForm() {
        // Mode 1 offers the digital photo and printouts by post, with digital preselected at
        // 14.95.
        val activity = fromVerification("purchaseOptionsMode" to 1)
        assertTrue(Screens.texts(activity).containsAll(listOf("Digital photo", "Printouts by post", "Buy photo for 14.95 $")))

        // Buying digital goes to checkout for one photo without shipment, carrying the verified
        // photo's key.
        activity.buy()
        assertEquals("paymentFragmentV2", activity.destination())
        val checkout = activity.arguments()
        assertEquals(1, checkout.getInt("photoCount"))
        assertFalse(checkout.getBoolean("isShipment"))
        assertTrue(checkout.getParcelable<PhotoData>("photoData")!!.photoKey.isNotEmpty())

        // Popping back from checkout rebuilds the purchase screen, so the printout option is
        // clicked on the new view, which switches the price to 19.95.
        activity.findNavController(R.id.fragment).popBackStack()
        Screens.settle(300)
        activity.view(R.id.optionPrintout).performClick()
        assertTrue(Screens.texts(activity).contains("Buy photo for 19.95 $"))
        // Printouts need an address, so this buy goes to the delivery form instead of checkout,
        // still for one photo.
        activity.buy()
        assertEquals("deliveryFormV2Fragment", activity.destination())
        assertEquals(1, activity.arguments().getInt("photoCount"))
        // Each buy logs purchase_started with the price shown at that moment, and the two events
        // keep their order.
        assertEquals(
            listOf("14.95", "19.95"),
            GlobalContext.get().get<AnalyticsTracker>().events.filter { it.name == "purchase_started" }.map { it.params["price"] }
        )
    }

    @Test
    fun promoDisplayPriceAndChildAgeRules() {
        // The promo starts now. The expected texts show the base price 10 cut by 20% to 8.
        val promo = PromoModel("P20", System.currentTimeMillis(), 60, 20)
        val withPromo = open("purchaseOptionsMode" to 1, promo = promo)
        assertTrue(Screens.texts(withPromo).containsAll(listOf("10 $", "8 $", "Buy photo for 8 $", "-20%")))

        // With promoStart set to 0, the promo's start lies far in the past and counts as ended, so
        // the full 10 is charged.
        val ended = open("purchaseOptionsMode" to 1, promo = promo.copy(promoStart = 0))
        assertTrue(Screens.texts(ended).contains("Buy photo for 10 $"))

        // A documentPrices entry for document 1 replaces the shown price, and 12.5 is printed with
        // two decimals as 12.50.
        val display = open("purchaseOptionsMode" to 1, "documentPrices" to """[{"documentId":"1","price":12.5}]""")
        assertTrue(Screens.texts(display).containsAll(listOf("12.50 $", "Buy photo for 12.50 $")))

        val sheets = open("purchaseOptionsMode" to 1)
        // Back from the checkout, the screen's new view shows the sheets chosen on it.
        sheets.buy()
        sheets.findNavController(R.id.fragment).popBackStack()
        Screens.settle(300)
        // Selects printouts, then picks the card's 4 photos product. With two photos per sheet
        // that is two sheets, and the test expects 20 both on the button and on the card, with
        // photoCount 2 passed on.
        sheets.view(R.id.optionPrintout).performClick()
        (sheets.view(R.id.optionPrintout) as ViewGroup).let { card -> (0 until card.childCount).map(card::getChildAt) }
            .filterIsInstance<ProductPrintoutView>().first { it.text == "4 photos" }.performClick()
        assertTrue("two sheets of two photos", Screens.texts(sheets).contains("Buy photos for 20 $"))
        assertEquals("20 $", sheets.view(R.id.optionPrintout).findViewById<android.widget.TextView>(R.id.tvPromoProductPrice)!!.text.toString())
        sheets.buy()
        assertEquals(2, sheets.arguments().getInt("photoCount"))

        // Verification stores -1 for a sheet count that the document has no price for.
        val oneSheet = open("purchaseOptionsMode" to 1, photo = photo().copy(priceWithDelivery2 = -1f, priceWithDelivery3 = -1f))
        // With both larger sheet prices set to -1, only the 2 photos product is left on the card.
        oneSheet.view(R.id.optionPrintout).performClick()
        assertEquals(listOf("2 photos"), (oneSheet.view(R.id.optionPrintout) as ViewGroup).let { card -> (0 until card.childCount).map(card::getChildAt) }
            .filterIsInstance<ProductPrintoutView>().map { it.text })

        // Child age, a display price and a promo are applied together to check their priority
        // against one another.
        val shown = open("purchaseOptionsMode" to 1, "childAge" to 12, "documentPrices" to """[{"documentId":"1","price":12.5}]""", promo = promo)
        assertTrue("a promo wins over the display price", Screens.texts(shown).contains("Buy photo for 8 $"))
        assertFalse("child age is asked only for child documents", shown.visible(R.id.cbChildAge))
    }

    @Test
    fun optionsModeDecidesTheOptionsAndTheDefaultChoice() {
        // Mode 0 shows free and digital but not share, with free preselected and labelled FREE.
        val free = open("purchaseOptionsMode" to 0)
        assertTrue(free.visible(R.id.optionFree) && free.visible(R.id.optionDigital) && !free.visible(R.id.optionShare))
        assertTrue(free.view(R.id.optionFree).isSelected)
        assertTrue(Screens.texts(free).containsAll(listOf("Get free photo", "FREE")))

        // With no purchaseOptionsMode applied, only printouts are offered, and printouts are
        // preselected.
        val printoutOnly = open()
        assertTrue(printoutOnly.visible(R.id.optionPrintout) && !printoutOnly.visible(R.id.optionDigital) && !printoutOnly.visible(R.id.optionFree))
        assertTrue(printoutOnly.view(R.id.optionPrintout).isSelected)

        // Mode 3 shows share and free and hides both paid options.
        val share = open("purchaseOptionsMode" to 3)
        assertTrue(share.visible(R.id.optionShare) && share.visible(R.id.optionFree) && !share.visible(R.id.optionDigital) && !share.visible(R.id.optionPrintout))
        assertTrue(Screens.texts(share).contains("Share and get photo"))

        // Listing document 1 in requiredPrintedDocuments shows the required-printouts notice.
        val required = open("purchaseOptionsMode" to 1, "requiredPrintedDocuments" to """[{"documentId":"1"}]""")
        assertTrue(required.visible(R.id.requiredPrintoutsInfo))
    }

    @Test
    fun freePhotoAsksForAdConsentOnceThenShowsTheAdAndEndsUnpaid() {
        // In free mode, buy first asks for personalised-ad consent. The dialog cannot be
        // cancelled, so the user must answer it.
        val activity = fromVerification("purchaseOptionsMode" to 0)
        activity.buy()
        assertTrue(Screens.texts(activity).containsAll(listOf("Personalised ads", "May we show you ads that match your interests?")))
        assertFalse(activity.dialog().isCancelable)
        // Confirming stores personalised ads as enabled in AppSettings.
        activity.dialog().requireView().findViewById<View>(R.id.btnConfirm)!!.performClick()
        Screens.settle(300)
        assertEquals(true, GlobalContext.get().get<AppSettings>().personalizedAdsEnabled())

        // The ad screen is started for a result. The test builds AppAdActivity from that same
        // intent and then feeds RESULT_OK back to the purchase screen itself.
        val adIntent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AppAdActivity::class.java.name, adIntent.intent.component!!.className)
        val ad = Robolectric.buildActivity(AppAdActivity::class.java, adIntent.intent).setup().get()
        Screens.settle(500)
        assertTrue("the ad loads, closes and the ad screen finishes", ad.isFinishing)
        shadowOf(activity).receiveResult(adIntent.intent, Activity.RESULT_OK, null)
        Screens.settle(300)
        // After the ad, the flow ends on the verified photo, and the stored photo is marked
        // downloadedFree.
        assertEquals("verifiedPhotoFragmentV2", activity.destination())
        assertTrue(storedPhoto().downloadedFree)

        // A second open in the same test finds consent already stored, so buy starts the ad at
        // once.
        val again = open("purchaseOptionsMode" to 0)
        again.buy()
        assertEquals("no second consent question", AppAdActivity::class.java.name, shadowOf(again).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun productPopupOpensFromTheFeaturesOnlyWhenConfigured() {
        // An 8-byte file gives the photo a path that exists on disk.
        val file = File(app.cacheDir, "user.jpg").apply { writeBytes(ByteArray(8)) }
        val off = open("purchaseOptionsMode" to 1, photo = photo(file.path))
        Screens.texts(off)
        // Without productPopup, the feature click leaves navigation on the purchase screen.
        off.purchase().onVerificationClick()
        Screens.settle(300)
        assertEquals("purchaseFragmentV2", off.destination())

        val on = open("purchaseOptionsMode" to 1, "productPopup" to true, photo = photo(file.path))
        Screens.texts(on)
        // The feature row is found by its text among the RecyclerView's laid-out children. first
        // fails if that row is not bound.
        val rows = on.view(R.id.rvProductFeatures) as androidx.recyclerview.widget.RecyclerView
        val verification = (0 until rows.childCount).map(rows::getChildAt)
            .first { it.findViewById<android.widget.TextView>(R.id.tvFeatureText)!!.text == "Expert verification" }
        verification.performClick()
        Screens.settle(300)
        assertEquals("productPopupV2Dialog", on.destination())
        assertTrue(Screens.texts(on).containsAll(listOf("Expert verification", "An expert checks your photo against the official rules before you use it.")))
        // The popup shows the photo image, since this PhotoData points at an existing file.
        assertEquals(View.VISIBLE, on.dialog().requireView().findViewById<View>(R.id.photoImage)!!.visibility)
    }

    @Test
    fun sharingThePhotoOpensTheChooserReportsTheShareAndFreesThePhoto() {
        val file = File(app.cacheDir, "free.jpg").apply { writeBytes(ByteArray(16)) }
        // In mode 3, buy opens the Share the app dialog, and its share button starts a chooser for
        // a result.
        val activity = open("purchaseOptionsMode" to 3, photo = photo(file.path))
        activity.buy()
        assertTrue(Screens.texts(activity).contains("Share the app"))
        activity.dialog().requireView().findViewById<View>(R.id.btnShare)!!.performClick()
        Screens.settle(300)

        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // The chooser wraps the actual send intent, which carries a JPEG.
        @Suppress("DEPRECATION")
        val send = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", send.type)

        // The share receiver is called directly with an explicit intent, and it records the share
        // analytics event.
        ShareReciever().onReceive(app, Intent(app, ShareReciever::class.java))
        assertTrue(GlobalContext.get().get<AnalyticsTracker>().events.any { it.name == "share" })
        // Returning from the chooser finishes the free path on the verified photo.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        Screens.settle(300)
        assertEquals("verifiedPhotoFragmentV2", activity.destination())
    }

    @Test
    fun withBillingOffTheFreeOfferIsOrderedAndAServerErrorCanBeRetried() {
        // With billing off, the paid mode goes straight through as a free order. The server
        // records a single transaction with paymentMethod free, and the stored photo is marked
        // bought.
        PurchaseAvailability.setEnabled(false)
        val ordered = fromVerification("purchaseOptionsMode" to 1)
        Screens.settle(1000)
        assertEquals("verifiedPhotoFragmentV2", ordered.destination())
        assertTrue(Screens.texts(ordered).contains("Thank you for your purchase!"))
        // The transaction field comes back as a quoted JSON string, so its quotes are trimmed
        // before comparing.
        assertEquals("free", server.transactions.single()["paymentMethod"].toString().trim('"'))
        assertTrue(storedPhoto().bought)

        // Here the server does not know the hand-built photo key. The screen shows the error state
        // instead of the buy button, and retrying fails the same way and stays on the purchase
        // screen.
        val activity = open("purchaseOptionsMode" to 1)
        Screens.settle(1000)
        assertFalse(activity.visible(R.id.btnBuy))
        assertTrue(activity.visible(R.id.errorContainer))
        assertTrue(Screens.texts(activity).contains("Unknown photo"))
        activity.view(R.id.btnRetry).performClick()
        Screens.settle(1000)
        assertTrue(activity.visible(R.id.errorContainer))
        assertEquals("purchaseFragmentV2", activity.destination())
    }

    @Test
    fun backOffersTheExitOfferOnlyWhenAskedAndInAPaidMode() {
        // With showExitOffer in a paid mode, back moves to the exit offer, which names the
        // document and its price of 10.
        val offer = open("purchaseOptionsMode" to 1, exitOffer = true)
        offer.onBackPressedDispatcher.onBackPressed()
        Screens.settle(600)
        assertEquals("exitOfferFragment", offer.destination())
        assertTrue(Screens.texts(offer).contains("US Passport for 10 $: buy it now before you go."))

        // In free mode the same flag is ignored, and back returns to the document chooser.
        val free = open("purchaseOptionsMode" to 0, exitOffer = true)
        free.onBackPressedDispatcher.onBackPressed()
        Screens.settle(600)
        assertEquals("documentTypeChooserV2", free.destination())
    }
}
