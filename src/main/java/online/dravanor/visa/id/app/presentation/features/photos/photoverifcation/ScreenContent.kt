/*
 * Renders the verification screen from a State of PhotoVerificationState and reads state.value, so
 * the screen recomposes whenever the state changes. Verifying shows progress. Failed shows the
 * message and a retry. Verified shows the verdict, the criteria and the buttons that fit it.
 * OpenPhotoEditor is a one-shot step: it navigates and then reports EditorOpened back. Navigation,
 * purchase and state changes are all left to the caller's callbacks; the only thing this code does
 * itself is the back press for a retake.
 */
package online.dravanor.visa.id.app.presentation.features.photos.photoverifcation

import analytics.AnalyticsTracker
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import online.dravanor.visa.id.app.presentation.features.detailed_criteria.CriteriaList
import online.dravanor.visa.id.domain.models.PhotoState
import online.dravanor.visa.id.presentation.R
import settings.AppSettings
import verification.PhotoVerificationResult
import verificationui.PhotoVerificationAction
import verificationui.PhotoVerificationState

/**
 * The verification screen: progress while the photo is checked, then the server's checks and the
 * ways on that the verdict ([possibility]) allows; an error with a retry when the check failed.
 */
@Composable
fun ScreenContent(
    state: State<PhotoVerificationState>,
    appSettings: AppSettings,
    analyticsTracker: AnalyticsTracker,
    onPhotoVerificationAction: (PhotoVerificationAction) -> Unit,
    onNavigateToPhotoEditor: (PhotoVerificationState.OpenPhotoEditor) -> Unit,
    onShowPhotoPurchase: (PhotoVerificationResult) -> Unit,
    onNavigateAfterVerification: () -> Unit,
    possibility: PhotoState?
) {
    // Null when no dispatcher owner is provided; the retake button then does nothing.
    val back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Column(Modifier.padding(16.dp)) {
        when (val current = state.value) {
            PhotoVerificationState.Verifying -> {
                Text(stringResource(R.string.photo_verification_verification_progress))
                CircularProgressIndicator(Modifier.padding(16.dp))
            }
            is PhotoVerificationState.OpenPhotoEditor -> LaunchedEffect(current) {
                onNavigateToPhotoEditor(current)
                onPhotoVerificationAction(PhotoVerificationAction.EditorOpened)
            }
            is PhotoVerificationState.Failed -> {
                Text(stringResource(R.string.photo_verification_failed, current.message))
                // Retry only sends an action to the caller; the screen changes when the caller
                // publishes a new state.
                Button(onClick = { onPhotoVerificationAction(PhotoVerificationAction.Retry) }) {
                    Text(stringResource(R.string.photo_verification_retry))
                }
            }
            is PhotoVerificationState.Verified -> {
                val document = current.result.document
                Text(
                    stringResource(if (document.isValid) R.string.photo_verification_valid else R.string.photo_verification_invalid),
                    style = MaterialTheme.typography.titleMedium
                )
                CriteriaList(document.result)
                // Continue appears when the verdict allows a download, or when the result is
                // forcible, even for an invalid photo. For example, an invalid but forcible result
                // shows Continue. The click goes to onNavigateAfterVerification when photoFix is
                // set, and to the purchase with the result otherwise.
                if (possibility is PhotoState.PhotoCanBeDownloaded || current.forcible) {
                    Button(onClick = {
                        if (current.photoFix) onNavigateAfterVerification() else onShowPhotoPurchase(current.result)
                    }) { Text(stringResource(R.string.photo_verification_continue)) }
                }
                // Fix appears only for an invalid document that can be fixed. It sends FixPhoto to
                // the caller instead of navigating here.
                if (!document.isValid && document.canBeFixed) {
                    OutlinedButton(onClick = { onPhotoVerificationAction(PhotoVerificationAction.FixPhoto) }) {
                        Text(stringResource(R.string.photo_verification_fix))
                    }
                }
                // Retake pops this screen through the back dispatcher, and only when the verdict
                // says the photo is invalid.
                if (possibility is PhotoState.PhotoInvalid) {
                    OutlinedButton(onClick = { back?.onBackPressed() }) {
                        Text(stringResource(R.string.photo_verification_retake))
                    }
                }
            }
        }
    }
}
