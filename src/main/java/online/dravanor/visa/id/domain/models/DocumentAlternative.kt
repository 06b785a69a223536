package online.dravanor.visa.id.domain.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Represents an alternative document option
 */
@Keep
@Parcelize
data class DocumentAlternative(
    val documentId: String,
    val name: String,
) : Parcelable
