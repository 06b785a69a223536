/*
 * A bottom sheet that shows a title and message from its navigation arguments and reports the
 * user's choice as a Boolean under the request key from those arguments. It cannot be cancelled by
 * touching outside, opens fully expanded and consumes the Back key release. The choice goes
 * through sendConfirmResult, which reports true, or sendCancelResult, which reports false, and
 * each then dismisses the sheet. The binding exists only between onCreateView and onDestroyView.
 */
package online.dravanor.visa.id.app.presentation.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import navargs.ConfirmationFragmentArgs
import navigation.setNavigationResult
import online.dravanor.visa.id.presentation.R
import databinding.ConfirmationBinding

class ConfirmationFragmentDialog : BottomSheetDialogFragment() {

    private var binding: ConfirmationBinding? = null

    /**
     * This gives the layout the fragment and its view lifecycle, then copies title and message
     * from the arguments; requireArguments throws if the sheet was opened without arguments.
     */
    fun setupBinding(binding: ConfirmationBinding) {
        binding.setFragment(this@ConfirmationFragmentDialog)
        binding.lifecycleOwner = this@ConfirmationFragmentDialog.viewLifecycleOwner

        val args = ConfirmationFragmentArgs.fromBundle(requireArguments())

        binding.title = args.title
        binding.message = args.message
    }

    /**
     * This throws outside the view's lifetime, because binding is null before onCreateView and
     * after onDestroyView.
     */
    fun getBinding(): ConfirmationBinding {
        return binding!!
    }

    fun sendCancelResult() {
        val requestKey = ConfirmationFragmentArgs.fromBundle(requireArguments())
            .requestKey
        // The value false marks a cancellation, so a reader of this key can tell it apart from a
        // confirmation, which sends true.
        setNavigationResult(requestKey, false)
        dismiss()
    }

    fun sendConfirmResult() {
        val requestKey = ConfirmationFragmentArgs.fromBundle(requireArguments())
            .requestKey
        setNavigationResult(requestKey, true)
        dismiss()
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun getTheme(): Int {
        return R.style.RoundedCornersBottomSheetDialog_Confirmation
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // Together with setCancelable(false), this stops Back from closing the sheet, because
        // onBackKeyUp consumes the release of the Back key.
        dialog.setOnKeyListener { dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent ->
            onBackKeyUp(
                dialogInterface,
                keyCode,
                keyEvent
            )
        }

        val window = dialog.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        val behavior = dialog.behavior
        // The sheet opens at full height rather than in a partly shown state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ConfirmationBinding.inflate(inflater, container, false)
        setupBinding(getBinding())
        return getBinding().root
    }

    override fun onDestroyView() {
        // The binding is cleared so the fragment keeps no view after it is destroyed; getBinding
        // fails until the next onCreateView.
        binding = null
        super.onDestroyView()
    }

    companion object {

        private fun onBackKeyUp(
            dialog: DialogInterface,
            keyCode: Int,
            event: KeyEvent,
        ): Boolean {
            // Returning true marks the event as handled, while other keys and the Back press
            // itself return false and get the default handling.
            return if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.action == KeyEvent.ACTION_UP)) {
                true
            } else {
                false
            }
        }
    }
}
