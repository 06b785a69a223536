package connectionerror

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.app.presentation.features.error.ConnectionErrorType
import online.dravanor.visa.id.presentation.R

/** Global action of the main graph to the connection-error sheet (Safe Args form). */
object ConnectionErrorDirections {
    /**
     * Private, so callers see only NavDirections.
     */
    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    /**
     * The key "errorType" must match the sheet's argument name, or the sheet finds no value.
     */
    fun toConnectionError(errorType: ConnectionErrorType): NavDirections =
        Action(R.id.toConnectionError, Bundle().apply { putSerializable("errorType", errorType) })
}
