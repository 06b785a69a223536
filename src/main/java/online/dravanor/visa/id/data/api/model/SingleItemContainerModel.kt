/*
 * Serializable wrapper holding one payload of type T plus status and info.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SingleItemContainerModel<T>(
    val data: T,
    val status: Int,
    val info: String
)
