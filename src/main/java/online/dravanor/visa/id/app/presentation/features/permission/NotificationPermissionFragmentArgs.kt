package online.dravanor.visa.id.app.presentation.features.permission

import android.os.Bundle
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.DownloadDocumentData

/**
 * The notification-permission destination's arguments (Safe Args form): whether to explain why
 * the permission is asked for, and the document to open afterwards.
 */
data class NotificationPermissionFragmentArgs(
    val showsRationale: Boolean = false,
    val downloadDocumentData: DownloadDocumentData? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): NotificationPermissionFragmentArgs {
            bundle.classLoader = NotificationPermissionFragmentArgs::class.java.classLoader
            return NotificationPermissionFragmentArgs(bundle.getBoolean("showsRationale"), bundle.getParcelable("downloadDocumentData"))
        }
    }
}
