/*
 * Serializable model pairing a numeric status code with an info message.
 */
package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class GenericHttpResponse(
    val status: Int,
    val info: String
)
