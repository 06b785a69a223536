package permissions

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

/** The notification permission: asking for it and the system settings where it is turned on. */
object PermissionHelper {

    /**
     * Asks for the notification permission through [launcher], which gets the answer; before
     * Android 13 there is nothing to ask and [onNotRequired] runs instead.
     */
    fun requestNotificationPermission(
        fragment: Fragment,
        launcher: ActivityResultLauncher<Array<String>>,
        onNotRequired: () -> Unit,
    ) {
        // Launches even when already granted; the system then answers at once with no dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        } else {
            onNotRequired()
        }
    }

    /** Opens the system's notification settings of this app. */
    fun openNotificationSettings(fragment: Fragment) {
        // Throws if the fragment is not attached.
        val context = fragment.requireContext()
        fragment.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        )
    }
}
