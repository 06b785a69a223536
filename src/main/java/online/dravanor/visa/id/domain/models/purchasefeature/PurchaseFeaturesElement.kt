/*
 * Holds one purchase feature: its type string and an availability value.
 */
package online.dravanor.visa.id.domain.models.purchasefeature

import kotlinx.serialization.Serializable

@Serializable(with = PurchaseFeaturesElementSerializer::class)
data class PurchaseFeaturesElement(
    val available: Any,
    val type: String,
)
