package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Leaves [value] under [key] for the destination below this one (read by extensions.setResultListener). */
fun Fragment.setNavigationResult(key: String, value: Boolean) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
}
