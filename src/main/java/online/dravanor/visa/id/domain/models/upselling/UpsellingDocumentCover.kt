/*
 * Serializable cover offer with a price, a type and optional colour variants.
 */
package online.dravanor.visa.id.domain.models.upselling

import kotlinx.serialization.Serializable

@Serializable
data class UpsellingDocumentCover(
    val id: Int,
    val title: String,
    val desc: String,
    val price: Float,
    val type: String = "digital-printed",
    val canBeFake: Boolean = false,
    val products: List<UpsellingDocumentCoverColor>? = null
)
