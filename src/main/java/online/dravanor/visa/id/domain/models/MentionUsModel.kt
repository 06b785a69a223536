/*
 * Serializable content model: header and content are required, while title and imageUrl may be
 * null.
 */
package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class MentionUsModel(
    val header: String,
    val title: String?,
    val imageUrl: String?,
    val content: String,
)
