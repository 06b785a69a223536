package settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Intents into the system settings. */
object AppSettingsIntents {

    /** The system's details screen of this app, where its permissions are changed. */
    fun createIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
