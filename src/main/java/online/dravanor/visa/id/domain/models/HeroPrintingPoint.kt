/*
 * Serializable model listing printing point strings and a flag for using images.
 */
package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class HeroPrintingPoint(
    val printingPoints: List<String>,
    val useImages: Boolean
)
