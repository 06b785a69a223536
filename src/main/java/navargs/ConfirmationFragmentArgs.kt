package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The yes/no sheet's arguments (Safe Args form): the key its answer goes under, and its texts. */
data class ConfirmationFragmentArgs(val requestKey: String, val title: String, val message: String) : NavArgs {
    /**
     * Only requestKey is required; a missing title or message does not fail.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ConfirmationFragmentArgs(
            bundle.getString("requestKey") ?: throw IllegalArgumentException("Argument \"requestKey\" is missing"),
            bundle.getString("title").orEmpty(),
            bundle.getString("message").orEmpty()
        )
    }
}
