/*
 * Pairs a rejection reason with an opened flag; Parcelize makes the pair writable to a Bundle or
 * Parcel.
 */
package online.dravanor.visa.id.app.presentation.features.status.status.rejected.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import online.dravanor.visa.id.domain.models.RejectionReason

@Keep
@Parcelize
data class RejectedReasonAdapterModel(
    val rejectedReason: RejectionReason,
    val opened: Boolean
) : Parcelable
