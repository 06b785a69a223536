package online.dravanor.visa.id.app

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import online.dravanor.visa.id.app.presentation.FragmentTestActivity
import online.dravanor.visa.id.app.presentation.components.ErrorableEditTextV2
import online.dravanor.visa.id.app.presentation.features.delivery.DeliveryFormV2Fragment
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import preferences.PayPalStore

/** J29-J31: the delivery address forms and the delivery-point picker. */
@RunWith(RobolectricTestRunner::class)
class DeliveryTest : AppTest() {

    /** Records navigation without creating screens. */
    private class RecordingNavigator(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(kind)
    }

    private val api get() = GlobalContext.get().get<ApiClient>()
    private val document: DocumentType by lazy { runBlocking { api.documentTypes("en") }.first { it.documentId == "1" } }

    /** A photo of the US passport uploaded to the server, as the purchase hands it on. */
    private fun photo(): PhotoData {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "png", it) }
        val key = runBlocking { api.uploadPhoto(png.toByteArray(), "1") }.photoKey
        return PhotoData(key, null, 14.95f, 19.95f, null, null, "USD", 1, "", "", null, null, true, "", false, false, false, false, 0, false, false, false)
    }

    private fun navController() = NavHostController(app).apply {
        navigatorProvider.addNavigator("fragment", RecordingNavigator("fragment"))
        navigatorProvider.addNavigator("dialog", RecordingNavigator("dialog"))
        setViewModelStore(ViewModelStore())
        setGraph(R.navigation.main_navigation)
    }

    private class Form(val activity: FragmentTestActivity, val fragment: DeliveryFormV2Fragment, val nav: NavHostController, val photo: PhotoData) {
        val binding get() = fragment.binding

        fun fill(name: String = "Jane Doe", street: String = "1 Main St", zip: String = "90012", city: String = "Los Angeles",
                 country: String = "US", state: String? = "CA") {
            binding.eetName.type(name)
            binding.eetStreet.type(street)
            binding.spinnerCountry.setSelection(fragment.countryAdapter.items.indexOfFirst { it.countryCode == country })
            Screens.settle(200)
            state?.let { code -> binding.spinnerState.setSelection(fragment.stateAdapter.items.indexOfFirst { it.stateCode == code }) }
            Screens.settle(200)
            binding.eetZipCode.type(zip)
            binding.eetCity.type(city)
            Screens.settle(200)
        }

        /** Types into the field as the keyboard does. */
        private fun ErrorableEditTextV2.type(text: String) = findViewById<EditText>(R.id.etErrorableText)!!.setText(text)

        fun order(): String {
            binding.btnOrder.performClick()
            Screens.settle(1000)
            return app().resources.getResourceEntryName(nav.currentDestination!!.id)
        }

        private fun app() = activity.application
    }

    /** Opens the form as the purchase's printout checkout does. */
    private fun openForm(): Form {
        val photo = photo()
        val args = Bundle().apply {
            putParcelable("photoData", photo)
            putParcelable("documentType", document)
            putInt("photoCount", 2)
            putString("photoKey", "child")
        }
        val nav = navController().apply { navigate(R.id.deliveryFormFragment, args) }
        val intent = Intent(app, FragmentTestActivity::class.java)
            .putExtra("fragment", DeliveryFormV2Fragment::class.java.name).putExtra("fragmentArgs", args)
        val activity = Screens.launch(FragmentTestActivity::class.java, intent, 1500)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DeliveryFormV2Fragment>().first()
        Navigation.setViewNavController(fragment.requireView(), nav)
        return Form(activity, fragment, nav, photo)
    }

    private fun events() = GlobalContext.get().get<AnalyticsTracker>().events.map { "${it.name} ${it.params}" }

    @Test
    fun validAddressIsSentAndOrderGoesOnToCheckout() {
        val form = openForm()
        form.fill()

        assertEquals("paymentFragmentV2", form.order())
        val args = form.nav.currentBackStackEntry!!.arguments!!
        val address = AddressModel("US", "Jane Doe", "1 Main St", "Los Angeles", "90012", "CA")
        assertEquals(address, BundleCompat.getParcelable(args, "address", AddressModel::class.java))
        assertEquals(true, args.getBoolean("isShipment"))
        assertEquals(2, args.getInt("photoCount"))
        assertEquals("child", args.getString("reference"))
        assertEquals("Los Angeles", server.addressOf(form.photo.photoKey)!!["city"].toString().trim('"'))
        assertEquals(address, GlobalContext.get().get<PayPalStore>().deliveryAddress)
    }

    @Test
    fun eachHarmlessMistakeStopsTheOrderAndFlagsItsField() {
        val required = app.getString(R.string.all_empy_field_err)
        val otherState = app.getString(R.string.zip_code_can_be_invalid)
        val mistakes: List<Triple<Form.() -> Unit, String?, String?>> = listOf(
            Triple({ fill(name = "") }, required, "delivery_name"),
            Triple({ fill(city = "") }, required, "delivery_city"),
            Triple({ fill(zip = "10001") }, otherState, "delivery_zip_code"),
            Triple({ fill(state = null) }, null, null),
        )
        for ((mistake, message, field) in mistakes) {
            val form = openForm()
            mistake(form)
            val before = events().size

            assertEquals("deliveryFormFragment", form.order())
            assertNull(server.addressOf(form.photo.photoKey))
            message?.let { assertTrue(it, it in Screens.texts(form.activity)) }
            field?.let { assertTrue(events().toString(), "field_required {field=$it}" in events()) }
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
        GlobalContext.get().get<PayPalStore>().deliveryAddress = saved
        val form = openForm()

        assertEquals("Jane Doe", form.binding.eetName.text.toString())
        assertEquals("75001", form.binding.eetZipCode.text.toString())
        assertEquals("TX", form.fragment.stateAdapter.getItem(form.binding.spinnerState.selectedItemPosition).stateCode)
        assertEquals("paymentFragmentV2", form.order())
        assertEquals(saved, BundleCompat.getParcelable(form.nav.currentBackStackEntry!!.arguments!!, "address", AddressModel::class.java))
    }
}
