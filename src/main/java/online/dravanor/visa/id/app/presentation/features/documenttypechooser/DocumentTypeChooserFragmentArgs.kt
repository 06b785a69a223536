package online.dravanor.visa.id.app.presentation.features.documenttypechooser

import android.os.Bundle
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.ReviewNotificationType

/** The home's arguments (Safe Args form): how it was opened from the splash. */
data class DocumentTypeChooserFragmentArgs(
    val sessionId: String? = null,
    val notificationType: ReviewNotificationType? = null,
    val notificationId: String? = null,
    val fromSplash: Boolean = false,
    val deep: Boolean = false,
    val deepLink: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): DocumentTypeChooserFragmentArgs {
            bundle.classLoader = DocumentTypeChooserFragmentArgs::class.java.classLoader
            return DocumentTypeChooserFragmentArgs(
                bundle.getString("sessionId"),
                bundle.getParcelable("notificationType"),
                bundle.getString("notificationId"),
                bundle.getBoolean("fromSplash"),
                bundle.getBoolean("deep"),
                bundle.getString("deepLink")
            )
        }
    }
}
