/*
 * Pairs two drawable resource IDs, one labelled good and one bad, as plain Int values.
 */
package online.dravanor.visa.id.app.presentation.features.status.status.rejected.models

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class RejectedReasonImagesModel(
    @DrawableRes val goodImage: Int,
    @DrawableRes val badImage: Int
)
