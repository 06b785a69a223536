package online.dravanor.visa.id.app.presentation.features.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import online.dravanor.visa.id.presentation.R

/** The onboarding destination's action into the home (Safe Args form, the XML pager's name). */
object OnboardingFragmentDirections {
    fun actionOnboardingFragmentToDocumentTypeChooserV2(): NavDirections =
        ActionOnlyNavDirections(R.id.actionOnboardingFragmentToDocumentTypeChooserV2)
}
