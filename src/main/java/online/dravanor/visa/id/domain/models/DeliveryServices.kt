/*
 * Serializable value pairing a list of delivery service names with a useImages flag.
 */
package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryServices(
    val deliveryServices: List<String>,
    val useImages: Boolean,
)
