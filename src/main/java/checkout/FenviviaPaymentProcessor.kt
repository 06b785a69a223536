/*
 * Hands a buy event to the checkout's listener so that the payment host opens with FenviVia as its
 * service, whereas PaymentProcessor passes none.
 */
package checkout

import androidx.fragment.app.Fragment
import com.fenvivia.androidapi.services.FenviViaService
import online.dravanor.visa.id.app.presentation.features.payment.braintree_payment.BasePaymentArgs
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent

/** Starts the checkout's payments with the other engine, FenviVia. */
class FenviviaPaymentProcessor(private val listener: PaymentProcessor.Listener, private val service: FenviViaService) {

    fun onBuy(fragment: Fragment, event: BuyWithTokenEvent) {
        // The token and price come from the event itself.
        listener.launchPayment(BasePaymentArgs(event, event.token, event.price), service)
    }
}
