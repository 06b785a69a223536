package online.dravanor.visa.id.app.presentation.features.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.domain.models.DownloadDocumentData
import online.dravanor.visa.id.presentation.R

/** The onboarding destination's actions (Safe Args form): the home and the notification permission. */
object OnboardingFragmentV3Directions {

    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    fun actionPhoto(sessionId: String? = null, fromSplash: Boolean = false): NavDirections =
        Action(R.id.actionPhoto, Bundle().apply {
            putString("sessionId", sessionId)
            putBoolean("fromSplash", fromSplash)
        })

    /** The permission screen reads the document as its downloadDocumentData argument. */
    fun actionPhotoData(documentData: DownloadDocumentData?): NavDirections =
        Action(R.id.actionPhotoData, Bundle().apply { putParcelable("downloadDocumentData", documentData) })
}
