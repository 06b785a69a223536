package dialogs

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Shows a message dialog with one button. */
object MessageDialog {

    /**
     * A [titleRes] of 0 shows no title. A tap on the button closes the dialog and calls [onClick];
     * a [cancelable] dialog can also be dismissed with back or a tap outside, without [onClick].
     */
    fun showDialog(
        activity: Activity,
        message: String,
        @StringRes titleRes: Int,
        cancelable: Boolean,
        onClick: () -> Unit,
    ) {
        val builder = AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> onClick() }
        // Resource id 0 is never a valid resource, so 0 means no title.
        if (titleRes != 0) builder.setTitle(titleRes)
        builder.show()
    }
}
