package redirect

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import online.dravanor.visa.id.presentation.R

/** The global action to a payment's redirect page, the PayU page (Safe Args form). */
object RedirectDirections {

    fun toRedirect(url: String): NavDirections = object : NavDirections {
        override val actionId = R.id.toRedirect
        // The address goes under the argument name "url".
        override val arguments = bundleOf("url" to url)
    }
}
