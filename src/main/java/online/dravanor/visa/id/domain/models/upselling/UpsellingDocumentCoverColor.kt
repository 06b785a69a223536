/*
 * Serializable cover colour variant; only isLight may be missing from input.
 */
package online.dravanor.visa.id.domain.models.upselling

import kotlinx.serialization.Serializable

@Serializable
data class UpsellingDocumentCoverColor(
    val name: String,
    val images: List<String>,
    val isLight: Boolean = false,
    val color: String
)
