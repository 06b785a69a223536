package online.dravanor.visa.id.app.presentation.features.payment.fenvivia_payment

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import online.dravanor.visa.id.app.presentation.features.payment.braintree_payment.paymentResult
import payment.BluesnapPaymentData
import paymentrequest.PaymentRequest
import paymentresult.PaymentResult

/** Opens [FenviviaPaymentActivity] for checkout V3's order and reads back how the payment ended. */
class FenviviaContract : ActivityResultContract<PaymentRequest, PaymentResult>() {

    override fun createIntent(context: Context, input: PaymentRequest): Intent =
        FenviviaPaymentActivity.createIntent(context, BluesnapPaymentData(input.event, input.event.token, input.amount))

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult = paymentResult(intent)
}
