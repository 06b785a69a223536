/*
 * A serializable pair of texts; each defaults to empty when absent from the input.
 */
package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class GenericAdditionalPhoto(
    val title: String = "",
    val button: String = ""
)
