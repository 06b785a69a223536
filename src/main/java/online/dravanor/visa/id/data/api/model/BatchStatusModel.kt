/*
 * Serializable response that holds a list of photo status containers, together with info text and
 * an integer status code.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BatchStatusModel(
    val photosStatus: List<PhotoStatusContainerModel>,
    val info: String,
    val status: Int,
)
