package online.dravanor.visa.id.app.presentation.features.verifiedphoto

import android.os.Bundle
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData

/**
 * The verified photo screen's arguments (Safe Args form): the document and, when the caller has
 * it, the photo. Its callers (home, splash, verification, purchase, payment) add flags of their own
 * that the screen does not read.
 */
data class VerifiedPhotoFragmentV2Args(val documentType: DocumentType, val photoData: PhotoData? = null) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): VerifiedPhotoFragmentV2Args {
            // Set so getParcelable can find the app's Parcelable classes.
            bundle.classLoader = VerifiedPhotoFragmentV2Args::class.java.classLoader
            // documentType is required; a missing one throws NullPointerException. photoData may
            // be absent.
            return VerifiedPhotoFragmentV2Args(bundle.getParcelable("documentType")!!, bundle.getParcelable("photoData"))
        }
    }
}
