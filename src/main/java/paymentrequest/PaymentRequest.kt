package paymentrequest

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent

/** What a payment host is asked to charge: the order ([event]) and its amount in a currency. */
@Parcelize
class PaymentRequest(val event: BuyWithTokenEvent, val amount: String, val currency: String) : Parcelable {
    /**
     * Only the order; amount and currency stay on the request.
     */
    fun paymentInfo(): BuyWithTokenEvent = event
}
