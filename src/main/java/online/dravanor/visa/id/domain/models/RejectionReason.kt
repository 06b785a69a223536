/*
 * Parcelable set of three strings: a reason name, its reason text and solution.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RejectionReason(
    val reasonName: String,
    val reason: String,
    val solution: String,
) : Parcelable
