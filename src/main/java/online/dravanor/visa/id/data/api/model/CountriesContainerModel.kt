/*
 * Generic serializable response that wraps a countries list of element type T, with status and
 * info; kotlinx.serialization needs a serializer for T.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CountriesContainerModel<T>(
    val countries: List<T>,
    val status: Int,
    val info: String,
)
