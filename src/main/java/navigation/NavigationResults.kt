package navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import extensions.safeNavigate
import extensions.setResultListener

/** Leaves [value] under [key] for the destination below this one (read by extensions.setResultListener). */
fun Fragment.setNavigationResult(key: String, value: Boolean) {
    // With no destination below this one, or no saved state there, nothing is set and no error is
    // raised. The value stays in that entry's saved state until read.
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
}

/**
 * Calls [onResult] with the Boolean a destination opened from [destinationId] leaves under [key]
 * (same mechanism as extensions.setResultListener).
 */
fun observeResult(fragment: Fragment, @IdRes destinationId: Int, key: String, onResult: (Boolean) -> Unit) =
    setResultListener(fragment, destinationId, key, onResult)

/** Top-level form of extensions.safeNavigate. */
fun safeNavigate(navController: NavController, directions: NavDirections) = navController.safeNavigate(directions)

/** Other name of extensions.safeNavigate. */
fun NavController.navigateSafe(directions: NavDirections) = safeNavigate(directions)

/** Other name of extensions.safeNavigate, with options. */
fun NavController.navigateWithOptions(directions: NavDirections, navOptions: NavOptions?) = safeNavigate(directions, navOptions)
