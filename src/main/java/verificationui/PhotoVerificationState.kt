package verificationui

import online.dravanor.visa.id.domain.models.PhotoData
import verification.PhotoVerificationResult

/** What the photo verification screen shows. */
sealed class PhotoVerificationState {
    /** The photo is being uploaded and checked. */
    object Verifying : PhotoVerificationState()

    /**
     * The server's verdict on the photo. [photoFix]: the photo fixes a saved one, so going on ends
     * the verification (navigateAfterVerification) instead of opening the purchase. [forcible]: an
     * invalid photo may still go on.
     */
    data class Verified(
        val result: PhotoVerificationResult,
        val photoFix: Boolean,
        val forcible: Boolean
    ) : PhotoVerificationState()

    /** The photo goes to the editor to be fixed. */
    data class OpenPhotoEditor(val photoData: PhotoData, val shouldPopUp: Boolean) : PhotoVerificationState()

    /** The upload or the check failed; [message] says why. */
    data class Failed(val message: String) : PhotoVerificationState()
}

/** What the user does on the verification screen. */
sealed class PhotoVerificationAction {
    /** Upload and check the photo again. */
    object Retry : PhotoVerificationAction()

    /** Open the editor to fix the photo. */
    object FixPhoto : PhotoVerificationAction()

    /** The editor was opened: the screen shows the verdict again. */
    object EditorOpened : PhotoVerificationAction()
}
