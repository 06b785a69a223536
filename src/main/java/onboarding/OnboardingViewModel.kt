package onboarding

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import online.dravanor.visa.id.domain.models.OnboardingScreenType
import settings.AppSettings

/**
 * The onboarding's pages (the XML pager and the Compose screen). The Compose screen's steps
 * after it, the notification-permission screen among them, are for a first showing: the
 * settings store's skip-onboarding flag (TEST_CONFIG showOnboarding=false) turns them off.
 */
class OnboardingViewModel(settings: AppSettings) : ViewModel() {

    /**
     * isFirstTime is false when onboarding is skipped.
     */
    data class UiState(val pages: List<OnboardingScreenType>, val isFirstTime: Boolean)

    /**
     * Shown in this order.
     */
    private val allPages = listOf(
        OnboardingScreenType.OnboardingScreenTypeOnlyPhoneNeeded,
        OnboardingScreenType.OnboardingScreenTypeDigitalAndPrintout,
        OnboardingScreenType.OnboardingScreenTypeDoubleVerification,
        OnboardingScreenType.OnboardingScreenTypeGuarantee,
    )

    /**
     * Never changes after creation.
     */
    val pages: StateFlow<List<OnboardingScreenType>> = MutableStateFlow(allPages).asStateFlow()

    /**
     * The skip flag is read once, at creation; changes later do not reach this model.
     */
    val uiState: StateFlow<UiState> =
        MutableStateFlow(UiState(allPages, isFirstTime = !settings.skipOnboarding())).asStateFlow()
}
