package online.dravanor.visa.id.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the face detector found: whether the face is in the target area, its head rotation, smile and tracking id. */
@Parcelize
data class FaceDetectedData(
    val inBounds: Boolean,
    val rotation: Float,
    val smilingProbability: Float?,
    val trackingId: Int?
) : Parcelable
