/*
 * Runs one payment through the FenviVia service and returns its outcome to the activity that
 * started it. createIntent packs the BluesnapPaymentData under "data". onCreate reads that data
 * back and sets up the service with its token and currency. When setup succeeds, onCreate picks a
 * card or Google Pay handler by payment method and attaches it to this activity. Results then
 * arrive in onPaymentResult from the handler, or in onActivityResult for screens launched
 * meanwhile. Each result ends in one of three finish methods that set a distinct result code and
 * put a PaymentResult under "result".
 */
package online.dravanor.visa.id.app.presentation.features.payment.fenvivia_payment

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import card.CardPaymentHandler
import com.fenvivia.androidapi.services.FenviViaService
import com.fenvivia.androidapi.services.FenviviaServiceCallback
import com.fenvivia.androidapi.services.TokenProvider
import googlepay.GooglePayPaymentHandler
import listeners.PaymentResultListener
import online.dravanor.visa.id.domain.models.PaymentMethod
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import org.koin.android.ext.android.get
import payment.BluesnapPaymentData
import payment.PaymentController
import paymentresult.PaymentResult

class FenviviaPaymentActivity : AppCompatActivity(), PaymentResultListener {

    /**
     * Stays null until setup succeeds with a card or Google Pay method, and onActivityResult
     * treats null as a cancel.
     */
    private var paymentHandler: PaymentController? = null
    val domainUtils: DomainUtils = get()

    val tracker: AnalyticsTracker = get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without payment data nothing can be set up, so the activity ends at once as cancelled.
        val data = intent.getParcelableExtra<BluesnapPaymentData>("data")

        if (data == null) {
            finishWithCancel()
            return
        }

        // Requests for a new token are left unanswered
        val tokenProvider = TokenProvider { }

        val fenviViaService = FenviViaService.getInstance()

        fenviViaService.setup(
            data.details().token,
            tokenProvider,
            data.details().currency,
            this,
            object : FenviviaServiceCallback {
                // A failed setup creates no handler, so the payment ends here as an error.
                override fun onFailure() {
                    Log.v("FenviViaToken", "onFailure")
                    finishWithError(PaymentResult.PaymentError(getString(R.string.payment_unavailable), 0))
                }

                override fun onSuccess() {
                    Log.v("FenviViaToken", "onSuccess")

                    // Any other payment method leaves the handler null, and nothing is attached.
                    paymentHandler = when (data.details().paymentMethod) {
                        is PaymentMethod.CardPaymentMethod -> CardPaymentHandler(
                            fenviViaService, this@FenviviaPaymentActivity, data, domainUtils, tracker
                        )

                        is PaymentMethod.GooglePayPaymentMethod -> GooglePayPaymentHandler(
                            fenviViaService, this@FenviviaPaymentActivity, data, tracker
                        )

                        else -> null
                    }

                    paymentHandler?.attach(this@FenviviaPaymentActivity)
                }
            })
    }

    private fun finishWithSuccess(result: PaymentResult.PaymentSuccess) {
        val intent = Intent()
            .apply { putExtra("result", result) }

        // The caller tells outcomes apart by these codes: 123 for success, 234 for error and 345
        // for cancel, each with the PaymentResult under "result".
        setResult(123, intent)
        finish()
    }


    private fun finishWithError(result: PaymentResult.PaymentError) {
        val intent = Intent()
            .apply { putExtra("result", result) }

        setResult(234, intent)
        finish()
    }


    private fun finishWithCancel() {
        val intent = Intent()
            .apply { putExtra("result", PaymentResult.Cancelled) }

        setResult(345, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent may lack the original extras, so the old ones are copied in before
        // setIntent, which keeps "data" readable through getIntent().
        val superBundle = getIntent().extras
        superBundle?.let { intent.putExtras(it) }
        setIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A local copy lets the null check and the request-code comparison use one and the same
        // value.
        val handler = paymentHandler

        // Any result not meant for the current payment handler cancels the payment
        if (handler != null && requestCode == handler.requestCode()) {
            paymentHandler?.handleActivityResult(this, resultCode, data)
        } else {
            finishWithCancel()
        }
    }

    /**
     * Handlers report here, and each PaymentResult case maps to its own finish method, so every
     * reported outcome closes the activity.
     */
    override fun onPaymentResult(paymentResult: PaymentResult) {
        when (paymentResult) {
            PaymentResult.Cancelled -> finishWithCancel()
            is PaymentResult.PaymentError -> finishWithError(
                paymentResult
            )

            is PaymentResult.PaymentSuccess -> finishWithSuccess(
                paymentResult
            )
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            paymentData: BluesnapPaymentData,
        ): Intent {
            // The "data" key must match the one onCreate reads, or the activity cancels
            // immediately.
            val intent = Intent(context, FenviviaPaymentActivity::class.java)
            intent.putExtra(
                "data", paymentData
            )
            return intent
        }
    }
}
