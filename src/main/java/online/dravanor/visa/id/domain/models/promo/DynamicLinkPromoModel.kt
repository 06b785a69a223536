/*
 * Holds a promo that ends at a fixed date, read as text through DateSerializer and checked against
 * the device clock.
 */
package online.dravanor.visa.id.domain.models.promo

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class DynamicLinkPromoModel(
    val promoId: String,
    val promoDurationMinutes: Long,
    val promoDiscountPercent: Long,
    @Serializable(with = DateSerializer::class)
    val promoDateEnd: Date
) : Parcelable {

    /**
     * The end instant itself still counts as active.
     */
    fun isPromoActive(): Boolean {
        return promoDateEnd.time >= System.currentTimeMillis()
    }
}
