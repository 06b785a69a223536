/*
 * Takes a card payment through FenviVia when attached, and reports the outcome to the listener.
 * The id that the service returns decides the result. An id becomes a paid result carrying the
 * last four card digits. A null id is tracked as a failure and reported as a declined payment
 * error.
 */
package card

import analytics.AnalyticsTracker
import android.app.Activity
import com.fenvivia.androidapi.services.FenviViaService
import listeners.PaymentResultListener
import online.dravanor.visa.id.domain.models.PaymentMethod
import online.dravanor.visa.id.domain.utils.DomainUtils
import payment.BluesnapPaymentData
import payment.DECLINED
import payment.PaymentController
import payment.paid
import paymentresult.PaymentResult

/** Pays by card through FenviVia. */
class CardPaymentHandler(
    private val service: FenviViaService,
    private val listener: PaymentResultListener,
    private val data: BluesnapPaymentData,
    private val domainUtils: DomainUtils,
    private val tracker: AnalyticsTracker,
) : PaymentController {

    override fun requestCode() = 5100

    override fun attach(activity: Activity) {
        val details = data.details()
        // The details must carry a card method; any other method fails this cast.
        val card = details.paymentMethod as PaymentMethod.CardPaymentMethod
        val method = if (domainUtils.config.use3DSecure) "card_3ds" else "card"
        val id = service.pay(method, details.amount, details.currency)
        // The failure is tracked before the listener hears of it.
        if (id == null) tracker.track(AnalyticsTracker.Event.PaymentFailed("declined"))
        listener.onPaymentResult(
            id?.let { data.event.paid(it, details.amount, "card", card.cardNumber.takeLast(4)) }
                ?: PaymentResult.PaymentError("Payment declined", DECLINED),
        )
    }
}
