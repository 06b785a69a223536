/*
 * Helps an activity get the notification permission. request either launches the system prompt
 * through the caller's launcher or, when no prompt is needed, runs the given callback at once.
 * showRationale offers a dialog whose button opens the app's notification settings. The launcher's
 * answer goes to the launcher's own callback, not to this object.
 */
package permissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

object NotificationPrompts {

    /**
     * Fixed English text rather than a string resource, so it is shown the same in every language.
     */
    private const val RATIONALE =
        "Allow notifications to hear when your photo is ready and when an offer is waiting for you."
    private const val OPEN_SETTINGS = "Open settings"

    /**
     * On API 33 and up asks for POST_NOTIFICATIONS through [launcher] unless it is granted already.
     * When no request is needed, [onAlreadyGranted] runs instead.
     */
    fun request(
        activity: Activity,
        launcher: ActivityResultLauncher<Array<String>>,
        onAlreadyGranted: () -> Unit,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // An array because the launcher asks for several permissions at once, even though only
            // this one is requested here.
            launcher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        } else {
            onAlreadyGranted()
        }
    }

    /** Explains why notifications help and offers the app's notification settings. */
    fun showRationale(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(RATIONALE)
            .setPositiveButton(OPEN_SETTINGS) { _, _ ->
                activity.startActivity(settingsIntent(activity))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * From API 26 (O) the intent opens this package's notification settings page. Older versions
     * open the app's details page instead, named by a "package:" URI.
     */
    private fun settingsIntent(activity: Activity): Intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            val uri = Uri.fromParts("package", activity.packageName, null)
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        }
}
