package extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import online.dravanor.visa.id.presentation.R

/**
 * Navigates unless the action is not available from the current destination (a double tap, or a
 * destination that is not in the graph): then it logs and stays put instead of crashing.
 */
fun NavController.safeNavigate(directions: NavDirections, navOptions: NavOptions? = null) {
    // Only the IllegalArgumentException from navigate is swallowed. Other failures still
    // propagate.
    try {
        navigate(directions, navOptions)
    } catch (e: IllegalArgumentException) {
        Log.w("safeNavigate", "Cannot navigate from ${currentDestination?.displayName}: ${e.message}")
    }
}

/** No options of its own: the action's options in the graph (its popUpTo) apply. */
fun defaultNavOptions(): NavOptions? = null

/** Options that replace the verified photo screen already on the back stack (it and what is above it are popped). */
fun replaceNavOptions(): NavOptions = navOptions {
    popUpTo(R.id.verifiedPhotoFragmentV2) { inclusive = true }
}
/** Other name of [safeNavigate]. */
fun NavController.navigateSafely(directions: NavDirections) = safeNavigate(directions)

/**
 * Calls [onResult] with the Boolean that a destination opened from [destinationId] leaves under
 * [key] (see navigation.setNavigationResult), once that destination's entry is back on top.
 */
fun setResultListener(fragment: Fragment, @IdRes destinationId: Int, key: String, onResult: (Boolean) -> Unit) {
    // getBackStackEntry throws if destinationId is not on the back stack, so call this only while
    // it is there.
    val entry = fragment.findNavController().getBackStackEntry(destinationId)
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && entry.savedStateHandle.contains(key)) {
            val value = entry.savedStateHandle.remove<Boolean>(key) ?: false
            onResult(value)
        }
    }
    entry.lifecycle.addObserver(observer)
    // Needs the fragment's view to exist at call time. The observer is removed with that view, so
    // results stop reaching a destroyed view.
    fragment.viewLifecycleOwnerLiveData.value?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) entry.lifecycle.removeObserver(observer)
    })
}

/** Opens a link in the app that handles it (a browser for a web link). */
fun Activity.handleLink(link: String) {
    try {
        // When no installed app handles the link, it is logged and nothing opens.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    } catch (e: ActivityNotFoundException) {
        Log.w("handleLink", "No app opens $link")
    }
}

/** [safeNavigate] without options, under the name the delivery form calls. */
fun NavController.navigateSafe(directions: NavDirections) = safeNavigate(directions)
