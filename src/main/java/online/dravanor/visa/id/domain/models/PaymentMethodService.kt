/*
 * Wraps a string-to-string HashMap of payment method entries, with no logic of its own.
 */
package online.dravanor.visa.id.domain.models

import java.util.HashMap

data class PaymentMethodService(
    val paymentMethod: HashMap<String, String>
)
