/*
 * Checks search, the country chooser and the three document product pages, each hosted alone in
 * FragmentTestActivity by host, plus the document link that opens the product details inside
 * MainActivity. Search is driven through the fragment's view model instead of typing, and every
 * assertion reads the visible texts. The product-page test hands each page a document with altered
 * prices and expects the server's prices instead, with only one delivery option listed.
 */
package online.dravanor.visa.id.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import kotlinx.coroutines.runBlocking
import online.dravanor.visa.id.app.presentation.FragmentTestActivity
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.app.presentation.features.countrychooser.CountryChooserFragment
import online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.onlineapplication.DocumentOnlineApplicationFragment
import online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.personalprinting.DocumentPersonalPrintingFragment
import online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.printoutdelivery.DocumentPrintoutDeliveryFragment
import online.dravanor.visa.id.app.presentation.features.search.SearchFragment
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import settings.AppSettings

/** Search, the country chooser and the document product pages. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest : AppTest() {

    /**
     * Launches the fragment by class name with args as fragmentArgs, waiting 1500 ms; args default
     * to an empty bundle.
     */
    private fun host(fragment: Class<out Fragment>, args: Bundle = Bundle()): FragmentTestActivity {
        val intent = android.content.Intent(app, FragmentTestActivity::class.java)
            .putExtra("fragment", fragment.name).putExtra("fragmentArgs", args)
        return Screens.launch(FragmentTestActivity::class.java, intent, 1500)
    }

    @Test
    fun searchMatchesEveryWordOfTheQuery() {
        val activity = host(SearchFragment::class.java)
        val search = activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().first()
        // Before any query, both documents are listed.
        assertTrue(Screens.texts(activity).containsAll(listOf("US Passport", "US Visa")))

        // The query goes straight to the view model. "us visa" must match every word, so the
        // passport, which shares only "us", drops out.
        search.viewModel.search("us visa")
        Screens.settle(300)
        val texts = Screens.texts(activity)
        assertTrue("US Visa" in texts)
        assertFalse("US Passport" in texts)

        // A query that matches nothing shows the no-results text.
        search.viewModel.search("nothing like it")
        Screens.settle(300)
        assertTrue(app.getString(R.string.search_no_results) in Screens.texts(activity))
    }

    @Test
    fun choosingACountrySavesIt() {
        val activity = host(CountryChooserFragment::class.java)

        // Tapping a country stores it in settings and confirms it on screen.
        Screens.click(activity, "Germany")

        assertEquals("DE", GlobalContext.get().get<AppSettings>().getCountry()!!.countryCode)
        assertTrue("Country set to Germany" in Screens.texts(activity))
    }

    @Test
    fun documentLinkOpensTheProductDetails() {
        // The documentData extra carries document 2 in English. With no earlier launch in this
        // test, MainActivity goes straight to the product details.
        val intent = launcher()
            .putExtra("documentData", """{"documentId":"2","language":"en"}""")
        val activity = Screens.launch(MainActivity::class.java, intent)

        val destination = activity.findNavController(R.id.fragment).currentDestination!!.id
        assertEquals("documentProductDetailsFragment", app.resources.getResourceEntryName(destination))
        assertTrue(Screens.texts(activity).containsAll(listOf("US Visa", "Photo size: 2x2 in", "Price: 14.95 USD")))
    }

    @Test
    fun productPagesShowTheServersDocumentAndOnlyTheDeliveriesItPrices() {
        // The server's document 1. A copy with price 1 and priceWithDelivery2 0 is handed to each
        // page.
        val given = runBlocking { GlobalContext.get().get<ApiClient>().documentTypes("en") }.first { it.documentId == "1" }
        val args = Bundle().apply { putParcelable("documentType", given.copy(price = 1f, priceWithDelivery2 = 0f)) }

        // The page still shows 14.95, so the shown price does not come from the copy's price.
        assertTrue("Price: 14.95 USD" in Screens.texts(host(DocumentOnlineApplicationFragment::class.java, args)))
        assertTrue("6 photos on a 4x6 in sheet" in Screens.texts(host(DocumentPersonalPrintingFragment::class.java, args)))
        val delivery = Screens.texts(host(DocumentPrintoutDeliveryFragment::class.java, args))
        // Exactly one delivery option line is shown, option 1 at 19.95 USD, although the copy
        // carries a zero priceWithDelivery2.
        assertEquals(listOf("Delivery option 1: 19.95 USD"), delivery.filter { it.startsWith("Delivery option") })
    }
}
