/*
 * Serializable status and info pair mapped to the domain GenericHttpResponse.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.GenericHttpResponse

@Serializable
data class GenericResponseModel(
    val status: Int,
    val info: String
) {
    /**
     * Arguments are positional, so their order must match GenericHttpResponse's parameters.
     */
    fun toGenericHttpResponse() = GenericHttpResponse(
        status, info
    )
}
