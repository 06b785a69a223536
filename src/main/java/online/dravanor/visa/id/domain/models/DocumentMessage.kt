package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization encodes and decodes each constructor property under its own name.
 */
@Serializable
data class DocumentMessage(
    val id: Int,
    val text: String,
    val icon: Int
)
