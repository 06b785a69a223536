/*
 * Builds the navigation directions for the global confirmation-sheet action, packing the request
 * key, title and message into the bundle that the destination receives.
 */
package online.dravanor.visa.id.app.presentation.features.camera

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.presentation.R

/** The global action to the yes/no sheet (Safe Args form). */
object CameraFragmentDirections {

    /**
     * Pairs the action id with its argument bundle.
     */
    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    fun actionGlobalConfirmationDialog(requestKey: String, title: String, message: String): NavDirections =
        Action(R.id.actionGlobalConfirmationDialog, Bundle().apply {
            putString("requestKey", requestKey)
            putString("title", title)
            putString("message", message)
        })
}
