/*
 * Renders VerifiedPhotoViewModel's state into the view. setupViews fills in the document name,
 * makes this fragment the rejected-status view's listener, and collects the state for the view's
 * lifetime, calling render on each value. render rebuilds the status lines each time, then the
 * photo, the order and shipping steps, the rejection panel and the save button. Saving copies the
 * file off the main thread.
 */
package online.dravanor.visa.id.app.presentation.features.verifiedphoto

import android.graphics.Typeface
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import databinding.FragmentVerifiedPhotoV2Binding
import extensions.safeNavigate
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.app.presentation.features.documenttypechooser.DocumentTypeChooserDirections
import online.dravanor.visa.id.app.presentation.features.status.status.StatusViewMode
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.PhotoStatus
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.SnackbarUtils
import online.dravanor.visa.id.utils.stringResource
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import status.StatusType
import states.RejectedState
import status.RejectedStatusListener
import ui.setOnSingleClickListener

/**
 * The verified photo: the photo, its number and its order's status; a rejected photo lists the
 * reasons with a retake, and a paid one can be saved on the device.
 */
class VerifiedPhotoFragmentV2 : BaseFragment<FragmentVerifiedPhotoV2Binding>(), RejectedStatusListener {

    /**
     * This is lazy because requireArguments only works once the fragment has its arguments. The
     * same args are given to the view model as its parameter.
     */
    private val args by lazy { VerifiedPhotoFragmentV2Args.fromBundle(requireArguments()) }
    private val viewModel: VerifiedPhotoViewModel by viewModel { parametersOf(args) }

    override fun getLayoutId() = R.layout.fragment_verified_photo_v2

    override fun setupViews() {
        binding.tvDocumentName.text = args.documentType.documentName
        binding.rejectedStatus.childDocument = args.documentType.isChildDocument()
        // The listener is held through a WeakReference, so the view does not keep the fragment
        // alive.
        binding.rejectedStatus.listener = WeakReference(this)
        // Collection runs in the view lifecycle's scope, so it stops when the view is destroyed.
        viewModel.state.onEach(::render).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun render(state: VerifiedPhotoViewModel.State) {
        // The page keeps still until the status is in, so it doesn't jump under the user's finger.
        binding.svContent.lockedScroll = state.loading
        // The lines are cleared first because render runs for every state; without this, each
        // update would append another copy of the steps.
        binding.llStatus.removeAllViews()
        if (state.error) addStatusLine(getText(R.string.verified_photo_status_error), false)
        // With no photo, render stops after the error line. With a photo but no status, it stops
        // after the photo and number, leaving the save button and the rejection panel as they
        // were.
        val photo = state.photo ?: return
        // The image is loaded only once, so later state updates don't reload it.
        if (!binding.sciPhoto.hasImage) binding.sciPhoto.showImage(photo.processedImageFilePath)
        binding.tvPhotoNumber.text = getString(R.string.verified_photo_number, photo.shortPhotoKey ?: photo.photoKey)
        val status = state.status ?: return
        // ORDER steps are always listed; SHIPPING steps follow only when the order includes
        // shipment.
        listOfNotNull(StatusViewMode.ORDER, StatusViewMode.SHIPPING.takeIf { status.shipmentIncluded() }).forEach { mode ->
            status.progress(mode) { requireContext().stringResource(it) }.statuses.forEach {
                // Each step becomes a line with a mark for its type, and addStatusLine draws the
                // current step in bold.
                val mark = when (it.type) { StatusType.DONE -> "✓"; StatusType.WAITING -> "○"; StatusType.FAILED -> "✗" }
                addStatusLine("$mark ${it.text}", it.current)
            }
        }
        // The panel shows only when the status counts as rejected and there are reasons to list,
        // so a rejection with no reasons hides it.
        val rejected = status.rejected() && status.rejectionReasons.isNotEmpty()
        binding.rejectedStatus.visibility = if (rejected) View.VISIBLE else View.GONE
        if (rejected) binding.rejectedStatus.showState(RejectedState(status))
        binding.btnSave.visibility = if (status.paymentStatus == PhotoStatus.COMPLETED) View.VISIBLE else View.GONE
        binding.btnSave.setOnSingleClickListener { save(photo) }
    }

    private fun addStatusLine(text: CharSequence, current: Boolean) {
        binding.llStatus.addView(TextView(requireContext()).apply {
            this.text = text
            if (current) setTypeface(typeface, Typeface.BOLD)
        })
    }

    /** Copies the paid photo to the app's pictures folder and tells where it is. */
    private fun save(photo: PhotoData) {
        viewLifecycleOwner.lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                try {
                    // A missing pictures directory is turned into an IOException, so it ends in
                    // the same null result as a failed copy.
                    val pictures = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: throw IOException("No shared storage")
                    val target = File(pictures, "${photo.photoKey}.jpg")
                    File(photo.processedImageFilePath).copyTo(target, overwrite = true)
                } catch (e: IOException) {
                    null
                }
            }
            // A null result from either failure shows the generic error snackbar. A success shows
            // the toast only when the host activity is MainActivity.
            if (saved != null) {
                (activity as? MainActivity)?.showToastWithImageToOpenAction(saved.absolutePath)
            } else {
                SnackbarUtils.show(requireActivity(), requireContext().stringResource(R.string.err_unknown_error))
            }
        }
    }

    /** Retake: the document's page, where a new photo is taken. */
    override fun onDismiss() {
        findNavController().safeNavigate(DocumentTypeChooserDirections.toDocumentTypeChooserOpen(args.documentType))
    }

    /** Keeps an opened reason in view. */
    override fun onReasonsChanged() {
        binding.svContent.post { binding.svContent.smoothScrollTo(0, binding.rejectedStatus.top) }
    }
}
