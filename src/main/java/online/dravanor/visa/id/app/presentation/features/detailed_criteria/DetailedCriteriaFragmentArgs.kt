package online.dravanor.visa.id.app.presentation.features.detailed_criteria

import android.os.Bundle
import androidx.navigation.NavArgs

/** The detailed criteria screen's argument (Safe Args form): the stored photo's id, as the purchase passes it. */
data class DetailedCriteriaFragmentArgs(val photoId: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailedCriteriaFragmentArgs = DetailedCriteriaFragmentArgs(bundle.getInt("photoId"))
    }
}
