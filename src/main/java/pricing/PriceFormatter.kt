package pricing

import java.text.NumberFormat
import java.util.Currency

object PriceFormatter {
    /** [price] in [currency] (an ISO code), as the user's locale writes money. */
    fun format(price: Float, currency: String): String {
        val format = NumberFormat.getCurrencyInstance()
        runCatching { format.currency = Currency.getInstance(currency) }.onFailure { return "%.2f %s".format(price, currency) }
        return format.format(price)
    }
}
