package extensions

import android.util.Patterns

/**
 * A form check only: a matching address need not exist.
 */
object SummaryFormatter {
    /** Whether [email] has the form of an e-mail address. */
    @JvmStatic
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
