/*
 * Drives the delivery address forms (the V2 fragment and the Compose V3 fragment) and the
 * delivery-point picker under Robolectric, using the ApiClient, database and settings from the
 * global Koin context. Each V2 form test uploads a generated photo, opens the form through
 * openForm with its own NavHostController bound to the fragment's view, fills fields through Form
 * and reads which destination Order leads to. Results are checked in three places: the arguments
 * of the next back-stack entry, the address the server holds for the photo key, and
 * AppSettings.deliveryAddress. Analytics events are read as name-plus-params strings, so a
 * field_required event can be matched together with its field.
 */
package online.dravanor.visa.id.app

import analytics.AnalyticsTracker
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelStore
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import deliveryform.DeliveryFormV2FragmentArgs
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import online.dravanor.visa.id.app.presentation.FragmentTestActivity
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.app.presentation.features.purchase.PurchaseFragmentV2
import online.dravanor.visa.id.data.db.AppDatabase
import online.dravanor.visa.id.app.presentation.components.ErrorableEditTextV2
import online.dravanor.visa.id.app.presentation.features.delivery.DeliveryFormV2Fragment
import online.dravanor.visa.id.app.presentation.features.delivery.v3.DeliveryFormV3Fragment
import online.dravanor.visa.id.app.presentation.features.delivery_points.DeliveryPointsFragment
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.DeliveryPoint
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import settings.AppSettings

/** The delivery address forms and the delivery-point picker. */
@RunWith(RobolectricTestRunner::class)
class DeliveryTest : AppTest() {

    /**
     * A getter, so each access looks the client up again in the global Koin context.
     */
    private val api get() = GlobalContext.get().get<ApiClient>()
    /**
     * Fetched once per test instance on first use, blocking on the call; first throws if the
     * English list has no document with id 1. Every form and the picker here are opened with this
     * document.
     */
    private val document: DocumentType by lazy { runBlocking { api.documentTypes("en") }.first { it.documentId == "1" } }

    /** A photo of the US passport uploaded to the server, as the purchase hands it on. */
    private fun photo(): PhotoData {
        // A 600×600 RGB image that is never drawn on, encoded as PNG in memory; only its bytes are
        // uploaded.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "png", it) }
        // Uploads under document id "1" and keeps the key the server returns. Tests later look up
        // the server's address for the photo by this key.
        val key = runBlocking { api.uploadPhoto(png.toByteArray(), "1") }.photoKey
        // The prices 14.95 and 19.95 in USD match the price and priceWithDelivery written for the
        // stored photo in purchasesPrintoutCheckoutOpensTheForm.
        return PhotoData(key, null, 14.95f, 19.95f, null, null, "USD", 1, "", "", null, null, true, "", false, false, false, false, 0, false, false, false)
    }

    /**
     * Holds what one opened form needs: the host activity for reading on-screen text, the fragment
     * for its binding and adapters, the controller bound to its view for reading where Order
     * leads, and the uploaded photo whose key the server's address lookup uses.
     */
    private class Form(val activity: FragmentTestActivity, val fragment: DeliveryFormV2Fragment, val nav: NavHostController, val photo: PhotoData) {
        /**
         * Read through the fragment on every access rather than kept.
         */
        val binding get() = fragment.binding

        /**
         * The defaults make a valid US address, and each mistake case overrides one argument.
         * Country is chosen before state because the state adapter is searched only after the
         * country selection, and each step is followed by a settle so the spinner can react before
         * the next field is set.
         */
        fun fill(name: String = "Jane Doe", street: String = "1 Main St", zip: String = "90012", city: String = "Los Angeles",
                 country: String = "US", state: String? = "CA") {
            binding.eetName.type(name)
            binding.eetStreet.type(street)
            binding.spinnerCountry.setSelection(fragment.countryAdapter.items.indexOfFirst { it.countryCode == country })
            Screens.settle(200)
            // A null state skips this, leaving no state chosen;
            // eachHarmlessMistakeStopsTheOrderAndFlagsItsField uses that case.
            state?.let { code -> binding.spinnerState.setSelection(fragment.stateAdapter.items.indexOfFirst { it.stateCode == code }) }
            Screens.settle(200)
            binding.eetZipCode.type(zip)
            binding.eetCity.type(city)
            Screens.settle(200)
        }

        /** Types into the field as the keyboard does. */
        private fun ErrorableEditTextV2.type(text: String) = findViewById<EditText>(R.id.etErrorableText)!!.setText(text)

        /**
         * Taps Order, settles for 1000 ms and returns the resource entry name of the controller's
         * current destination. An unchanged "deliveryFormV2Fragment" means the order was refused.
         */
        fun order(): String {
            binding.btnOrder.performClick()
            Screens.settle(1000)
            // Destinations carry only numeric ids, so the name comes from the application's
            // resources; the !! fails the test if the controller has no destination.
            return app().resources.getResourceEntryName(nav.currentDestination!!.id)
        }

        private fun app() = activity.application
    }

    /** Opens the form as the purchase's printout checkout does. */
    private fun openForm(): Form {
        // Each call uploads its own photo, so each form is checked under the key of its own
        // upload.
        val photo = photo()
        // The same bundle serves as the navigation arguments and as the fragment's arguments.
        // photoCount and photoKey are expected back on the payment screen, with photoKey returned
        // as its reference argument.
        val args = Bundle().apply {
            putParcelable("photoData", photo)
            putParcelable("documentType", document)
            putInt("photoCount", 2)
            putString("photoKey", "child")
        }
        // A controller positioned at the form's destination with these arguments, so Order's
        // navigation has a starting point and its result can be read from nav.
        val nav = Screens.navigation(destination = R.id.deliveryFormV2Fragment, args = args)
        // The fragment's class name and its arguments travel as extras of the hosting activity's
        // intent.
        val intent = Intent(app, FragmentTestActivity::class.java)
            .putExtra("fragment", DeliveryFormV2Fragment::class.java.name).putExtra("fragmentArgs", args)
        val activity = Screens.launch(FragmentTestActivity::class.java, intent, 1500)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DeliveryFormV2Fragment>().first()
        // The server's lists can take longer on a busy machine.
        repeat(30) { if (fragment.stateAdapter.count == 0) Screens.settle(100) }
        // Must come after the view exists. From here, navigation started from inside this view
        // goes to nav, so Order moves the test controller.
        Navigation.setViewNavController(fragment.requireView(), nav)
        return Form(activity, fragment, nav, photo)
    }

    /**
     * Formats each tracked event as "name params", for example "field_required
     * {field=delivery_name}", which is the form the assertions look for.
     */
    private fun events() = GlobalContext.get().get<AnalyticsTracker>().events.map { "${it.name} ${it.params}" }

    @Test
    fun purchasesPrintoutCheckoutOpensTheForm() {
        // A photos row written straight into the database with key "stored" for document 1. The
        // text columns are empty strings and the flags are 0, except canBePrinted, which is 1.
        val values = ContentValues().apply {
            put("photoKey", "stored")
            put("documentTypeId", "1")
            listOf("originalFilePath", "documentTypeName", "currency", "seed", "freeImageFilePath", "previewImageFilePath").forEach { put(it, "") }
            listOf("fromCamera", "canBeFixed", "originalValid", "bought", "downloadedFree", "hidePhoto", "sharedPhoto",
                "highQualityFreePhotos", "highQualityPremiumPhotos").forEach { put(it, 0) }
            put("canBePrinted", 1)
            put("price", 14.95)
            put("priceWithDelivery", 19.95)
        }
        // Goes through the app database's open helper, so the row sits in the same table the app
        // reads.
        GlobalContext.get().get<AppDatabase>().openHelper.writableDatabase.insert("photos", SQLiteDatabase.CONFLICT_ABORT, values)
        // Opens MainActivity with a view intent whose path ends in the stored key, so the purchase
        // screen is expected to load the row inserted above.
        val activity = Screens.launch(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/thank-you/stored")).setClass(app, MainActivity::class.java))
        // The purchase fragment is found among the child fragments of the fragment in
        // R.id.fragment.
        val purchase = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.fragments
            .filterIsInstance<PurchaseFragmentV2>().first()

        // Printout is chosen before Buy, and together they lead to the delivery form.
        purchase.binding.optionPrintout.performClick()
        purchase.binding.btnBuy.performClick()
        Screens.settle(1500)

        val nav = activity.findNavController(R.id.fragment)
        assertEquals("deliveryFormV2Fragment", app.resources.getResourceEntryName(nav.currentDestination!!.id))
        // The form receives the PhotoData built from the database row, identified by its key.
        assertEquals("stored", DeliveryFormV2FragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).photoData.photoKey)
        // The on-screen texts are also the failure message, so a miss shows what was displayed.
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).containsAll(listOf("Printouts with delivery", "Full name", "Order")))
    }

    @Test
    fun validAddressIsSentAndOrderGoesOnToCheckout() {
        val form = openForm()
        form.fill()

        // With every field valid, Order leaves the form for payment.
        assertEquals("paymentFragmentV2", form.order())
        val args = form.nav.currentBackStackEntry!!.arguments!!
        val address = AddressModel("US", "Jane Doe", "1 Main St", "Los Angeles", "90012", "CA")
        assertEquals(address, BundleCompat.getParcelable(args, "address", AddressModel::class.java))
        assertEquals(true, args.getBoolean("isShipment"))
        // photoCount 2 and reference "child" are openForm's photoCount and photoKey passed through
        // unchanged.
        assertEquals(2, args.getInt("photoCount"))
        assertEquals("child", args.getString("reference"))
        // The address is also stored on the server under the uploaded photo's key. The stored
        // value prints with surrounding quotes, which trim removes.
        assertEquals("Los Angeles", server.addressOf(form.photo.photoKey)!!["city"].toString().trim('"'))
        // The address is also saved in settings, and savedAddressPrefillsTheForm relies on that to
        // prefill the next form.
        assertEquals(address, GlobalContext.get().get<AppSettings>().deliveryAddress)
    }

    @Test
    fun eachHarmlessMistakeStopsTheOrderAndFlagsItsField() {
        val required = app.getString(R.string.all_empy_field_err)
        val otherState = app.getString(R.string.zip_code_can_be_invalid)
        // Each case is a change to a valid fill, the message that must then be on screen (or null)
        // and the field named in the field_required event (or null). Zip 10001 with state CA gives
        // the zip_code_can_be_invalid message. A missing state shows no message and logs no event.
        val mistakes: List<Triple<Form.() -> Unit, String?, String?>> = listOf(
            Triple({ fill(name = "") }, required, "delivery_name"),
            Triple({ fill(city = "") }, required, "delivery_city"),
            Triple({ fill(zip = "10001") }, otherState, "delivery_zip_code"),
            Triple({ fill(state = null) }, null, null),
        )
        for ((mistake, message, field) in mistakes) {
            // Each case gets a freshly opened form and photo, so an earlier refusal cannot affect
            // it.
            val form = openForm()
            mistake(form)
            // Counted after filling and before Order, so only the events caused by the tap are
            // compared.
            val before = events().size

            assertEquals("deliveryFormV2Fragment", form.order())
            // A refused order sends nothing: the server has no address for this photo.
            assertNull(server.addressOf(form.photo.photoKey))
            message?.let { assertTrue(it, it in Screens.texts(form.activity)) }
            field?.let { assertTrue(events().toString(), "field_required {field=$it}" in events()) }
            // The missing-state case must log no new event, and the selected state's text must
            // take the invalid border colour.
            if (field == null) {
                assertEquals(before, events().size)
                val state = form.binding.spinnerState.selectedView as android.widget.TextView
                assertEquals(app.getColor(R.color.edit_text_border_invalid), state.currentTextColor)
            }
        }
    }

    @Test
    fun savedAddressPrefillsTheForm() {
        val saved = AddressModel("US", "Jane Doe", "2305 N Central Expy", "Dallas", "75001", "TX")
        // Saved before the form opens, so the form finds it when it starts.
        GlobalContext.get().get<AppSettings>().deliveryAddress = saved
        val form = openForm()

        assertEquals("Jane Doe", form.binding.eetName.text.toString())
        assertEquals("75001", form.binding.eetZipCode.text.toString())
        // The state spinner's selected position must hold TX, checked through the state adapter.
        assertEquals("TX", form.fragment.stateAdapter.getItem(form.binding.spinnerState.selectedItemPosition).stateCode)
        // Order succeeds without fill(), so the prefilled fields pass as they stand and reach
        // payment unchanged.
        assertEquals("paymentFragmentV2", form.order())
        assertEquals(saved, BundleCompat.getParcelable(form.nav.currentBackStackEntry!!.arguments!!, "address", AddressModel::class.java))
    }

    @Test
    fun aSavedAddressAbroadGivesWayToTheCountryChosen() {
        // A German address with no state.
        GlobalContext.get().get<AppSettings>().deliveryAddress = AddressModel("DE", "Hans Muster", "Hauptstr. 1", "Berlin", "10115", null)
        val form = openForm()
        // The name is still prefilled from it.
        assertEquals("Hans Muster", form.binding.eetName.text.toString())

        // fill() picks US and types a new name; the checks show that the chosen country and the
        // typed name replace the saved address.
        form.fill()
        assertEquals("US", form.fragment.countryAdapter.getItem(form.binding.spinnerCountry.selectedItemPosition).countryCode)
        assertEquals("Jane Doe", form.binding.eetName.text.toString())
    }

    /**
     * Launches the given fragment alone with args through the same intent extras as openForm,
     * waiting 1500 ms.
     */
    private fun host(fragment: Class<*>, args: Bundle): FragmentTestActivity = Screens.launch(
        FragmentTestActivity::class.java,
        Intent(app, FragmentTestActivity::class.java).putExtra("fragment", fragment.name).putExtra("fragmentArgs", args), 1500
    )

    /** Types [text] into the Compose text field labelled [label]. */
    private fun type(activity: FragmentTestActivity, label: String, text: String) {
        // Walks down from the container's first child through first children only, until it
        // reaches a RootForTest, which is the Compose root. If the Compose content is not on that
        // single chain, first() throws.
        val root = activity.findViewById<android.view.View>(R.id.fragmentContainer).let { it as android.view.ViewGroup }.getChildAt(0)
            .let { generateSequence(it) { v -> (v as? android.view.ViewGroup)?.takeIf { g -> g.childCount > 0 }?.getChildAt(0) } }
            .filterIsInstance<RootForTest>().first()
        // In the merged semantics tree, a text field's label text and its SetText action sit on
        // one node. The match needs a text exactly equal to the label plus a SetText action, so
        // label text with no action is skipped.
        val node = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first {
            it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { t -> t.text == label } &&
                it.config.getOrElseNullable(SemanticsActions.SetText) { null } != null
        }
        // Calls the field's SetText action directly, which replaces its whole value; this is how
        // the second Zip code entry overwrites the first.
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        Screens.settle(100)
    }

    @Test
    fun formV3SendsTheAddressOnceTheZipCodeBelongsToTheState() {
        val photo = photo()
        val args = Bundle().apply {
            putParcelable("photoData", photo)
            putParcelable("documentType", document)
            // With this promo the screen must show -20%.
            putParcelable("promoModel", PromoModel("p", System.currentTimeMillis(), 30, 20))
        }
        val activity = host(DeliveryFormV3Fragment::class.java, args)
        assertTrue("-20%" in Screens.texts(activity))
        type(activity, "Full name", "Jane Doe")
        type(activity, "Street and number", "1 Main St")
        type(activity, "City", "Los Angeles")
        // Country first, then California, the state the zip is checked against.
        Screens.click(activity, "United States")
        Screens.click(activity, "California")
        // 10001 is not accepted for California, so the first Order is refused and nothing reaches
        // the server.
        type(activity, "Zip code", "10001")

        Screens.click(activity, "Order")
        assertTrue(app.getString(R.string.zip_code_can_be_invalid) in Screens.texts(activity))
        assertNull(server.addressOf(photo.photoKey))

        // Replacing the zip with 90012 lets the same form through; the summary text and the
        // server's stateCode show that the address was sent.
        type(activity, "Zip code", "90012")
        Screens.click(activity, "Order")
        Screens.settle(500)
        assertTrue("Delivery to 1 Main St, Los Angeles" in Screens.texts(activity))
        assertEquals("CA", server.addressOf(photo.photoKey)!!["stateCode"].toString().trim('"'))
    }

    @Test
    fun pickerHandsTheChosenPointBackToThePreviousScreen() {
        // A bare controller with two recording destinations, 1 and 2, started at 1 and moved to 2.
        // This gives the picker a previous entry to return its result to.
        val nav = NavHostController(app).apply {
            // Destinations named "test" need a navigator registered under that name.
            navigatorProvider.addNavigator("test", Screens.Recorder("test"))
            // The controller needs a ViewModelStore before its back-stack entries can hand out the
            // savedStateHandle read below.
            setViewModelStore(ViewModelStore())
            graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
                addDestination(NavDestination("test").apply { id = 1 })
                addDestination(NavDestination("test").apply { id = 2 })
                setStartDestination(1)
            }
            navigate(2)
        }
        // deliveryPoint and sourceTag "delivery" are handed to the picker as its arguments.
        val args = Bundle().apply {
            putParcelable("photoData", photo())
            putParcelable("documentType", document)
            putParcelable("deliveryPoint", DeliveryPoint.sample())
            putString("sourceTag", "delivery")
        }
        val activity = host(DeliveryPointsFragment::class.java, args)
        // The picker's view gets this controller, so its navigation acts on destinations 1 and 2.
        Navigation.setViewNavController(activity.supportFragmentManager.fragments.first().requireView(), nav)
        // Two expected point names are listed, and a third name must be absent.
        assertTrue(Screens.texts(activity).containsAll(listOf("Walmart Supercenter", "CVS Pharmacy")))
        assertTrue("Paczkomat" !in Screens.texts(activity))

        Screens.click(activity, "CVS Pharmacy")

        // Choosing a point pops back to destination 1.
        assertEquals(1, nav.currentDestination!!.id)
        // The result lands in the previous entry's savedStateHandle: the point under
        // DELIVERY_POINT_KEY and true under REQUEST_KEY_DELIVERY_POINT.
        val handle = nav.currentBackStackEntry!!.savedStateHandle
        assertEquals("CVS-2040", handle.get<DeliveryPoint>(DeliveryPointsFragment.DELIVERY_POINT_KEY)!!.externalId)
        assertEquals(true, handle.get<Boolean>(DeliveryPointsFragment.REQUEST_KEY_DELIVERY_POINT))
    }
}
