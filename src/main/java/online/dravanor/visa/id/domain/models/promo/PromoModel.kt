/*
 * Holds a promo whose window runs a number of minutes from a start time in epoch milliseconds.
 * isPromoActive checks that window against the clock.
 */
package online.dravanor.visa.id.domain.models.promo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PromoModel(
    val promoId: String,
    val promoStart: Long,
    val promoDurationMinutes: Long,
    val promoDiscountPercent: Long,
    val seen: Boolean = false
) : Parcelable {

    fun isPromoActive(): Boolean {
        // Minutes become milliseconds, so start 1,000,000 with 30 minutes gives 1,000,000 +
        // 1,800,000, active through 2,800,000.
        return promoStart + (promoDurationMinutes * 60 * 1000) >= System.currentTimeMillis()
    }

    companion object {
        const val TYPE_PROMO_BEFORE_UPLOAD = "BEFORE_UPLOAD_PROMO"
        const val TYPE_PROMO_AFTER_UPLOAD = "AFTER_UPLOAD_PROMO"
        const val TYPE_PROMO_PUSH = "PUSH_PROMO"
        const val TYPE_PROMO_AFTER_PURCHASE = "TYPE_PROMO_AFTER_PURCHASE"

        /**
         * The window restarts at conversion time, promoDateEnd is not carried over, and seen falls
         * back to false.
         */
        fun fromDynamicLinkPromoModel(promo: DynamicLinkPromoModel): PromoModel {
            return PromoModel(
                promoId = promo.promoId,
                promoStart = System.currentTimeMillis(),
                promoDurationMinutes = promo.promoDurationMinutes,
                promoDiscountPercent = promo.promoDiscountPercent
            )
        }
    }
}
