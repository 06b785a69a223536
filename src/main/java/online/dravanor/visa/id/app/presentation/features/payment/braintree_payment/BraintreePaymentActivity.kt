/*
 * Runs a single payment: reads a PaymentRequest from the "data" extra, picks a controller from the
 * request's payment method and turns the PaymentResult the controller reports back into an
 * activity result. createIntent builds the launch intent, and onCreate builds the controller and
 * attaches it. After that, onActivityResult forwards only results whose request code the
 * controller claims, and onResume passes the current intent to the controller. onNewIntent merges
 * the old extras into any later intent before onResume sees it. Every path that finishes sets one
 * of three custom result codes, with the PaymentResult stored under "result".
 */
package online.dravanor.visa.id.app.presentation.features.payment.braintree_payment

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import card.CardPaymentController
import googlepay.GooglePayController
import listeners.PaymentResultListener
import localpayment.LocalPaymentController
import localstore.LocalPaymentStore
import online.dravanor.visa.id.domain.models.PaymentMethod
import online.dravanor.visa.id.domain.utils.DomainUtils
import org.koin.android.ext.android.get
import payment.PaymentController
import paymentrequest.PaymentRequest
import paypal.PayPalController
import settings.AppSettings
import paymentresult.PaymentResult
import analytics.AnalyticsTracker

class BraintreePaymentActivity : AppCompatActivity(), PaymentResultListener {

    /**
     * Null until onCreate picks a controller, and stays null when the request is missing or the
     * method is unsupported; the callbacks below then skip the controller.
     */
    private var paymentController: PaymentController? = null
    /**
     * Koin's get() runs in a property initializer, so these dependencies are resolved when the
     * activity is constructed, before onCreate.
     */
    private var analyticsTracker: AnalyticsTracker = get()
    private val appUtils: DomainUtils = get()
    private val localPaymentStore: LocalPaymentStore = get()
    private val analytics: Analytics = get()
    private val appSettings: AppSettings = get()

    /**
     * Each finish helper sets a custom result code together with the PaymentResult under "result"
     * and then finishes, so the caller receives both.
     */
    private fun finishCancelled() {
        setResult(
            RESULT_TERMINAL_CANCELLED,
            Intent().apply {
                putExtra("result", PaymentResult.Cancelled)
            },
        )

        finish()
    }

    private fun finishWithFailure(error: PaymentResult.PaymentError) {
        setResult(
            RESULT_TERMINAL_FAILED,
            Intent().apply {
                putExtra("result", error)
            },
        )

        finish()
    }

    private fun finishWithSuccess(success: PaymentResult.PaymentSuccess) {
        setResult(
            RESULT_TERMINAL_SUCCESS,
            Intent().apply {
                putExtra("result", success)
            },
        )

        finish()
    }

    /**
     * The controllers call this as their listener, and each branch ends the activity through the
     * matching finish helper.
     */
    override fun onPaymentResult(paymentResult: PaymentResult) {
        when (paymentResult) {
            PaymentResult.Cancelled -> finishCancelled()
            is PaymentResult.PaymentError -> finishWithFailure(paymentResult)
            is PaymentResult.PaymentSuccess -> finishWithSuccess(paymentResult)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val controller = paymentController ?: return

        // Only the request code the controller reports as its own is passed on; results of other
        // launches are dropped.
        if (requestCode != controller.requestCode()) return

        controller.handleActivityResult(
            activity = this,
            resultCode = resultCode,
            intent = data,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val paymentRequest = intent.getParcelableExtra<PaymentRequest>("data")

        // A launch without the "data" extra ends at once with a Cancelled result.
        if (paymentRequest == null) {
            finishCancelled()
            return
        }

        val paymentMethod = paymentRequest.paymentInfo().paymentMethod

        // Unsupported payment methods leave the activity without a controller
        val controller: PaymentController? = when (paymentMethod) {
            is PaymentMethod.BlikPaymentMethod -> LocalPaymentController(
                context = this,
                paymentMethod = paymentMethod.localPaymentMethod,
                listener = this,
                request = paymentRequest,
                appUtils = appUtils,
                tracker = analyticsTracker,
                localPaymentStore = localPaymentStore,
                analytics = analytics,
                settings = appSettings,
            )

            is PaymentMethod.CardPaymentMethod -> CardPaymentController(
                context = baseContext,
                listener = this,
                request = paymentRequest,
                appUtils = appUtils,
                tracker = analyticsTracker,
            )

            is PaymentMethod.GooglePayPaymentMethod -> GooglePayController(
                context = this,
                listener = this,
                request = paymentRequest,
                tracker = analyticsTracker,
            )

            is PaymentMethod.PayPalPaymentMethod -> PayPalController(
                context = this,
                listener = this,
                request = paymentRequest,
                tracker = analyticsTracker,
                settings = appSettings,
            )

            is PaymentMethod.Przelewy24PaymentMethod -> LocalPaymentController(
                context = this,
                paymentMethod = paymentMethod.localPaymentMethod,
                listener = this,
                request = paymentRequest,
                appUtils = appUtils,
                tracker = analyticsTracker,
                localPaymentStore = localPaymentStore,
                analytics = analytics,
                settings = appSettings,
            )

            else -> null
        }

        // The controller is stored before attach so that onActivityResult and onResume can reach
        // it; when it is null, attach is skipped.
        paymentController = controller
        controller?.attach(this)
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)

        // Carry the extras of the current intent over to the new one
        val oldExtras = intent.extras
        // The old extras, including the "data" request, are merged into the new intent, so later
        // reads of the intent still find them; entries sharing a key take the old value.
        oldExtras?.let { newIntent.putExtras(it) }
        // setIntent makes the merged intent the one that onResume hands to the controller.
        setIntent(newIntent)
    }

    override fun onResume() {
        super.onResume()

        // Per the Android lifecycle this runs after onCreate and again after each onNewIntent, so
        // the controller sees the launch intent and any later one.
        paymentController?.handleIntent(intent = intent)
    }

    companion object {
        /**
         * The caller tells outcomes apart by these codes, for example 123 for success, and reads
         * the matching PaymentResult from the "result" extra.
         */
        private const val RESULT_TERMINAL_CANCELLED = 345
        private const val RESULT_TERMINAL_FAILED = 234
        private const val RESULT_TERMINAL_SUCCESS = 123

        /**
         * The request travels under the "data" key, which onCreate reads back.
         */
        fun createIntent(context: Context, data: PaymentRequest): Intent {
            return Intent(context, BraintreePaymentActivity::class.java).apply {
                putExtra("data", data)
            }
        }
    }
}
