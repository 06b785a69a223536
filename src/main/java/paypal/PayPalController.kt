/*
 * Charges the order in one Braintree sale made with the order's token and the request's amount and
 * currency, then hands a single result to the listener within the same attach call.
 */
package paypal

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import com.braintreepayments.api.BraintreeClient
import listeners.PaymentResultListener
import payment.declined
import payment.PaymentController
import payment.paid
import paymentrequest.PaymentRequest
import settings.AppSettings

/** Pays with PayPal through Braintree; the PayPal account's e-mail is kept for the next checkout. */
class PayPalController(
    private val context: Context,
    private val listener: PaymentResultListener,
    private val request: PaymentRequest,
    private val tracker: AnalyticsTracker,
    private val settings: AppSettings,
) : PaymentController {

    override fun requestCode() = 4200

    override fun attach(activity: Activity) {
        val event = request.paymentInfo()
        val result = try {
            val id = BraintreeClient(event.token).sale("paypal", request.amount, request.currency)
            // The e-mail is saved only after the sale returns an id, so a failed sale leaves the
            // stored e-mail unchanged.
            settings.saveEmail(event.paymentMethod.email)
            event.paid(id, request.amount, "paypal")
        } catch (e: Exception) {
            // Any exception from the sale or the saving becomes a declined result with code 402
            // and is tracked as a failed payment.
            tracker.declined(e)
        }
        listener.onPaymentResult(result)
    }
}
