/*
 * Holds a seed and a revenue model, with an optional redirect and payment identifier.
 */
package online.dravanor.visa.id.domain.models

data class Transaction(
    val seed: String,
    val revenue: RevenueModel,
    val redirect: String? = null,
    val paymentId: String? = null
)
