package online.dravanor.visa.id.app.presentation.features.error

import android.os.Bundle
import androidx.navigation.NavArgs

/** The connection-error sheet's arguments (Safe Args form). */
data class ConnectionErrorDialogFragmentArgs(val errorType: ConnectionErrorType) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ConnectionErrorDialogFragmentArgs =
            ConnectionErrorDialogFragmentArgs(
                bundle.getSerializable("errorType") as? ConnectionErrorType
                    ?: throw IllegalArgumentException("Argument \"errorType\" is missing")
            )
    }
}
