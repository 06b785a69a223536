package online.dravanor.visa.id.app.presentation.features.payment.braintree_payment

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import online.dravanor.visa.id.app.presentation.features.payment.model.PaymentException
import online.dravanor.visa.id.app.presentation.features.payment.model.PaymentResultModel
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent
import paymentrequest.PaymentRequest
import paymentresult.PaymentResult

/** Opens [BraintreePaymentActivity] for the checkout's order and reads back how the payment ended. */
class BraintreePaymentContract : ActivityResultContract<BasePaymentArgs, PaymentResultModel>() {

    private var event: BuyWithTokenEvent? = null

    override fun createIntent(context: Context, input: BasePaymentArgs): Intent {
        event = input.event
        return BraintreePaymentActivity.createIntent(context, PaymentRequest(input.event, input.amount, input.event.currency))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResultModel = resultModel(intent, event)
}

/** The checkout's form of a payment host's "result": a result without an order to charge is a cancel. */
fun resultModel(intent: Intent?, event: BuyWithTokenEvent?): PaymentResultModel =
    when (val result = paymentResult(intent)) {
        is PaymentResult.PaymentSuccess -> PaymentResultModel.Success(
            result.paymentId, result.orderId, result.price, result.currency, result.deviceData, result.email, null, result.paymentService,
        )
        is PaymentResult.PaymentError ->
            if (event == null) PaymentResultModel.Cancel.INSTANCE
            else PaymentResultModel.Error(PaymentException(result.message, result.message), event)
        else -> PaymentResultModel.Cancel.INSTANCE
    }
