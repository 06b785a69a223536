/*
 * Shows the document-type chooser as a Compose screen and turns taps and view-model events into
 * navigation to the editor, country picker, choice, share or photo-processing screens. View-model
 * event flows are collected on the view lifecycle, while the view model itself is built from this
 * fragment's navigation arguments. Once the view exists, a pending Firebase dynamic link is
 * fetched and handled: it can apply a promo, record a printer source, or pass the last path
 * segment of the link to the view model. The deepLink field is the shared state that stops a link
 * from being handled again while this fragment instance lives. A "show_rate" result from a later
 * screen triggers a delayed pending-review prompt.
 */
package online.dravanor.visa.id.app.presentation.features.documenttypechooser

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import chooser.DocumentTypeChooserViewModel
import chooser.ReviewNotificationParams
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.dynamicLinks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.observeResult
import navigation.safeNavigate
import online.dravanor.visa.id.app.presentation.MainActivity
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.Photo
import online.dravanor.visa.id.domain.models.PhotoSource
import online.dravanor.visa.id.domain.models.PhotoWithDocumentTypeAndStatus
import online.dravanor.visa.id.domain.models.SharePhotoModel
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.models.toPhotoData
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.stringResource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import settings.AppSettings
import preferences.ReminderPreferences
import status.PhotoStatus
import ui.ThemedContent

class DocumentTypeChooserFragmentV2 : Fragment() {

    private val analytics: AnalyticsTracker by inject()

    private val preferences: AppSettings by inject()

    private val config: DomainUtils by inject()

    /**
     * Set only after a non-null link arrives, and checked by fetchDynamicLink. When the view is
     * recreated on the same instance, the link is not re-applied. It is not saved to the bundle,
     * so a new fragment instance fetches again.
     */
    private var deepLink: String? = null

    /**
     * The view model receives the session id and a ReviewNotificationParams that exists only when
     * a notification type was passed; notificationId is forwarded as given, even when null.
     */
    private val viewModel: DocumentTypeChooserViewModel by viewModel {
        val args = DocumentTypeChooserFragmentArgs.fromBundle(requireArguments())
        val notificationType = args.notificationType
        val sessionId = args.sessionId
        val notificationId = args.notificationId
        parametersOf(
            sessionId,
            notificationType?.let { ReviewNotificationParams(it, notificationId) }
        )
    }

    private val reminderPreferences by inject<ReminderPreferences>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Event collection starts here, before the view exists, and ends with the view.
        observeState()
        return ComposeView(requireContext()).apply {
            setContent {
                val uiState by viewModel.uiState().collectAsStateWithLifecycle()
                // Photos start as null until the first emission, so the screen must handle a null
                // list as "not loaded yet".
                val photos by viewModel.photoState().collectAsState(initial = null)

                ThemedContent {
                    DocumentTypeChooserScreen(
                        uiState,
                        photos,
                        onDocumentTypeClick = { onDocumentTypeSelected(it) },
                        onPhotoClick = { onPhotoSelected(it) }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector starts when the fragment reaches STARTED; only a true "show_rate" result
        // reaches resetPendingState, and false is ignored.
        lifecycleScope.launchWhenStarted {
            observeResult(
                this@DocumentTypeChooserFragmentV2,
                R.id.documentTypeChooserV2,
                "show_rate",
                onResult = { showRate: Boolean ->
                    if (showRate) {
                        resetPendingState()
                    }
                }
            )
        }
        // isNewUser is read and passed by value before markChooserOpened runs, so the asynchronous
        // link handler sees the value from before this visit.
        fetchDynamicLink(preferences.isNewUser())
        preferences.markChooserOpened()
    }

    private fun observeState() {
        // Null emissions are skipped; a non-null event opens the editor for that photo and its
        // document type, without offering another document.
        viewModel.openPhotoEvents().onEach {
            if (it != null) {
                val action =
                    DocumentTypeChooserFragmentDirections.v2Toeditor(
                        it.documentType,
                        it.photo.toPhotoData(),
                        selectOtherDocument = false,
                        sharePhoto = it.photo.sharedPhoto
                    )
                safeNavigate(findNavController(), action)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.documentChoiceEvents().onEach {
            // A single candidate goes straight to the country picker, e.g. [A] opens
            // countrypicker(A); any other count, e.g. [A, B], opens the choice screen with the
            // whole array.
            if (it.size == 1) {
                safeNavigate(
                    findNavController(),
                    DocumentTypeChooserFragmentDirections.v2Tocountrypicker(it[0])
                )
            } else {
                safeNavigate(
                    findNavController(),
                    DocumentTypeChooserFragmentDirections.v2Tochoice(it.toTypedArray())
                )
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.updateVersionEvents().onEach {
            (requireActivity() as MainActivity).updateVersion()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun fetchDynamicLink(isNewUser: Boolean) {
        if (deepLink == null) {
            // The lookup reads the host activity's launch intent; the listener is registered with
            // the activity, so the Tasks API removes it when that activity stops.
            val task = Firebase.dynamicLinks.getDynamicLink(requireActivity().intent)
            task.addOnSuccessListener(requireActivity()) { data ->
                handleDynamicLinkData(isNewUser, data)
            }
        }
    }

    private fun handleDynamicLinkData(isNewUser: Boolean, data: PendingDynamicLinkData?) {
        // With no pending link, deepLink stays null, so a later view creation tries the lookup
        // again.
        if (data == null) return
        deepLink = data.link.toString()
        // The utm_medium parameter picks the branch: promo, printer attribution, or anything else,
        // which is treated as an id-carrying link.
        when (data.utmParameters.getString("utm_medium")) {
            "promo_links" -> {
                // A promo that was already applied ends this branch silently, and no dialog is
                // shown.
                if (!preferences.isPromoApplied()) {
                    if (isNewUser) {
                        val promoId = data.utmParameters.getString("utm_source")
                        // A promo link without utm_source does nothing, not even a dialog.
                        if (promoId != null) {
                            val model = config.findDynamicLinkPromo(promoId)
                            // An unknown id (null model) and an inactive promo both lead to the
                            // "promo ended" dialog.
                            if (model != null && model.isPromoActive()) {
                                preferences.setPromo(PromoModel.fromDynamicLinkPromoModel(model))
                                // The reminder flag is written in a new scope that is not tied to
                                // this fragment's lifecycle.
                                CoroutineScope(Dispatchers.Main).launch {
                                    reminderPreferences.setPromoActivated(true)
                                }
                            } else {
                                AlertDialog.Builder(
                                    requireContext(),
                                    R.style.RationalAlertDialog
                                )
                                    .setTitle(requireContext().stringResource(R.string.dialog_promo_end_title))
                                    .setMessage(requireContext().stringResource(R.string.dialog_promo_end_message))
                                    .setPositiveButton(requireContext().stringResource(R.string.button_got_it)) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .show()
                            }
                        }
                    } else {
                        // Existing users get an explanation dialog instead of the promo.
                        AlertDialog.Builder(requireContext(), R.style.RationalAlertDialog)
                            .setTitle(requireContext().stringResource(R.string.dialog_promo_only_for_new_title))
                            .setMessage(requireContext().stringResource(R.string.dialog_promo_only_for_new_message))
                            .setPositiveButton(requireContext().stringResource(R.string.button_got_it)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                    }
                }
            }

            "printer" -> {
                val source = data.utmParameters.getString("utm_source")
                if (source != null) {
                    // The source is stored first and then logged, and only when utm_source is
                    // present.
                    preferences.setPrinterSource(source)
                    analytics.logEvent(AnalyticsTracker.AnalyticsCompanion.PrinterSource(source))
                }
            }

            else -> {
                val link = data.link
                requireActivity().intent.data
                // The last "/"-separated segment is the id: a link ending in "/pay/42" gives "42",
                // and a trailing slash gives an empty string.
                val parts = link.toString().split("/")
                if (parts.isNotEmpty()) {
                    val paymentId = parts.last()
                    viewModel.handleDeepLinkId(paymentId)
                }
            }
        }
    }

    private fun onDocumentTypeSelected(type: DocumentType) {
        // Popular documents log an extra event before the general DocumentSelected event.
        if (config.popularDocumentIds().contains(type.documentId)) {
            analytics.logEvent(
                AnalyticsTracker.AnalyticsCompanion.PopularDocumentSelected(type.documentId, type.documentName)
            )
        }
        analytics.logEvent(AnalyticsTracker.AnalyticsCompanion.DocumentSelected(type.documentId, type.documentName))
        // The renewal choice appears only when the remote flag is on and the type has an
        // alternative document; otherwise the flow goes straight to the country picker.
        if (config.remoteConfig().renewalEnabled && type.alternativeDocumentId != null) {
            viewModel.showRenewalChoice(type)
        } else {
            safeNavigate(findNavController(), DocumentTypeChooserFragmentDirections.v2Tocountrypicker(type))
        }
    }

    private fun onPhotoSelected(status: PhotoWithDocumentTypeAndStatus) {
        // Photos that were neither paid for, downloaded for free nor fixable are tracked separately
        if (!status.photo.bought && !status.photo.downloadedFree && !status.photo.canBeFixed) {
            analytics.logEvent(AnalyticsTracker.AnalyticsCompanion.UnpaidPhotoOpened())
        }
        openPhoto(status.photo, status.documentType)
    }

    private fun openPhoto(photo: Photo, documentType: DocumentType) {
        lifecycleScope.launch {
            // The status check runs on the IO dispatcher, and navigation resumes on the main
            // thread of lifecycleScope.
            val result = withContext(Dispatchers.IO) { viewModel.checkPhotoStatus(photo) }
            // NeedsReprocessing sends the original photo back through processing, using the front
            // camera or the gallery as source. Bought and DownloadedFree photos go to sharing with
            // the saved share option. CanBeFixed, NotPurchased and Pending photos reopen the
            // editor.
            when (result) {
                is PhotoStatus.NeedsReprocessing -> safeNavigate(
                    findNavController(),
                    DocumentTypeChooserFragmentDirections.v2Tophotoprocessing(
                        photo.originalPhotoPath,
                        if (photo.fromCamera) PhotoSource.CAMERA_FRONT else PhotoSource.GALLERY,
                        R.id.documentTypeChooserV2,
                        documentType,
                        "",
                        true,
                        photo.id
                    )
                )

                is PhotoStatus.Bought, is PhotoStatus.DownloadedFree -> safeNavigate(
                    findNavController(),
                    DocumentTypeChooserFragmentDirections.v2Toshare(
                        SharePhotoModel.defaultSharePhotoModel(),
                        photo.toPhotoData(),
                        documentType,
                        preferences.selectedShareOption(),
                        fromChooser = true
                    )
                )

                is PhotoStatus.CanBeFixed, PhotoStatus.NotPurchased, PhotoStatus.Pending -> safeNavigate(
                    findNavController(),
                    DocumentTypeChooserFragmentDirections.v2Toeditor(
                        documentType,
                        photo.toPhotoData(),
                        selectOtherDocument = false,
                        sharePhoto = photo.sharedPhoto
                    )
                )
            }
        }
    }

    private fun resetPendingState() {
        // The flag is cleared before launching, so a second "show_rate" result cannot queue
        // another review prompt.
        if (preferences.isReviewPending()) {
            preferences.setReviewPending(false)
            lifecycleScope.launch {
                // Waits 200 ms off the main thread, then returns to the main dispatcher to ask the
                // view model for the review prompt.
                withContext(Dispatchers.IO) { delay(200) }
                viewModel.showPendingReview()
            }
        }
    }
}
