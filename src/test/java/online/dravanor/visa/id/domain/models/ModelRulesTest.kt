/*
 * Checks rules kept inside domain models, with no database or network: promo timing, promo
 * parceling, the mixed-type availability field of purchase features, and the mapping of the API's
 * validation payload to ValidationResult. Each test builds or decodes a model and compares it with
 * fixed values or with the result of a round trip.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import kotlinx.serialization.json.Json
import online.dravanor.visa.id.data.api.model.ValidationResultModel
import online.dravanor.visa.id.domain.models.promo.DynamicLinkPromoModel
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.models.purchasefeature.PurchaseFeaturesElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {

    @Test
    fun promoRunsForItsMinutesFromItsStart() {
        val now = System.currentTimeMillis()
        // Started 29 minutes ago with 30 minutes to run: active. Started 31 minutes ago: over.
        assertTrue(PromoModel("p", now - 29 * 60_000L, 30, 20).isPromoActive())
        assertFalse(PromoModel("p", now - 31 * 60_000L, 30, 20).isPromoActive())
        // A link promo whose date lies in the past is not active.
        assertFalse(DynamicLinkPromoModel("d", 30, 20, Date(now - 1000)).isPromoActive())
        // A link's promo starts when it is converted, not when the link ends.
        val converted = PromoModel.fromDynamicLinkPromoModel(DynamicLinkPromoModel("d", 30, 20, Date(now - 1000)))
        assertTrue(converted.isPromoActive())
    }

    @Test
    fun promoSurvivesAParcel() {
        val promo = PromoModel("p", 1234L, 30, 20, seen = true)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(promo, 0)
        // Rewinds to the start so the read sees what was written.
        parcel.setDataPosition(0)
        // The class-loader overload of readParcelable is deprecated on newer API levels but still
        // works here.
        @Suppress("DEPRECATION")
        val back = parcel.readParcelable<PromoModel>(PromoModel::class.java.classLoader)
        parcel.recycle()
        // The value read back equals the one written, seen flag included.
        assertEquals(promo, back)
    }

    @Test
    fun purchaseFeatureAvailabilityReadsBooleansAndKeepsOtherText() {
        // The strings true and false decode to Booleans; any other text stays a string.
        val list = Json.decodeFromString<List<PurchaseFeaturesElement>>(
            """[{"type":"a","available":"true"},{"type":"b","available":"false"},{"type":"c","available":"canBePrinted"}]"""
        )
        assertEquals(listOf<Any>(true, false, "canBePrinted"), list.map { it.available })
        // Encoding and then decoding again gives an equal list, so the mixed values survive both
        // directions.
        val again = Json.decodeFromString<List<PurchaseFeaturesElement>>(Json.encodeToString(list))
        assertEquals(list, again)
    }

    @Test
    fun validationPayloadDecodesIntoTheDomainModel() {
        // A field missing from the payload comes out as empty text in the domain model.
        val model = Json.decodeFromString<ValidationResultModel>(
            """{"test":"eyes","label":"Eyes open","isValid":false,"isMandatory":true,"canBeFixed":true}"""
        )
        assertEquals(ValidationResult("eyes", "Eyes open", "", false, true, true), model.toValidationResult())
    }
}
