package online.dravanor.visa.id.app.presentation.features.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.DownloadDocumentData

/** The onboarding destination's arguments (Safe Args form): the document a link asked for. */
data class PhotoVerificationArgs(val documentData: DownloadDocumentData? = null) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): PhotoVerificationArgs {
            bundle.classLoader = PhotoVerificationArgs::class.java.classLoader
            return PhotoVerificationArgs(bundle.getParcelable("documentData"))
        }
    }
}
