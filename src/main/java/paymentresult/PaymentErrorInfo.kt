package paymentresult

/** Why a payment failed ([reason], a code) and the message to show, if any. */
data class PaymentErrorInfo(val reason: String, val message: String?)
