package payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent
import online.dravanor.visa.id.domain.models.PaymentMethod

/** What the FenviVia payment host is asked to charge: the order, the service's token and the amount. */
@Parcelize
class BluesnapPaymentData(val event: BuyWithTokenEvent, val token: String, val amount: String) : Parcelable {

    /**
     * A flat, non-Parcelable form of the charge.
     */
    class Details(val token: String, val currency: String, val paymentMethod: PaymentMethod, val amount: String)

    /**
     * Currency and method come from the order; token and amount come from this object.
     */
    fun details() = Details(token, event.currency, event.paymentMethod, amount)
}
