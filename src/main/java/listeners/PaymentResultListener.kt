package listeners

import paymentresult.PaymentResult

/** The payment host, told how its payment ended. */
interface PaymentResultListener {
    /**
     * Receives Cancelled, a paid result, or a PaymentError.
     */
    fun onPaymentResult(paymentResult: PaymentResult)
}
