/*
 * Serializable flag saying whether a retake is available, with a nullable photo key.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PhotoRetakeStatusModel(
    val available: Boolean,
    val photoKey: String?
)
