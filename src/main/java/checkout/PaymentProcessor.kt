package checkout

import androidx.fragment.app.Fragment
import com.braintreepayments.api.InvalidArgumentException
import com.fenvivia.androidapi.services.FenviViaService
import online.dravanor.visa.id.app.presentation.features.payment.braintree_payment.BasePaymentArgs
import online.dravanor.visa.id.app.presentation.features.payment.model.PaymentException
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent

/** Starts the checkout's Braintree payments: hands the order to the checkout's payment host. */
class PaymentProcessor(private val listener: Listener) {

    /** The checkout, which opens the payment host and hears how the payment ended. */
    interface Listener {
        /**
         * service is null for Braintree payments and set for FenviVia ones.
         */
        fun launchPayment(args: BasePaymentArgs, service: FenviViaService?)
        fun onPaymentCancelled()
        fun onPaymentSuccess(
            size: Int, token: String?, amount: String, currency: String, deviceData: String,
            email: String, billingFirstName: String?, paymentService: String,
        )
        fun onPaymentError(e: PaymentException?, event: BuyWithTokenEvent)
    }

    fun onBuy(fragment: Fragment, event: BuyWithTokenEvent) {
        // An empty token throws here, before the payment host opens. The exception reaches the
        // caller.
        if (event.token.isEmpty()) throw InvalidArgumentException("No client token")
        listener.launchPayment(BasePaymentArgs(event, event.token, event.price), null)
    }
}
