/*
 * Runs one Google Pay payment each time it is attached. It reads the payment info from the
 * request, asks the wallet for a token for the amount and currency, charges it through Braintree,
 * and reports a single result to the listener.
 */
package googlepay

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import com.braintreepayments.api.BraintreeClient
import com.google.android.gms.wallet.Wallet
import listeners.PaymentResultListener
import payment.declined
import payment.PaymentController
import payment.paid
import paymentrequest.PaymentRequest
import paymentresult.PaymentResult

/** Pays with Google Pay: the wallet's payment sheet gives a token that Braintree charges. */
class GooglePayController(
    private val context: Context,
    private val listener: PaymentResultListener,
    private val request: PaymentRequest,
    private val tracker: AnalyticsTracker,
) : PaymentController {

    override fun requestCode() = 1554

    override fun attach(activity: Activity) {
        val event = request.paymentInfo()
        val walletToken = Wallet.pay(request.amount, request.currency)
        // A missing wallet token counts as a cancellation, and no charge is attempted. Any
        // exception from the charge, or from recording it as paid, becomes the result of
        // tracker.declined instead of reaching the caller.
        val result = if (walletToken == null) PaymentResult.Cancelled else try {
            event.paid(BraintreeClient(event.token).sale("google_pay", request.amount, request.currency), request.amount, "google_pay")
        } catch (e: Exception) {
            tracker.declined(e)
        }
        listener.onPaymentResult(result)
    }
}
