/*
 * Reads the share screen's single argument from a Bundle. fromBundle first sets the class loader
 * so the Parcelable can be rebuilt, then requires sharePhotoModel and throws if it is missing.
 */
package online.dravanor.visa.id.app.presentation.features.share

import android.os.Bundle
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.SharePhotoModel

/** The share screen's arguments (Safe Args form): the pictures to offer. */
data class ShareFragmentV2Args(val sharePhotoModel: SharePhotoModel) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ShareFragmentV2Args {
            bundle.classLoader = ShareFragmentV2Args::class.java.classLoader
            return ShareFragmentV2Args(bundle.getParcelable("sharePhotoModel")!!)
        }
    }
}
