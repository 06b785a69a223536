/*
 * Serializable holder of an overall rating, an amount kept as text, an optional link and reviews
 * grouped under string keys, plus a separate review list that is empty unless given.
 */
package online.dravanor.visa.id.domain.models.trustpilot

import kotlinx.serialization.Serializable

@Serializable
data class TrustpilotModel(
    val rating: Double,
    val amount: String,
    val mainLink: String?,
    val reviews: Map<String, List<TrustpilotReviewsModel>>,
    val visibilityMode: Int = VISIBILITY_MODE_DOCUMENT_SCREEN,
    val defaultReviews: List<TrustpilotReviewsModel> = emptyList(),
) {
    /**
     * Codes for visibilityMode; a model decoded without that field takes the document-screen code
     * 1.
     */
    companion object {
        const val VISIBILITY_MODE_MAIN_SCREEN = 0
        const val VISIBILITY_MODE_DOCUMENT_SCREEN = 1
        const val VISIBILITY_MODE_BOTH = 2
        const val VISIBILITY_MODE_NONE = 3
    }
}
