package pricing

import java.util.Currency
import java.util.Locale
import kotlin.math.roundToLong
import kotlinx.serialization.json.Json
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.utils.DomainUtils

/** Prices as the purchase screens show them: formatting, the promo discount and configured display prices. */
object PriceFormatter {

    /** STANDARD shows decimals only when the price has them; FORCE_DECIMAL always shows two. */
    enum class PriceMode { FORCE_DECIMAL, STANDARD }

    /**
     * STANDARD: 10f gives "10", 12.5f gives "12.50".
     */
    fun format(price: Float, currency: String): String = format(price, currency, PriceMode.STANDARD)

    /** The price and the currency's symbol, e.g. "12.50 $" or "10 zł". */
    fun format(price: Float, currency: String, priceMode: PriceMode): String {
        // Only a whole number drops the decimals; 12.5 keeps both digits.
        val amount = if (priceMode == PriceMode.STANDARD && price % 1 == 0f) {
            price.roundToLong().toString()
        } else {
            // Locale.US so the decimal mark is a point, never a comma.
            String.format(Locale.US, "%.2f", price)
        }
        // A code Currency does not know throws; the code itself is then shown after the amount.
        val symbol = runCatching { Currency.getInstance(currency).getSymbol(Locale.US) }.getOrDefault(currency)
        return "$amount $symbol"
    }

    /**
     * The same as format in STANDARD mode.
     */
    fun formatPrice(price: Float, currency: String): String = format(price, currency)

    /**
     * The price less an active promo's discount, rounded to the currency's smallest unit; the price
     * itself when there is no promo or it has ended.
     */
    fun applyPromo(price: Float, promo: PromoModel?, currency: String): Float {
        if (promo == null || !promo.isPromoActive()) return price
        // An unknown code counts as 2 digits. A currency reporting -1 digits is treated as 0.
        val digits = runCatching { Currency.getInstance(currency).defaultFractionDigits }.getOrDefault(2).coerceAtLeast(0)
        val unit = Math.pow(10.0, digits.toDouble())
        // 19.99 at 25% off: 19.99 * 75 / 100 = 14.9925, times 100 is 1499.25, rounded to 1499,
        // giving 14.99.
        return ((price * (100 - promo.promoDiscountPercent) / 100.0) * unit).roundToLong().div(unit).toFloat()
    }

    /**
     * The digital photo's price to pay: the configured display price (config documentPrices) replaces
     * the photo's price only when the price is shown for buying and no promo is given; then the promo.
     */
    fun calculateFinalPrice(
        remoteConfig: DomainUtils,
        json: Json,
        isPurchaseClicked: Boolean,
        documentId: String,
        price: Float,
        promo: PromoModel?,
        currency: String,
    ): Float {
        // The display price applies only with no promo, so applyPromo then returns it unchanged.
        val display = if (isPurchaseClicked && promo == null) remoteConfig.getFakeDocumentPrice(json, documentId)?.price else null
        // Falls back to the photo's price when the config has no entry for documentId.
        return applyPromo(display?.toFloat() ?: price, promo, currency)
    }

    /** As [calculateFinalPrice], for the price with delivery (null when the photo has none). */
    fun calculatePriceWithDelivery(
        remoteConfig: DomainUtils,
        json: Json,
        isPurchaseClicked: Boolean,
        documentId: String,
        priceWithDelivery: Float?,
        promo: PromoModel?,
        currency: String,
    ): Float? {
        // No delivery price stays null, with no promo applied.
        if (priceWithDelivery == null) return null
        // The configured delivery price, under the same condition as the photo's display price.
        val display = if (isPurchaseClicked && promo == null) remoteConfig.getFakeDocumentPrice(json, documentId)?.delivery else null
        return applyPromo(display?.toFloat() ?: priceWithDelivery, promo, currency)
    }
}
