package online.dravanor.visa.id.app.presentation.features.payment.fenvivia_payment

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import online.dravanor.visa.id.app.presentation.features.payment.braintree_payment.BasePaymentArgs
import online.dravanor.visa.id.app.presentation.features.payment.braintree_payment.resultModel
import online.dravanor.visa.id.app.presentation.features.payment.model.PaymentResultModel
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent
import payment.BluesnapPaymentData

/** Opens [FenviviaPaymentActivity] for the checkout's order and reads back how the payment ended. */
class FenviViaPaymentContract : ActivityResultContract<BasePaymentArgs, PaymentResultModel>() {

    private var event: BuyWithTokenEvent? = null

    override fun createIntent(context: Context, input: BasePaymentArgs): Intent {
        event = input.event
        return FenviviaPaymentActivity.createIntent(context, BluesnapPaymentData(input.event, input.clientToken, input.amount))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResultModel = resultModel(intent, event)
}
