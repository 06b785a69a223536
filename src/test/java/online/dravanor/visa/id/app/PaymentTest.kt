/*
 * Robolectric tests drive the payment screens through fake payment services and a fake server,
 * then check what the server recorded, what the device database holds and where navigation ends.
 * Each test either opens a checkout in the fragment test activity or reaches it through the real
 * purchase screen in the main activity, fills the form, taps Pay and plays the payment host's
 * result back. Helpers have to run in order: a test opens a checkout, then fills the form, then
 * pays, then runs the payment host. All helpers share the host, the nav controller and static
 * approval flags. The flags are reset after every test.
 */
package online.dravanor.visa.id.app

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.navigation.findNavController
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.app.presentation.features.purchase.PurchaseFragmentV2
import online.dravanor.visa.id.data.db.AppDatabase
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import com.braintreepayments.api.BraintreeClient
import com.fenvivia.androidapi.services.FenviViaService
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import online.dravanor.visa.id.app.presentation.FragmentTestActivity
import online.dravanor.visa.id.app.presentation.features.payment.PaymentFragmentV2
import online.dravanor.visa.id.app.presentation.features.payment.PaymentFragmentV3
import online.dravanor.visa.id.app.presentation.features.payment.braintree_payment.BraintreePaymentActivity
import online.dravanor.visa.id.app.presentation.features.payment.fenvivia_payment.FenviviaPaymentActivity
import online.dravanor.visa.id.app.presentation.features.web.PayUWebViewFragment
import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.png
import online.dravanor.visa.id.domain.models.DeliveryMethod
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.BluesnapPaymentData
import paymentrequest.PaymentRequest

/** Checkout V2 (from the purchase) and checkout V3 (from the fragment host) with their payment hosts, Braintree and FenviVia; the PayU page. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest : AppTest() {

    /**
     * Activity that holds the checkout under test; the helpers read its fragments and its started
     * activities, so every test sets it before filling the form or paying.
     */
    private lateinit var host: FragmentActivity
    /**
     * Controller that the checkout or page navigates with; the tests read their destination
     * assertions from it.
     */
    private lateinit var nav: NavHostController
    /**
     * Searches both the top-level fragments and their children, so the checkout is found directly
     * in the test activity and also inside the main activity's nav host; first() throws when no
     * checkout is showing.
     */
    private val checkout get() = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
        .filterIsInstance<PaymentFragmentV2>().first()
    private val form get() = checkout.binding.paymentDetailsForm
    /**
     * Recording tracker from the test's dependency graph, whose events the error tests inspect.
     */
    private val tracker get() = GlobalContext.get().get<AnalyticsTracker>()

    @After
    fun unpay() {
        BraintreeClient.approved = false
        FenviViaService.approved = false
    }

    /**
     * Asks the API again on every read for the English document types and picks id "1", the US
     * passport that the prices and texts below assume.
     */
    private val document get() = runBlocking { GlobalContext.get().get<ApiClient>().documentTypes("en") }.first { it.documentId == "1" }

    /** A newly uploaded US passport photo, or the photo with [key]. */
    private fun photo(key: String = runBlocking { GlobalContext.get().get<ApiClient>().uploadPhoto(png(600, 600), "1") }.photoKey) =
        PhotoData(key, null, document.price!!, document.priceWithDelivery, null, null, "USD", 1, "", "", null, null,
            true, "", false, false, false, false, 0, false, false, false)

    /** Opens the checkout of a newly uploaded US passport photo, as the purchase hands it on. */
    private fun open(shipment: Boolean = false, count: Int = 1, promo: PromoModel? = null) {
        // Each open uploads a fresh photo, so the server knows a new key each time.
        val photo = photo()
        // These keys are the arguments that the purchase screen passes to the checkout.
        val args = Bundle().apply {
            putParcelable("photoData", photo); putParcelable("documentType", document); putBoolean("isShipment", shipment)
            putInt("photoCount", count); putParcelable("promoModel", promo)
        }
        val intent = Intent(app, FragmentTestActivity::class.java)
            .putExtra("fragment", PaymentFragmentV2::class.java.name).putExtra("fragmentArgs", args)
        // The test activity builds the fragment named in the extras from the bundle.
        host = Screens.launch(FragmentTestActivity::class.java, intent, 1000)
        // Without a controller the checkout's navigate calls would fail, so it gets one placed at
        // its own destination.
        navigateTo(checkout, R.id.paymentFragmentV2, args)
    }

    /** Gives [screen] the app's graph, at [destination] (if any) over the splash, as if navigated to. */
    private fun navigateTo(screen: Fragment, destination: Int?, args: Bundle) {
        // The controller is kept, so later assertions and recreate() use the same back stack.
        nav = Screens.navigation(screen, destination, args)
    }

    /** Destroys [screen]'s view and makes it anew, as a return from the back stack does. */
    private fun recreate(screen: Fragment) {
        // detach and attach with commitNow tear down and rebuild the view synchronously; the new
        // view has no controller, so the next step sets it again.
        host.supportFragmentManager.beginTransaction().detach(screen).commitNow()
        host.supportFragmentManager.beginTransaction().attach(screen).commitNow()
        Navigation.setViewNavController(screen.requireView(), nav)
        Screens.settle(300)
    }

    private fun fillCard(email: String = "ann@example.com", expiry: String = "1230") {
        // Every argument has a default, so a test changes only the field it wants to make invalid;
        // the default expiry passes validation, while "0120" is rejected in the tests below.
        form.email = email
        form.binding.etCardNumber.setText("4111111111111111")
        form.binding.etExpirationDate.setText(expiry)
        form.binding.cvvCardEditText.setText("123")
    }

    /** Taps Pay; answers the payment host that the checkout opened, if it opened one. */
    private fun pay(): Intent? {
        // Settling lets the click's coroutines finish before the started activity is read.
        checkout.binding.btnBuyPhoto.performClick()
        Screens.settle(500)
        // Robolectric pops each recorded launch once, so null here means the checkout started no
        // payment, as after a validation error.
        return shadowOf(host).nextStartedActivityForResult?.intent
    }

    /** Runs the payment host as Android would and hands its result back to the checkout. */
    private fun <T : Activity> runHost(cls: Class<T>, intent: Intent): Intent? {
        // Only onCreate runs: the payment host has to decide and finish at once, which the next
        // assertion demands.
        val paymentHost = Robolectric.buildActivity(cls, intent).create().get()
        assertTrue(paymentHost.isFinishing)
        val result = shadowOf(paymentHost).resultIntent
        // The original intent is passed back so that Robolectric matches the result to the
        // checkout's registered launcher.
        shadowOf(host).receiveResult(intent, shadowOf(paymentHost).resultCode, result)
        Screens.settle(1000)
        return result
    }

    private fun texts() = Screens.texts(host)

    /** Saves the uploaded US passport photo with [key] on the device, not bought yet, as verification does. */
    private fun store(key: String): String {
        // The row mirrors the columns that the photos table requires; every flag is 0, so the
        // photo counts as not bought.
        val values = ContentValues().apply {
            put("photoKey", key); put("documentTypeId", "1"); put("price", 14.95f); put("currency", "USD")
            listOf("originalFilePath", "documentTypeName", "seed", "freeImageFilePath", "previewImageFilePath").forEach { put(it, "") }
            listOf("fromCamera", "canBeFixed", "originalValid", "bought", "downloadedFree", "canBePrinted",
                "highQualityFreePhotos", "highQualityPremiumPhotos", "hidePhoto", "sharedPhoto").forEach { put(it, 0) }
        }
        // This writes straight to the database, bypassing the repository, as a photo left by an
        // earlier verification would be.
        GlobalContext.get().get<AppDatabase>().openHelper.writableDatabase.insert("photos", SQLiteDatabase.CONFLICT_ABORT, values)
        return key
    }

    /**
     * Throws when the repository has no photo with the key.
     */
    private fun stored(key: String) = runBlocking { GlobalContext.get().get<PhotoRepository>().findByKey(key) }!!.photo

    @Test
    fun theCheckoutOpensFromThePurchaseOfAStoredPhotoWhichOpensAsBoughtOncePaid() {
        // The photo is uploaded and also stored, so the link below can find it on the server and
        // on the device.
        val key = store(photo().photoKey)
        // setClass routes the view link to the main activity, as if it were opened from outside
        // the app.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/thank-you/$key")).setClass(app, MainActivity::class.java)
        val main = Screens.launch(MainActivity::class.java, link)
        val navHost = main.supportFragmentManager.findFragmentById(R.id.fragment)!!
        // The link has to land on the purchase screen, otherwise this cast throws.
        val purchase = navHost.childFragmentManager.primaryNavigationFragment as PurchaseFragmentV2

        purchase.binding.optionDigital.performClick()
        purchase.onBuyClicked()
        Screens.settle(1000)

        // The purchase hands on to the V2 checkout, which shows the stored price.
        assertEquals(R.id.paymentFragmentV2, main.findNavController(R.id.fragment).currentDestination!!.id)
        assertTrue("Pay 14.95 $" in Screens.texts(main))

        // From here the helpers work on the main activity instead of the test activity.
        host = main
        fillCard()
        BraintreeClient.approved = true
        runHost(BraintreePaymentActivity::class.java, pay()!!)
        val stored = stored(key)
        assertTrue(stored.bought && stored.purchasedDate != null)
        // The seed comes from the server's status for the key, so the device row was refreshed
        // after payment.
        assertEquals(runBlocking { GlobalContext.get().get<ApiClient>().photoStatuses(listOf(key)) }.single().result.seed, stored.seed)

        // The thank-you link now opens the paid photo, and so does My photos (its share screen).
        val again = Screens.launch(MainActivity::class.java, link)
        // A new launch with the same link now resolves to the bought photo, not to the purchase.
        assertEquals(R.id.verifiedPhotoFragmentV2, again.findNavController(R.id.fragment).currentDestination!!.id)
        // The link opens its photo once: back reaches the home.
        again.onBackPressedDispatcher.onBackPressed()
        Screens.settle(1000)
        // The link's photo is not left on the back stack, so back ends at the document chooser.
        assertEquals(R.id.documentTypeChooserV2, again.findNavController(R.id.fragment).currentDestination!!.id)
        val home = Screens.launch(MainActivity::class.java, launcher())
        Screens.click(home, "My photos")
        Screens.click(home, "US Passport")
        assertEquals(R.id.shareFragmentV2, home.findNavController(R.id.fragment).currentDestination!!.id)
    }

    @Test
    fun aPaidCardPaymentIsRecordedAndLeadsToTheVerifiedPhoto() {
        open()
        // A checkout whose view was made anew pays once, through its own launcher.
        recreate(checkout)
        fillCard()
        BraintreeClient.approved = true

        val intent = pay()!!
        assertEquals(BraintreePaymentActivity::class.java.name, intent.component!!.className)
        // The request handed to the payment host carries the one client token that the fake server
        // issued.
        assertEquals(server.clientTokens.single(), BundleCompat.getParcelable(intent.extras!!, "data", PaymentRequest::class.java)!!.event.token)
        runHost(BraintreePaymentActivity::class.java, intent)

        val transaction = server.transactions.single()
        assertEquals("card", transaction["paymentMethod"]!!.jsonPrimitive.content)
        assertEquals(JsonPrimitive(1), transaction["quantity"])
        assertTrue(transaction["paymentToken"]!!.jsonPrimitive.content.startsWith("bt-"))
        // 14.95 USD is the US passport price that was uploaded with the photo.
        assertEquals(listOf("14.95", "USD"), listOf("amount", "currency").map { transaction[it]!!.jsonPrimitive.content })
        assertEquals(R.id.verifiedPhotoFragmentV2, nav.currentDestination!!.id)
        // The verified screen learns from its arguments that it was reached by paying.
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getBoolean("paymentCompleted"))
    }

    @Test
    fun aPaidOrderLeavesThePurchaseFlowSoBackDoesNotReturnToTheCheckout() {
        val main = Screens.launch(MainActivity::class.java, launcher())
        val nav = main.findNavController(R.id.fragment)
        // The purchase is entered from the home here, so the back stack holds the chooser, the
        // purchase and then the checkout.
        nav.navigate(R.id.purchaseFragmentV2, bundleOf("documentType" to document, "photoData" to photo(), "promoModel" to null))
        Screens.settle(500)
        val navHost = main.supportFragmentManager.findFragmentById(R.id.fragment)!!
        (navHost.childFragmentManager.primaryNavigationFragment as PurchaseFragmentV2).apply { binding.optionDigital.performClick(); onBuyClicked() }
        Screens.settle(1000)
        host = main
        fillCard()
        BraintreeClient.approved = true

        runHost(BraintreePaymentActivity::class.java, pay()!!)
        assertEquals(R.id.verifiedPhotoFragmentV2, nav.currentDestination!!.id)

        main.onBackPressedDispatcher.onBackPressed()
        Screens.settle(1000)
        // The nav graph's own entry sits on the back stack, so it is filtered out; only the
        // chooser may remain, with no purchase or checkout.
        assertEquals(listOf(R.id.documentTypeChooserV2), nav.currentBackStack.value.map { it.destination.id }.filter { it != nav.graph.id })
    }

    @Test
    fun aDeclinedCardShowsTheGatewaysMessageAndAsksForTheCvvAgain() {
        open()
        fillCard()
        // Hiding the CVV first lets the last assertions see the decline bring it back.
        checkout.binding.paymentDetailsForm.setCVVVisible(false)

        // No approval is set, so the fake host declines.
        runHost(BraintreePaymentActivity::class.java, pay()!!)

        assertTrue(server.transactions.isEmpty())
        assertEquals(R.id.paymentFragmentV2, nav.currentDestination!!.id)
        assertTrue(texts().any { it.startsWith("Payment declined") })
        assertTrue(checkout.binding.paymentDetailsForm.binding.cvvCardEditText.visibility == View.VISIBLE)
        // The tracker gets the gateway's message, not a generic one.
        assertTrue(tracker.events.any { it.name == "payment_error" && "declined" in it.params["message"].toString() })
        // The button is back to its price, ready for another try.
        assertEquals("Pay 14.95 $", checkout.binding.btnBuyPhoto.text.toString())
    }

    @Test
    fun anEmptyEmailOrAnExpiredDateStartsNoPayment() {
        open()
        // A whole card number typed in (the cursor at its end), with no field to its right to move on to.
        form.binding.etCardNumber.binding.etCard.append("5555555555554444")
        Screens.settle(100)
        fillCard(email = "")
        // pay() returning null proves no payment host was launched.
        assertNull(pay())
        assertTrue(app.getString(R.string.all_empy_field_err) in texts())

        // The email is valid again here, so only the expiry can be blocking the payment.
        fillCard(expiry = "0120")
        assertNull(pay())
        assertTrue(app.getString(R.string.payment_expiration_date_error) in texts())
        assertTrue(tracker.events.any { it.name == "payment_form_invalid" && it.params["expiration"] == "invalid" })
    }

    @Test
    fun thePriceOfPrintoutsIncludesDeliveryLessThePromo() {
        val promo = PromoModel("SPRING", System.currentTimeMillis(), 60, 20)
        // Printouts with delivery, a photo count of 2 and a promo.
        open(shipment = true, count = 2, promo = promo)

        // 2 x 19.95 with delivery, less 20 %.
        assertEquals("Pay 31.92 $", checkout.binding.btnBuyPhoto.text.toString())
        assertTrue("-20% promo" in texts())
    }

    @Test
    fun theChosenPaymentMethodIsRememberedForTheNextCheckout() {
        open()
        checkout.binding.payPalOption.performClick()
        // Screens.close ends the first checkout, so the second one reads the choice from storage
        // and not from a surviving view.
        Screens.close()

        open()
        assertTrue(checkout.binding.payPalOption.isSelected)
        assertFalse(checkout.binding.creditCardOption.isSelected)
        // With PayPal chosen, the card fields are hidden.
        assertEquals(View.GONE, form.binding.etCardNumber.visibility)
    }

    @Test
    fun theFenviViaEngineTakesThePaymentWhenTheConfigSaysSo() {
        // Config value 1 switches the engine; the change stays in the DomainUtils instance in the
        // app's dependency graph.
        GlobalContext.get().get<DomainUtils>().apply(mapOf("paymentService" to JsonPrimitive(1)))
        open()
        fillCard()
        FenviViaService.approved = true

        var intent = pay()!!
        assertEquals(FenviviaPaymentActivity::class.java.name, intent.component!!.className)
        // A service that can't be set up (no token) ends the payment as an error; the checkout can pay again.
        val data = BundleCompat.getParcelable(intent.extras!!, "data", BluesnapPaymentData::class.java)!!
        // The host is run with a copy of the request in which the second argument of
        // BluesnapPaymentData was replaced, so the service fails to set up and reports an error.
        runHost(FenviviaPaymentActivity::class.java, Intent(intent).putExtra("data", BluesnapPaymentData(data.event, "", data.amount)))
        assertTrue(app.getString(R.string.payment_unavailable) in texts())
        // A second tap must start a new payment, which shows the checkout re-enabled itself after
        // the error.
        intent = pay()!!
        runHost(FenviviaPaymentActivity::class.java, intent)

        // The failed attempt recorded nothing; only the second one did.
        assertEquals(1, server.transactions.size)
        assertEquals(R.id.verifiedPhotoFragmentV2, nav.currentDestination!!.id)
    }

    @Test
    fun thePayUPageAnswersPaidOnItsContinueAddressAndGoesBack() {
        val args = bundleOf("url" to "https://secure.payu.example/pay?order=1")
        val intent = Intent(app, FragmentTestActivity::class.java)
            .putExtra("fragment", PayUWebViewFragment::class.java.name).putExtra("fragmentArgs", args)
        host = Screens.launch(FragmentTestActivity::class.java, intent, 1000)
        val page = host.supportFragmentManager.fragments.first()
        // The page gets a controller at its own destination over the splash, so going back lands
        // on the splash.
        navigateTo(page, R.id.payUWebViewFragment, args)
        val results = mutableListOf<Boolean>()
        // Collects each boolean that the page posts under the key "payu" to the activity's
        // fragment manager.
        host.supportFragmentManager.setFragmentResultListener("payu", host) { _, bundle -> results += bundle.getBoolean("payu") }
        // Depth-first search of the page's views for its WebView.
        fun find(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val web = find(page.requireView())!!
        // Calls the page's WebViewClient as a main-frame redirect would; true means the page took
        // over the URL instead of loading it.
        fun leaveTo(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

        // The provider's own pages load in the WebView.
        assertFalse(leaveTo("https://secure.payu.example/card"))
        assertTrue(leaveTo("https://app-site.example/payu/continue?error=501"))
        Screens.settle(200)
        // A continue address with an error posts no result, but the page still goes back.
        assertTrue(results.isEmpty())
        assertEquals(R.id.splashFragment, nav.currentDestination!!.id)

        // The first leave popped the page's destination, so it is pushed again before the second
        // case.
        navigateTo(page, R.id.payUWebViewFragment, args)
        leaveTo("https://app-site.example/payu/continue?orderId=1")
        Screens.settle(200)
        // A continue address without an error posts true exactly once.
        assertEquals(listOf(true), results)
        assertEquals(R.id.splashFragment, nav.currentDestination!!.id)
    }

    /**
     * V3 is added directly to the test activity, so only top-level fragments are searched.
     */
    private val checkoutV3 get() = host.supportFragmentManager.fragments.filterIsInstance<PaymentFragmentV3>().first()

    /** Opens checkout V3 through the fragment host (nothing in the app leads to it) for [photo]; it navigates by global actions. */
    private fun openV3(photo: PhotoData = photo(), vararg more: Pair<String, Any>) {
        // bundleOf writes the pairs in order, so an entry in more with the same key, such as
        // "promoModel", replaces the default no-discount promo.
        val args = bundleOf("photoData" to photo, "documentType" to document, "promoModel" to PromoModel("none", 0, 0, 0), *more)
        val intent = Intent(app, FragmentTestActivity::class.java)
            .putExtra("fragment", PaymentFragmentV3::class.java.name).putExtra("fragmentArgs", args)
        host = Screens.launch(FragmentTestActivity::class.java, intent, 1000)
        // A null destination leaves the controller at the splash; V3's global actions resolve from
        // there.
        navigateTo(checkoutV3, null, args)
    }

    private fun fillCardV3(email: String = "ann@example.com", expiry: String = "1230") {
        // The fields are found by their labels or hints.
        Screens.type(host, "E-mail", email)
        Screens.type(host, "Card number", "4111111111111111")
        Screens.type(host, "MM/YY", expiry)
        Screens.type(host, "CVV", "123")
    }

    /** Taps Pay on checkout V3; answers the payment host that it opened, if it opened one. */
    private fun payV3(): Intent? {
        // The button is found by its label, so this works only while the price is 14.95.
        Screens.click(host, "Pay 14.95 $")
        return shadowOf(host).nextStartedActivityForResult?.intent
    }

    @Test
    fun checkoutV3PaysByCardRecordsTheOrderAndShowsIt() {
        val photo = photo()
        // Stored on the device too, so that it can be marked as bought afterwards.
        store(photo.photoKey)
        openV3(photo)
        fillCardV3()
        BraintreeClient.approved = true

        val intent = payV3()!!
        assertEquals(BraintreePaymentActivity::class.java.name, intent.component!!.className)
        runHost(BraintreePaymentActivity::class.java, intent)

        val transaction = server.transactions.single()
        assertEquals("card", transaction["paymentMethod"]!!.jsonPrimitive.content)
        assertTrue(transaction["paymentToken"]!!.jsonPrimitive.content.startsWith("bt-"))
        assertEquals(listOf("14.95", "USD"), listOf("amount", "currency").map { transaction[it]!!.jsonPrimitive.content })
        assertEquals(R.id.verifiedPhotoFragmentV2, nav.currentDestination!!.id)
        // The order is handed to the verified screen as its photoData argument.
        val order = BundleCompat.getParcelable(nav.currentBackStackEntry!!.arguments!!, "photoData", PhotoData::class.java)!!
        // The handed-on order carries the transaction's paymentId in its email field.
        assertEquals(transaction["paymentId"]!!.jsonPrimitive.content, order.email)
        assertEquals(14.95f, order.price)
        assertFalse(order.isExpress)
        assertTrue(stored(photo.photoKey).bought)

        // The order is handed on once: back to the checkout, its new view does not show the order again.
        nav.popBackStack()
        val screen = checkoutV3
        // The popped screen's view is given the controller again before it is rebuilt, so that any
        // navigation it attempts would show.
        Navigation.setViewNavController(host.findViewById(android.R.id.content), nav)
        host.supportFragmentManager.beginTransaction().detach(screen).commitNow()
        host.supportFragmentManager.beginTransaction().attach(screen).commitNow()
        Screens.settle(300)
        // The destination stays at the splash: the rebuilt view did not navigate to the order a
        // second time.
        assertEquals(R.id.splashFragment, nav.currentDestination!!.id)
    }

    @Test
    fun checkoutV3PricesPrintoutsWithDeliveryLessThePromoAndShowsTheDeliveryPoint() {
        // The first delivery point that the fake API returns for the US.
        val point = runBlocking { GlobalContext.get().get<ApiClient>().deliveryPoints("US") }.first()
        openV3(photo(), "promoModel" to PromoModel("SPRING", System.currentTimeMillis(), 60, 20),
            "deliveryMethod" to DeliveryMethod(1, "Pickup point", "0"), "deliveryPoint" to point)

        // 19.95 with delivery, less 20 %.
        assertTrue("Pay 15.96 $" in texts())
        assertTrue("${point.postCode} ${point.city}" in texts())
    }

    @Test
    fun checkoutV3StartsNoPaymentWithAnEmptyEmailOrAnExpiredDate() {
        openV3()
        fillCardV3(email = "")
        assertNull(payV3())
        assertTrue(app.getString(R.string.err_invalid_email) in texts())

        fillCardV3(expiry = "0120")
        assertNull(payV3())
        // Once the email is filled in, its error clears, and only the expiry error remains.
        assertFalse(app.getString(R.string.err_invalid_email) in texts())
        assertTrue(app.getString(R.string.payment_expiration_date_error) in texts())
    }

    @Test
    fun checkoutV3ShowsADeclinedPaymentAndThatCardsCannotBeScanned() {
        openV3()
        Screens.click(host, "Scan card")
        // Scanning is not offered; it only shows a message.
        assertTrue(app.getString(R.string.payment_card_ocr_not_available) in texts())

        Screens.click(host, "PayPal")
        Screens.type(host, "E-mail", "ann@example.com")
        // PayPal needs only the email; without an approval flag the host declines it.
        runHost(BraintreePaymentActivity::class.java, payV3()!!)

        assertTrue(server.transactions.isEmpty())
        // The declined message names the PayPal method.
        assertTrue(texts().any { it.startsWith("Payment declined (paypal") })
        assertTrue(tracker.events.any { it.name == "payment_failed" && "declined" in it.params["reason"].toString() })
        assertTrue("Pay 14.95 $" in texts())
    }

    @Test
    fun checkoutV3ShowsTheServersRefusalToRecordAPaidOrder() {
        // The key was never uploaded, so the server refuses to record an order for it, even though
        // the payment itself is approved.
        openV3(photo(key = "not-on-the-server"))
        fillCardV3()
        BraintreeClient.approved = true

        runHost(BraintreePaymentActivity::class.java, payV3()!!)

        assertTrue("Unknown photo (Error 404)" in texts())
        // A refused order does not navigate away.
        assertEquals(R.id.splashFragment, nav.currentDestination!!.id)
    }

    @Test
    fun checkoutV3PaysThroughFenviViaWhenTheConfigSaysSo() {
        // The engine switch is the same as in the V2 FenviVia test.
        GlobalContext.get().get<DomainUtils>().apply(mapOf("paymentService" to JsonPrimitive(1)))
        openV3()
        fillCardV3()
        FenviViaService.approved = true

        val intent = payV3()!!
        assertEquals(FenviviaPaymentActivity::class.java.name, intent.component!!.className)
        runHost(FenviviaPaymentActivity::class.java, intent)

        assertEquals(1, server.transactions.size)
        assertEquals(R.id.verifiedPhotoFragmentV2, nav.currentDestination!!.id)
    }
}
