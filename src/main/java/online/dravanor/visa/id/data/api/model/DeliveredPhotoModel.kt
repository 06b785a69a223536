/*
 * Serializable record whose only field is a delivery time, kept as an unparsed string.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class DeliveredPhotoModel(
    val deliveredAt: String,
)
