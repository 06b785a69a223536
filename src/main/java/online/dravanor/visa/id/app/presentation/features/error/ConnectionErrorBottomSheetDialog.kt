/*
 * Shows a bottom sheet for a server or network connection error that the user cannot cancel, and
 * sends a retry result back through navigation. onCreateDialog locks the sheet open: it cannot be
 * cancelled, it consumes back-key releases, and it starts fully expanded. onCreateView inflates
 * the layout. onViewCreated wires the try-again button and then fills the title and description
 * from the errorType navigation argument. In this code the sheet is dismissed only by the
 * try-again path, which first sets "connectionErrorKey" to true.
 */
package online.dravanor.visa.id.app.presentation.features.error

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import navigation.setNavigationResult
import online.dravanor.visa.id.presentation.R as ResourceIds
import ui.setOnSingleClickListener

class ConnectionErrorBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * The result is set before dismiss(), while the fragment is still attached.
         */
        private fun retryAndDismiss(dialog: ConnectionErrorBottomSheetDialog) {
            dialog.setNavigationResult("connectionErrorKey", true)
            dialog.dismiss()
        }

        /**
         * Returns true, consuming the event, only for the release of the back key. The back press
         * itself returns false and is passed on. dialogInterface is not used.
         */
        private fun isBackKeyUp(
            dialogInterface: DialogInterface,
            code: Int,
            event: KeyEvent,
        ): Boolean =
            code == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP

    }

    override fun getTheme(): Int {
        return ResourceIds.style.RoundedCornersBottomSheetDialog_ConnectionError
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast relies on the dialog from BottomSheetDialogFragment being a BottomSheetDialog,
        // and throws ClassCastException if it is not.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.apply {
            // Together these stop both back presses and taps outside the sheet from cancelling it,
            // so the try-again button is the way out.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnKeyListener { dialogInterface, code, event -> isBackKeyUp(dialogInterface, code, event) }

            window?.let {
                // Runs only when the dialog has a window, and removes the translucent status bar
                // flag from it.
                it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            // Opens the sheet fully expanded instead of at its peek height.
            behavior.state =
                BottomSheetBehavior.STATE_EXPANDED
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(
            ResourceIds.layout.dialog_bottom_sheet_connection_error,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(ResourceIds.id.btnTryAgain).setOnSingleClickListener {
            retryAndDismiss(this)
        }

        // Must run after the view exists, because showErrorMessages reaches the text views through
        // view and skips them if it is null.
        showErrorMessages()
    }

    fun showErrorMessages() {
        // requireArguments() throws if the fragment was created without arguments.
        val errorType = ConnectionErrorDialogFragmentArgs.fromBundle(requireArguments()).errorType

        // Each error type sets both the title and the description. Nothing is set if the view is
        // gone, because of the safe calls.
        when (errorType) {
            ConnectionErrorType.SERVER -> {
                view?.findViewById<TextView>(ResourceIds.id.tvErrorTitle)
                    ?.setText(ResourceIds.string.all_server_connection_error_title)
                view?.findViewById<TextView>(ResourceIds.id.tvErrorDescription)
                    ?.setText(ResourceIds.string.all_server_connection_error_desc)
            }

            ConnectionErrorType.NETWORK -> {
                view?.findViewById<TextView>(ResourceIds.id.tvErrorTitle)
                    ?.setText(ResourceIds.string.all_network_error_title)
                view?.findViewById<TextView>(ResourceIds.id.tvErrorDescription)
                    ?.setText(ResourceIds.string.all_network_error_desc)
            }
        }
    }
}
