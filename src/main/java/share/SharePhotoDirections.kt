package share

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.domain.models.SharePhotoModel
import online.dravanor.visa.id.presentation.R

/** Global action of the main graph to the share screen (Safe Args form). */
object SharePhotoDirections {
    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    /**
     * The model goes under the argument name "sharePhotoModel".
     */
    fun toShare(sharePhotoModel: SharePhotoModel): NavDirections =
        Action(R.id.toShare, Bundle().apply { putParcelable("sharePhotoModel", sharePhotoModel) })
}
