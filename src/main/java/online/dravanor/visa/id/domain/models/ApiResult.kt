/*
 * Represents a call outcome. Success holds data, and Error, typed Nothing, fits any ApiResult<T>.
 */
package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

@Serializable
sealed class ApiResult<out T> {
    data class Success<out T : Any>(val data: T) : ApiResult<T>()

    data class Error(
        val error: ErrorModel,
    ) : ApiResult<Nothing>()
}
