/*
 * Draws the notification-permission screen in Compose as a padded column: a back button, a title,
 * a text, an optional rationale and two buttons. Allow finishes at once when the permission is
 * already granted. Otherwise it launches the system request, and that request's callback finishes
 * the screen whatever the answer.
 */
package permissionscreen

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import online.dravanor.visa.id.presentation.R
import permissions.PermissionUtils

/**
 * The notification-permission screen: why the app asks (with the rationale when [showsRationale]),
 * Allow, which asks the system and then goes on whatever the answer ([onDismiss]), Not now
 * ([onDismiss]) and Back ([onBack]).
 */
@Composable
fun PermissionContent(onDismiss: () -> Unit, onBack: () -> Unit, showsRationale: Boolean) {
    val context = LocalContext.current
    // The launcher is remembered across recompositions. Its callback ignores the granted flag, so
    // a refusal calls onDismiss just as a grant does.
    val request = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { onDismiss() }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onBack) { Text(stringResource(R.string.onboarding_back)) }
        Text(stringResource(R.string.notification_permission_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.notification_permission_text), Modifier.padding(vertical = 8.dp))
        if (showsRationale) Text(stringResource(R.string.notification_permission_rationale))
        // Before Android 13 isGranted is true, so Allow calls onDismiss without launching a
        // request.
        Button(onClick = {
            if (PermissionUtils.isGranted(context)) onDismiss()
            else request.launch(Manifest.permission.POST_NOTIFICATIONS)
        }) { Text(stringResource(R.string.notification_permission_allow)) }
        TextButton(onClick = onDismiss) { Text(stringResource(R.string.notification_permission_not_now)) }
    }
}
