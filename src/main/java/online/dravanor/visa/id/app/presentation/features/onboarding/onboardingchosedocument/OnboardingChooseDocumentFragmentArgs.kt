package online.dravanor.visa.id.app.presentation.features.onboarding.onboardingchosedocument

import android.os.Bundle
import androidx.navigation.NavArgs

/** The choose-a-document destination's arguments (Safe Args form): what opened it. */
data class OnboardingChooseDocumentFragmentArgs(val source: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingChooseDocumentFragmentArgs =
            OnboardingChooseDocumentFragmentArgs(bundle.getString("source"))
    }
}
