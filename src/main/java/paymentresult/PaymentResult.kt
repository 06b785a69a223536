package paymentresult

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How a payment host's payment ended; sent back to the checkout as the "result" extra. */
sealed class PaymentResult : Parcelable {

    /**
     * orderId holds the gateway's transaction id, and paymentId holds the order's quantity.
     */
    @Parcelize
    data class PaymentSuccess(
        val paymentId: Int,
        val orderId: String?,
        val price: String,
        val currency: String,
        val deviceData: String,
        val email: String,
        val paymentSource: String?,
        val paymentService: String,
        val last4: String?,
    ) : PaymentResult()

    /**
     * Gateway refusals carry DECLINED (402).
     */
    @Parcelize
    data class PaymentError(val message: String?, val code: Int) : PaymentResult()

    /**
     * A data object, so equality and toString still hold after parcelling.
     */
    @Parcelize
    data object Cancelled : PaymentResult()
}
