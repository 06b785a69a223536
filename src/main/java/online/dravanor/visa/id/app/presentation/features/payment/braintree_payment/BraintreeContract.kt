package online.dravanor.visa.id.app.presentation.features.payment.braintree_payment

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import paymentrequest.PaymentRequest
import paymentresult.PaymentResult

/** Opens [BraintreePaymentActivity] for checkout V3's order and reads back how the payment ended; no result is a cancel. */
class BraintreeContract : ActivityResultContract<PaymentRequest, PaymentResult>() {

    override fun createIntent(context: Context, input: PaymentRequest): Intent = BraintreePaymentActivity.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult = paymentResult(intent)
}

/** The "result" extra of a payment host's answer; none (the host was closed) is a cancel. */
fun paymentResult(intent: Intent?): PaymentResult =
    intent?.let { IntentCompat.getParcelableExtra(it, "result", PaymentResult::class.java) } ?: PaymentResult.Cancelled
