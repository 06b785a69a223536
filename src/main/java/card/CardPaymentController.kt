/*
 * Takes a card payment through Braintree as soon as it is attached to an activity, and reports the
 * outcome to the listener. attach reads the card from the request's payment info and charges the
 * request's amount. It turns the returned id into a paid result, or any exception into a declined
 * one.
 */
package card

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import com.braintreepayments.api.BraintreeClient
import listeners.PaymentResultListener
import online.dravanor.visa.id.domain.models.PaymentMethod
import online.dravanor.visa.id.domain.utils.DomainUtils
import payment.declined
import payment.PaymentController
import payment.paid
import paymentrequest.PaymentRequest

/** Pays by card through Braintree. */
class CardPaymentController(
    private val context: Context,
    private val listener: PaymentResultListener,
    private val request: PaymentRequest,
    private val appUtils: DomainUtils,
    private val tracker: AnalyticsTracker,
) : PaymentController {

    override fun requestCode() = 4100

    override fun attach(activity: Activity) {
        val event = request.paymentInfo()
        // The payment info must carry a card method; any other method fails this cast.
        val card = event.paymentMethod as PaymentMethod.CardPaymentMethod
        val result = try {
            // The 3-D Secure setting picks the method name "card_3ds" over "card".
            val id = BraintreeClient(event.token).sale(if (appUtils.config.use3DSecure) "card_3ds" else "card", request.amount, request.currency)
            // Only the last four digits of the card number go into the result.
            event.paid(id, request.amount, "card", card.cardNumber.takeLast(4))
        } catch (e: Exception) {
            tracker.declined(e)
        }
        listener.onPaymentResult(result)
    }
}
