/*
 * Holds one progress step: its label, its StatusType and whether it is current.
 */
package online.dravanor.visa.id.app.presentation.features.status.progress

import androidx.annotation.Keep
import status.StatusType

@Keep
data class StatusProgress(
    val text: String,
    val type: StatusType,
    val current: Boolean
)
