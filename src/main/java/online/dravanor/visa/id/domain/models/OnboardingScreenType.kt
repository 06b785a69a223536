/*
 * Closed set of exactly four singleton onboarding screen kinds, so when expressions over them are
 * exhaustive without an else branch.
 */
package online.dravanor.visa.id.domain.models

sealed class OnboardingScreenType {
    object OnboardingScreenTypeOnlyPhoneNeeded : OnboardingScreenType()
    object OnboardingScreenTypeDigitalAndPrintout : OnboardingScreenType()
    object OnboardingScreenTypeDoubleVerification : OnboardingScreenType()
    object OnboardingScreenTypeGuarantee : OnboardingScreenType()
}
