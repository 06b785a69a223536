/*
 * Serializable wrapper pairing a typed item list with status code and info.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ListContainerModel<T : Any>(
    val list: List<T>,
    val status: Int,
    val info: String
)
