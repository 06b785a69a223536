/*
 * Serializable response that carries a photo key string along with info text and an integer status
 * code.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class AddressResponseModel(
    val photoKey: String,
    val info: String,
    val status: Int,
)
