/*
 * Serializable title and description pair; both fields are required when decoding.
 */
package online.dravanor.visa.id.domain.models.upselling

import kotlinx.serialization.Serializable

@Serializable
data class UpsellingServiceFeatures(
    val title: String,
    val desc: String
)
