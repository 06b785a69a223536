/*
 * Runs a local-method sale within attach. The method is marked pending in LocalPaymentStore, then
 * the Braintree sale runs with the request's token, amount and currency. The mark is cleared
 * before the listener hears either a paid result or the declined one built from the exception.
 */
package localpayment

import analytics.Analytics
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import com.braintreepayments.api.BraintreeClient
import listeners.PaymentResultListener
import localstore.LocalPaymentStore
import online.dravanor.visa.id.domain.utils.DomainUtils
import payment.declined
import payment.PaymentController
import payment.paid
import paymentrequest.PaymentRequest
import settings.AppSettings

/**
 * Pays with a local method (BLIK, Przelewy24) through Braintree. The payment is kept as pending
 * while the bank's page is open, and forgotten once it ended.
 */
class LocalPaymentController(
    private val context: Context,
    private val paymentMethod: String,
    private val listener: PaymentResultListener,
    private val request: PaymentRequest,
    private val appUtils: DomainUtils,
    private val tracker: AnalyticsTracker,
    private val localPaymentStore: LocalPaymentStore,
    private val analytics: Analytics,
    private val settings: AppSettings,
) : PaymentController {

    override fun requestCode() = 4300

    override fun attach(activity: Activity) {
        val event = request.paymentInfo()
        // Set before the sale starts, so the store names this method for as long as the sale is
        // running.
        localPaymentStore.setPending(paymentMethod)
        val result = try {
            val id = BraintreeClient(event.token).sale(paymentMethod, request.amount, request.currency)
            // Reached only after sale returned an id, so the email is saved for successful
            // payments only.
            settings.saveEmail(event.paymentMethod.email)
            event.paid(id, request.amount, paymentMethod)
        } catch (e: Exception) {
            // Any Exception from the sale, the email save or paid lands here, and the payment is
            // reported as declined.
            analytics.declined(e)
        }
        // Runs after both paths, because every Exception is caught above.
        localPaymentStore.setPending(null)
        listener.onPaymentResult(result)
    }
}
