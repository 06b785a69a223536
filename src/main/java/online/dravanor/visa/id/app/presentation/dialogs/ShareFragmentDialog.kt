/*
 * A bottom sheet that reports a Boolean under the request key from its navigation arguments:
 * sendConfirmResult reports true and sendCancelResult reports false, and each then dismisses the
 * sheet. Unlike the confirmation sheet, it can be closed with Back or by touching outside, and its
 * layout is given no values from the arguments. The binding exists only between onCreateView and
 * onDestroyView.
 */
package online.dravanor.visa.id.app.presentation.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import navargs.ShareFragmentArgs
import navigation.setNavigationResult
import online.dravanor.visa.id.presentation.R
import databinding.ShareBinding

class ShareFragmentDialog : BottomSheetDialogFragment() {

    private var binding: ShareBinding? = null

    /**
     * Only the fragment and the lifecycle owner are set here; no title or message is read from the
     * arguments.
     */
    fun setupBinding(binding: ShareBinding) {
        binding.setFragment(this@ShareFragmentDialog)
        binding.lifecycleOwner = this@ShareFragmentDialog.viewLifecycleOwner
    }

    fun getBinding(): ShareBinding {
        return binding!!
    }

    fun sendCancelResult() {
        val requestKey = ShareFragmentArgs.fromBundle(requireArguments())
            .requestKey
        setNavigationResult(requestKey, false)
        dismiss()
    }

    fun sendConfirmResult() {
        val requestKey = ShareFragmentArgs.fromBundle(requireArguments())
            .requestKey
        setNavigationResult(requestKey, true)
        dismiss()
    }

    override fun getTheme(): Int {
        return R.style.RoundedCornersBottomSheetDialog_Confirmation
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Closing the sheet with Back or an outside touch calls neither send method, so no result
        // is set on that path.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        return dialog
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ShareBinding.inflate(inflater, container, false)
        setupBinding(getBinding())
        return getBinding().root
    }

    override fun onDestroyView() {
        // The binding is cleared so no view is held after destruction; getBinding then throws
        // until onCreateView runs again.
        binding = null
        super.onDestroyView()
    }
}
