package online.dravanor.visa.id.domain.models

import android.graphics.Color
import kotlinx.serialization.Serializable

@Serializable
data class DocumentBadge(
    var documentId: Int,
    var text: String?,
    val textColor: String?,
    val badgeColor: String?
) {
    /**
     * Runs on every construction, so an invalid or missing color rejects the whole badge with a
     * message naming the field.
     */
    init {
        try {
            Color.parseColor(textColor)
        } catch (ex: RuntimeException) {
            throw IllegalArgumentException("Incorrect text color")
        }
        try {
            Color.parseColor(badgeColor)
        } catch (ex: RuntimeException) {
            throw IllegalArgumentException("Incorrect badge color")
        }
    }

    /**
     * Falls back to black when badgeColor cannot be parsed.
     */
    val badgeColorAsColor: Int
        get() = try {
            Color.parseColor(badgeColor)
        } catch (ex: IllegalArgumentException) {
            Color.parseColor("#000000")
        }
}
