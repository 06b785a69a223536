package routing

import androidx.fragment.app.Fragment
import com.fenvivia.androidapi.services.FenviViaService
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent
import paymentrequest.PaymentRequest

/** Starts checkout V3's payments with the other engine, FenviVia: hands each order to the checkout's FenviVia host. */
class FallbackPaymentRouter(private val listener: PaymentRouter.Listener, private val service: FenviViaService) {

    fun launch(fragment: Fragment, event: BuyWithTokenEvent) {
        // Nothing is paid here. The order goes back through onCancelled together with the FenviVia
        // service, and the host pays it there.
        listener.onCancelled(PaymentRequest(event, event.price, event.currency), service)
    }
}
