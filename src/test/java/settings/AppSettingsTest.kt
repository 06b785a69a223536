/*
 * Checks that AppSettings keeps the promo and the chooser-opened mark across instances built on
 * the same context, so the values outlive the object that wrote them.
 */
package settings

import online.dravanor.visa.id.domain.models.promo.PromoModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {

    @Test
    fun promoAndChooserOpeningOutliveTheStore() {
        val context = RuntimeEnvironment.getApplication()
        val first = AppSettings(context)
        // A fresh store reports a new user with no promo.
        assertTrue(first.isNewUser())
        assertNull(first.currentPromo())
        val promo = PromoModel("p", 1234L, 30, 20)
        first.setPromo(promo)
        first.markChooserOpened()

        // A second instance on the same context reads what the first one wrote.
        val again = AppSettings(context)
        assertEquals(promo, again.currentPromo())
        assertTrue(again.isPromoApplied())
        // Marking the chooser as opened ends new-user status.
        assertFalse(again.isNewUser())
    }
}
