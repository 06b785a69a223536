package online.dravanor.visa.id.app.presentation.features.permission

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import online.dravanor.visa.id.presentation.R

/** The notification-permission destination's action (Safe Args form): on to the home. */
object NotificationPermissionFragmentDirections {
    fun actionContinue(): NavDirections = ActionOnlyNavDirections(R.id.actionContinue)
}
