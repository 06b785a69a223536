/*
 * Shows a modal progress dialog whose title and message come from the arguments that newInstance
 * stores; onCreateDialog reads them back, so the dialog must be made through newInstance or given
 * the same keys.
 */
package online.dravanor.visa.id.app.presentation.components

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A progress dialog with a title and message, which the user cannot close. */
class DelayedProgressDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Setting this on the fragment keeps both the back press and taps outside the dialog from
        // dismissing it.
        isCancelable = false
        // Throws IllegalStateException when the fragment has no arguments.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_MESSAGE))
            .setView(ProgressBar(requireContext()))
            .create()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"

        fun newInstance(title: String, message: String) = DelayedProgressDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
            }
        }
    }
}
