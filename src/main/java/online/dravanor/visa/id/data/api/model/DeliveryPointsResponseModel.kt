/*
 * Serializable response that holds domain DeliveryPoint items directly, with an info text and an
 * integer status.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.DeliveryPoint

@Serializable
data class DeliveryPointsResponseModel(
    val points: List<DeliveryPoint>,
    val info: String,
    val status: Int,
)
