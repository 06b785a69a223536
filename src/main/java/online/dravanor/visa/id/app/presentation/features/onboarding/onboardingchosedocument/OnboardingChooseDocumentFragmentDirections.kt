package online.dravanor.visa.id.app.presentation.features.onboarding.onboardingchosedocument

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.domain.models.DownloadDocumentData
import online.dravanor.visa.id.presentation.R

/** The choose-a-document destination's actions (Safe Args form): the onboarding and the home. */
object OnboardingChooseDocumentFragmentDirections {

    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    fun toChoosePhoto(documentData: DownloadDocumentData?): NavDirections =
        Action(R.id.toChoosePhoto, Bundle().apply { putParcelable("documentData", documentData) })

    fun toHome(fromSplash: Boolean): NavDirections =
        Action(R.id.toHome, Bundle().apply { putBoolean("fromSplash", fromSplash) })
}
