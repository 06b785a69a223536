package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The share sheet's arguments (Safe Args form): the key its answer goes under. */
data class ShareFragmentArgs(val requestKey: String) : NavArgs {
    /**
     * A missing requestKey throws rather than leaving the answer with no key.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ShareFragmentArgs(
            bundle.getString("requestKey") ?: throw IllegalArgumentException("Argument \"requestKey\" is missing")
        )
    }
}
