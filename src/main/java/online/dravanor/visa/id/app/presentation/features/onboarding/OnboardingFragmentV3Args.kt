package online.dravanor.visa.id.app.presentation.features.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.DownloadDocumentData

/** The onboarding destination's arguments (Safe Args form): the document a link asked for. */
data class OnboardingFragmentV3Args(val documentData: DownloadDocumentData? = null) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): OnboardingFragmentV3Args {
            bundle.classLoader = OnboardingFragmentV3Args::class.java.classLoader
            return OnboardingFragmentV3Args(bundle.getParcelable("documentData"))
        }
    }
}
