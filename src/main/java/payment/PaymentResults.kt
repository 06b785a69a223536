package payment

import analytics.AnalyticsTracker
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent
import paymentresult.PaymentResult

/** A paid order: [transactionId] is the gateway's, the order size goes back as the payment's id. */
fun BuyWithTokenEvent.paid(transactionId: String, amount: String, source: String, last4: String? = null) =
    PaymentResult.PaymentSuccess(
        paymentId = quantity, orderId = transactionId, price = amount, currency = currency, deviceData = "",
        email = paymentMethod.email, paymentSource = source, paymentService = paymentService, last4 = last4,
    )

/** Code of a payment the gateway declined. */
const val DECLINED = 402

/** A payment the gateway refused with [e], tracked as failed. */
fun AnalyticsTracker.declined(e: Exception): PaymentResult.PaymentError {
    // An empty string when the exception has no message.
    track(AnalyticsTracker.Event.PaymentFailed(e.message ?: ""))
    // The code is always DECLINED, whatever the exception.
    return PaymentResult.PaymentError(e.message, DECLINED)
}
