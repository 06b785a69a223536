/*
 * Immutable value pairing a paid flag with payment, order and photo status strings.
 */
package online.dravanor.visa.id.domain.models

data class PaymentStatus(
    val isPaid: Boolean,
    val paymentStatus: String,
    val orderStatus: String,
    val photoStatus: String,
)
