package helpers

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /** Takes the focus from the fields of [form], keeping it only on [keep]. */
    fun clearFieldFocus(form: ViewGroup, keep: View) {
        // Focus stays when it is on [keep] itself or on a view inside it.
        form.findFocus()?.takeIf { it !== keep && !isInside(it, keep) }?.clearFocus()
    }

    /**
     * Walks up the parents to the root, comparing each by identity.
     */
    private fun isInside(view: View, parent: View): Boolean =
        generateSequence(view.parent) { it.parent }.any { it === parent }
}
