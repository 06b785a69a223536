/*
 * Lays out the photo step's screen and connects its three activity-result launchers to the view
 * model. Camera and gallery results go to onCameraResult and onGalleryResult, which prepare the
 * photo off the main thread and then update uiState or emit a PhotoReady event. The caller passes
 * that state and the latest event back in, and a PhotoReady event starts navigation to photo
 * processing.
 */
package online.dravanor.visa.id.app.presentation.features.choosephotooption

import analytics.Analytics
import analytics.AnalyticsTracker
import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import extensions.safeNavigate
import online.dravanor.visa.id.app.presentation.features.documenttypechooser.DocumentTypeChooserDirections
import online.dravanor.visa.id.app.presentation.features.permission.GalleryPermissionDeniedDialogFragment
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R

/** The permission that reading the gallery's photos needs on this Android version. */
val GALLERY_PERMISSION: String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

/**
 * The photo step's screen: take a photo with the camera app, or choose one from the gallery once
 * its permission is granted (refused: the gallery-permission dialog). A photo that is ready goes
 * on to processing and verification with its path and source.
 */
@Composable
fun PhotoOptionContent(
    fragment: Fragment,
    analytics: Analytics,
    viewModel: ChoosePhotoOptionViewModel,
    domainUtils: DomainUtils,
    uiState: ChoosePhotoOptionViewModel.UiState,
    event: ChoosePhotoOptionViewModel.Event?
) {
    // TakePicture reports true only when the camera app saved to the URI it was launched with;
    // onCameraResult ignores false.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { viewModel.onCameraResult(it) }
    // GetContent gives the chosen URI, or null when the user backs out, which onGalleryResult
    // ignores.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { viewModel.onGalleryResult(it) }
    // When the permission is already granted, Android answers granted without prompting, so the
    // gallery opens straight away.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            analytics.logEvent(AnalyticsTracker.Event.PermissionGranted(GALLERY_PERMISSION))
            gallery.launch("image/*")
        } else {
            analytics.logEvent(AnalyticsTracker.Event.PermissionDenied(GALLERY_PERMISSION))
            GalleryPermissionDeniedDialogFragment().show(fragment.childFragmentManager, "gallery_permission_denied")
        }
    }
    // Keyed on the event, so the block reruns only when a different event arrives; an equal event
    // passed again does not navigate twice.
    LaunchedEffect(event) {
        if (event is ChoosePhotoOptionViewModel.Event.PhotoReady) {
            // Passes the photo's path and source, the documentTypeChooserV2 destination id, the
            // document type, an empty string, false, and the replaced photo's id, or 0 when no
            // photo is being replaced.
            fragment.findNavController().safeNavigate(
                DocumentTypeChooserDirections.toPhotoProcessing(
                    event.path, event.source, R.id.documentTypeChooserV2, viewModel.documentType,
                    "", false, viewModel.photoData?.id ?: 0L
                )
            )
        }
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.choose_photo_option_title, uiState.documentName), style = MaterialTheme.typography.headlineSmall)
        // cameraOutput runs on each tap. It creates the cache folder if needed and returns the
        // same content URI each time, so a new shot overwrites the previous camera.jpg.
        Button(onClick = { camera.launch(viewModel.cameraOutput()) }, Modifier.fillMaxWidth().padding(top = 24.dp)) {
            Text(stringResource(R.string.choose_photo_option_camera))
        }
        Button(onClick = { permission.launch(GALLERY_PERMISSION) }, Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text(stringResource(R.string.choose_photo_option_gallery))
        }
        if (uiState.preparing) Text(stringResource(R.string.choose_photo_option_preparing), Modifier.padding(top = 16.dp))
        // The when is exhaustive over the enum and null, so a new Problem value will not compile
        // until it gets a message.
        val problem = when (uiState.problem) {
            ChoosePhotoOptionViewModel.Problem.UNREADABLE -> R.string.choose_photo_option_failed
            ChoosePhotoOptionViewModel.Problem.NO_FACE -> R.string.choose_photo_option_no_face
            ChoosePhotoOptionViewModel.Problem.MANY_FACES -> R.string.choose_photo_option_many_faces
            null -> null
        }
        problem?.let { Text(stringResource(it), Modifier.padding(top = 16.dp)) }
    }
}
