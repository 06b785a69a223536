/*
 * Serializable response that carries a client token string, plus info text and an integer status
 * code.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ClientTokenModel(
    val clientToken: String,
    val info: String,
    val status: Int,
)
