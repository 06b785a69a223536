/*
 * Groups progress steps with a flag saying earlier statuses could also exist.
 */
package online.dravanor.visa.id.app.presentation.features.status.progress

import androidx.annotation.Keep

@Keep
data class StatusProgressContainer(
    val statuses: List<StatusProgress>,
    val couldHavePreviousStatuses: Boolean
)
