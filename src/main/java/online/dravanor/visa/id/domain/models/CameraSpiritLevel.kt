/*
 * Holds serializable roll and pitch bounds, each range symmetric around zero by default.
 */
package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class CameraSpiritLevel(
    val minRoll: Float = -3.5f,
    val maxRoll: Float = 3.5f,
    val minPitch: Float = -6f,
    val maxPitch: Float = 6f
)
