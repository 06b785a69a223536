package online.dravanor.visa.id.domain.models

/**
 * @property displayName result name for UI
 * @property analyticsName result name for analytics
 */
data class PaperType(
    val displayName: String,
    val analyticsName: String
)
