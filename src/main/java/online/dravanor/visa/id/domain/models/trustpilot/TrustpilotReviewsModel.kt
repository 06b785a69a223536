/*
 * Serializable single review with a name, a whole-number rating, an optional link and text.
 */
package online.dravanor.visa.id.domain.models.trustpilot

import kotlinx.serialization.Serializable

@Serializable
data class TrustpilotReviewsModel(
    val name: String,
    val rating: Int,
    val link: String?,
    val text: String,
)
