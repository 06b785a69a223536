package online.dravanor.visa.id.utils

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * The caller's length codes differ from Snackbar's own constants.
 */
object SnackbarUtils {

    /**
     * This app's code for long. Snackbar.LENGTH_LONG is itself 0, which here means short.
     */
    private const val LENGTH_LONG = 1
    private const val LONG_TEXT_MAX_LINES = 5

    /**
     * Shows [text] at the bottom of [activity]'s content. A [length] of 1 shows it long, any other
     * value short. [longText] lets the text run over several lines. The action button shows only
     * when both [actionLabel] and [action] are given.
     */
    @JvmOverloads
    fun show(
        activity: Activity,
        text: String,
        length: Int = 0,
        longText: Boolean = false,
        actionLabel: String? = null,
        action: (() -> Unit)? = null,
    ) {
        // An activity with no content view shows nothing.
        val root = activity.findViewById<View>(android.R.id.content) ?: return
        val snackbar = Snackbar.make(
            root,
            text,
            if (length == LENGTH_LONG) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
        )
        // Without this, long text is cut at Snackbar's default line count.
        if (longText) snackbar.setTextMaxLines(LONG_TEXT_MAX_LINES)
        // A label without an action, or an action without a label, shows no button.
        if (actionLabel != null && action != null) snackbar.setAction(actionLabel) { action() }
        snackbar.show()
    }

    /** Like [show], for a fragment's activity that may already be gone; then nothing is shown. */
    fun showSnackbar(activity: Activity?, text: String, length: Int, longText: Boolean) {
        // Nothing happens for a null activity.
        if (activity != null) show(activity, text, length, longText)
    }
}
