/*
 * Runs a Google Pay payment in one pass of attach. The wallet sheet is asked first, and a null
 * answer ends the payment as cancelled with nothing charged. Otherwise FenviViaService is charged,
 * and its id decides between a paid result and a declined error. The listener gets exactly one
 * result either way.
 */
package googlepay

import analytics.AnalyticsTracker
import android.app.Activity
import com.fenvivia.androidapi.services.FenviViaService
import com.google.android.gms.wallet.Wallet
import listeners.PaymentResultListener
import payment.BluesnapPaymentData
import payment.DECLINED
import payment.PaymentController
import payment.paid
import paymentresult.PaymentResult

/** Pays with Google Pay through FenviVia: the wallet's payment sheet, then FenviVia's charge. */
class GooglePayPaymentHandler(
    private val service: FenviViaService,
    private val listener: PaymentResultListener,
    private val data: BluesnapPaymentData,
    private val tracker: AnalyticsTracker,
) : PaymentController {

    override fun requestCode() = 1554

    override fun attach(activity: Activity) {
        val details = data.details()
        // Only a null answer from the wallet matters here; its non-null value is not passed on to
        // the charge.
        if (Wallet.pay(details.amount, details.currency) == null) return listener.onPaymentResult(PaymentResult.Cancelled)
        val id = service.pay("google_pay", details.amount, details.currency)
        // A null id is tracked as a failure before the listener hears of it, so the analytics
        // event always comes first.
        if (id == null) tracker.track(AnalyticsTracker.Event.PaymentFailed("declined"))
        listener.onPaymentResult(
            id?.let { data.event.paid(it, details.amount, "google_pay") } ?: PaymentResult.PaymentError("Payment declined", DECLINED),
        )
    }
}
