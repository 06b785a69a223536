package routing

import androidx.fragment.app.Fragment
import com.braintreepayments.api.core.InvalidArgumentException
import com.fenvivia.androidapi.services.FenviViaService
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent
import paymentrequest.PaymentRequest
import paymentresult.PaymentErrorInfo

/**
 * Starts checkout V3's Braintree payments. No payment sheet opens in place here, so each order is
 * handed back to the checkout as not taken, and the checkout pays it on its payment host.
 */
class PaymentRouter(private val listener: Listener) {

    /** Checkout V3, which opens the payment hosts and hears how a payment ended. */
    interface Listener {
        /**
         * Both routers hand an order back through this unpaid, with the service to pay it with:
         * FenviVia's, or null from the Braintree router.
         */
        fun onCancelled(args: PaymentRequest, service: FenviViaService?)
        fun onPaymentSuccess(
            paymentId: Int, orderId: String?, price: String, currency: String, deviceData: String,
            email: String, source: String?, paymentService: String, last4: String?,
        )
        fun onPaymentError(error: PaymentErrorInfo?, event: BuyWithTokenEvent?)
    }

    fun launch(fragment: Fragment, event: BuyWithTokenEvent) {
        // An order without a client token stops here with an exception and never reaches the
        // listener.
        if (event.token.isEmpty()) throw InvalidArgumentException("No client token")
        // The null service marks the order for Braintree, where the FenviVia router passes its
        // service.
        listener.onCancelled(PaymentRequest(event, event.price, event.currency), null)
    }
}
