/*
 * Shows a Compose splash screen, optionally runs a Play immediate in-app update, then asks
 * SplashViewModel to start with the navigation arguments and the launching intent's link, and
 * routes the user once a result arrives. The screen's callback calls checkForUpdate, which either
 * launches the update flow or goes straight to openStart, and openStart calls viewModel.start.
 * observeState feeds every state emission into handleState. On success, handleState applies remote
 * translations, may start Clarity, and navigates by the SplashStartParams subtype. On error, it
 * opens a connection-error screen whose result calls retryStart.
 */
package online.dravanor.visa.id.app.presentation.features.splash

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker
import billing.UserStatus
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.ravindrabarthwal.fstring.FString
import connectionerror.ConnectionErrorDirections
import dialogs.MessageDialog
import extensions.handleLink
import extensions.safeNavigate
import extensions.setResultListener
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import online.dravanor.visa.id.app.presentation.features.documenttypechooser.DocumentTypeChooserDirections
import online.dravanor.visa.id.app.presentation.features.error.ConnectionErrorType
import online.dravanor.visa.id.app.presentation.features.splash.SplashStartParams.DocumentParams
import online.dravanor.visa.id.app.presentation.features.splash.SplashStartParams.EmptyParams
import online.dravanor.visa.id.app.presentation.features.splash.SplashStartParams.ImagePathsParams
import online.dravanor.visa.id.app.presentation.features.splash.SplashStartParams.LinkParams
import online.dravanor.visa.id.app.presentation.features.splash.SplashStartParams.LinkWithTypeParams
import online.dravanor.visa.id.app.presentation.features.splash.SplashStartParams.PhotoKeyNavigationParams
import online.dravanor.visa.id.app.presentation.features.splash.SplashStartParams.PhotoKeyParams
import online.dravanor.visa.id.app.presentation.features.splash.SplashStartParams.PhotoStatusParams
import online.dravanor.visa.id.app.presentation.features.splash.SplashStartParams.ReviewNotificationParams
import online.dravanor.visa.id.domain.models.ErrorModel
import online.dravanor.visa.id.domain.models.PhotoSource
import online.dravanor.visa.id.domain.models.SharePhotoModel
import online.dravanor.visa.id.domain.models.toPhotoData
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.AppUtils
import photostatus.PhotoStatusResult
import share.SharePhotoDirections
import theme.AppTheme

/**
 * Fragment whose dependencies come from Koin; several routing branches first call
 * navigateToDefault and only then navigate to their real target.
 */
class SplashFragment : Fragment() {
    /**
     * Resolved lazily through Koin's viewModel delegate, so the first access from onCreateView or
     * the Compose content creates it.
     */
    val viewModel: SplashViewModel by viewModel()
    /**
     * Koin's get() here runs when the fragment instance is constructed, not when the view is
     * created; the same holds for the next two fields.
     */
    val domainUtils: DomainUtils = get()
    val userStatus: UserStatus = get()
    val analyticsTracker: AnalyticsTracker = get()

    /**
     * Uses the fragment's lifecycleScope rather than the view's, so the photo load and navigation
     * are cancelled only when the fragment itself is destroyed.
     */
    private fun openWithParams(params: PhotoStatusParams) {
        lifecycleScope.launch {
            openPhoto(params)
        }
    }

    /**
     * Marks the default destination with fromSplash = true; most branches in handleState call this
     * before pushing their own target.
     */
    private fun navigateToDefault() {
        NavHostFragment.findNavController(this)
            .safeNavigate(SplashFragmentDirections.toDefault(fromSplash = true))
    }

    // Closes the app when the update flow does not end with RESULT_OK
    private val intentSenderLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
            if (result.resultCode != Activity.RESULT_OK) {
                requireActivity().finish()
            }
        }

    /**
     * Makes the status bar transparent and lets content draw under it; requireActivity() throws if
     * the fragment is not attached.
     */
    fun setStatusBarTransparent() {
        val window = requireActivity().window

        // The window can be null when the activity has none attached, in which case nothing is
        // changed.
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26 (O), hence the gate;
            // below it only the flags and colour are applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            }

            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Expects a JSON object keyed by language code and passes the entry matching
     * Locale.getDefault().language to FString. For example, with device language "de" and input
     * {"de": {...}, "en": {...}}, only the "de" value, converted to text and trimmed, is applied.
     */
    private fun applyTranslations(translations: String) {
        val currentLangCode = Locale.getDefault().language
        // The if has no braces, so it governs the whole try block: an empty string skips parsing.
        // Malformed JSON is swallowed, and a missing language key is also a no-op.
        if(translations.isNotEmpty())
        try {
            val jsonObject = JSONObject(translations)
            if (jsonObject.has(currentLangCode)) {
                FString.update(requireContext(), jsonObject.get(currentLangCode).toString().trim())
            }
        } catch (ex: JSONException) {
            // Do nothing
        }
    }

    /**
     * State observation starts here, before the ComposeView is returned, so handleState is tied to
     * the view lifecycle from the first frame.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setStatusBarTransparent()
        observeState()

        // Nothing in this fragment starts the view model until SplashScreen invokes the lambda
        // that calls checkForUpdate.
        return ComposeView(requireContext()).apply {
            setContent {
                val state by viewModel.state.collectAsStateWithLifecycle()
                AppTheme {
                    SplashScreen(state) { checkForUpdate() }
                }
            }
        }
    }

    /**
     * Reads the route parameters and the test configuration from the navigation arguments, and the
     * link from the activity's launching intent. Either argument value is null when the fragment
     * has no arguments.
     */
    fun openStart() {
        val params = arguments?.let {
            SplashFragmentArgs.fromBundle(requireArguments()).toParams()
        }
        val activity = requireActivity()
        val data = activity.intent.data
        val unknownErrorStr = getString(R.string.err_unknown_error)
        val testConfig =
            arguments?.let { SplashFragmentArgs.fromBundle(requireArguments()).toConfig() }
        viewModel.start(
            params,
            unknownErrorStr = unknownErrorStr, link = data, testConfig = testConfig
        )
    }

    /**
     * Each splashState emitted while the view is at least started is handled. A repeated
     * SuccessState therefore repeats the navigation.
     */
    fun observeState() {
        viewModel.state.onEach { uiState ->
            handleState(uiState.splashState)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Dispatches on the state: success routes the user, loading does nothing, and error opens the
     * connection-error screen and wires a retry.
     */
    private fun handleState(state: SplashState) {
        when (state) {
            is SplashState.SuccessState -> {
                // Clears earlier FString data so only the translations from the current config
                // apply. The base set is applied first, then the three AB sets in order; any empty
                // or malformed one is skipped.
                FString.clearAll(requireContext())

                applyTranslations(domainUtils.config.translations)
                applyTranslations(domainUtils.config.translationsAB1)
                applyTranslations(domainUtils.config.translationsAB2)
                applyTranslations(domainUtils.config.translationsAB3)

                // Clarity starts only when the remote config enables it, using the project value
                // stored in the string resources.
                if (domainUtils.config.clarityEnabled) {
                    val config = ClarityConfig(getString(R.string.clarity))
                    Clarity.initialize(requireActivity(), config)
                }

                // Parameters are re-read from the arguments on each success, so a retried start
                // routes on the same parameters.
                val params = arguments?.let {
                    SplashFragmentArgs.fromBundle(requireArguments()).toParams()
                }

                if (params !== null) {
                    when (params) {
                        is PhotoKeyParams -> {
                            // Users for whom isFirst() is true and isOther() is false go to the
                            // web page from the state when its URL is non-empty, otherwise to the
                            // default screen. All other users go to the download screen with no
                            // document.
                            if (userStatus.isFirst() && !userStatus.isOther()) {
                                if (state.value.url !== null && !AppUtils.isEmpty(state.value.url)) {
                                    NavHostFragment.findNavController(this)
                                        .safeNavigate(SplashFragmentDirections.toWeb(state.value.url, true))
                                } else {
                                    navigateToDefault()
                                }
                            } else {
                                NavHostFragment.findNavController(this)
                                    .safeNavigate(SplashFragmentDirections.toDownload(null))
                            }
                        }
                        is LinkParams -> {
                            NavHostFragment.findNavController(this)
                                .safeNavigate(SplashFragmentDirections.toMain(params.value))
                        }
                        is LinkWithTypeParams -> {
                            // A photo resolved for the link leads to the document chooser. An
                            // unresolved one shows the expired-link message and closes the app.
                            if (state.value.photoWithDocumentType !== null) {
                                // Bought photos open the regular chooser with makeAfterPaid false.
                                // Unbought ones open the new chooser with a default share model
                                // and isLinkIntent true.
                                val destination = if (state.value.photoWithDocumentType!!.photo.bought) {
                                    DocumentTypeChooserDirections.toDocumentTypeChooser(
                                        state.value.photoWithDocumentType!!.documentType,
                                        photoData = state.value.photoWithDocumentType!!.photo.toPhotoData(),
                                        makeAfterPaid = false,
                                        sharedPhoto = state.value.photoWithDocumentType!!.photo.sharedPhoto
                                    )
                                } else {
                                    DocumentTypeChooserDirections.toDocumentTypeChooserNew(
                                        sharePhotoModel = SharePhotoModel.defaultSharePhotoModel(),
                                        photoData = state.value.photoWithDocumentType!!.photo.toPhotoData(),
                                        documentType = state.value.photoWithDocumentType!!.documentType,
                                        isPremium = userStatus.isPremium(),
                                        isLinkIntent = true
                                    )
                                }
                                // The default destination is navigated to before the chooser.
                                navigateToDefault()
                                NavHostFragment.findNavController(this@SplashFragment)
                                    .safeNavigate(
                                        destination
                                    )
                            } else {
                                // The fragment's scope ends linkExpired when the fragment is
                                // destroyed, before requireActivity could throw.
                                lifecycleScope.launch {
                                    linkExpired(params)
                                }
                            }
                        }

                        is PhotoStatusParams -> {
                            // The photo's status is loaded off the main thread before the
                            // destination is chosen.
                            openWithParams(params)
                        }
                        is DocumentParams -> {
                            val downloadDocumentData = params.value

                            // Same user condition as the PhotoKeyParams branch. Matching users
                            // land on the default screen and, only when shouldOpen is set and the
                            // state carries a document, on its chooser. Everyone else gets the
                            // download screen with this document.
                            if (userStatus.isFirst() && !userStatus.isOther()) {
                                navigateToDefault()

                                if (downloadDocumentData.shouldOpen) {
                                    if (state.value.documentToOpen !== null) {
                                        val destination = DocumentTypeChooserDirections.toDocumentTypeChooserOpen(
                                            state.value.documentToOpen!!
                                        )
                                        NavHostFragment.findNavController(this@SplashFragment)
                                            .safeNavigate(
                                                destination
                                            )
                                    }
                                }
                            } else {
                                NavHostFragment.findNavController(this)
                                    .safeNavigate(SplashFragmentDirections.toDownload(downloadDocumentData))
                            }
                        }
                        is PhotoKeyNavigationParams -> {
                            // Copied into a local val so the null check smart-casts it, unlike the
                            // repeated !! calls on state.value in the link branch.
                            val photoWithDocumentType = state.value.photoWithDocumentType

                            if (photoWithDocumentType == null) {
                                navigateToDefault()
                            } else {
                                val destination = DocumentTypeChooserDirections.toDocumentTypeChooser(
                                    photoWithDocumentType.documentType,
                                    photoData = photoWithDocumentType.photo.toPhotoData(),
                                    makeAfterPaid = false,
                                    sharedPhoto = photoWithDocumentType.photo.sharedPhoto
                                )

                                navigateToDefault()

                                NavHostFragment.findNavController(this@SplashFragment)
                                    .safeNavigate(
                                        destination
                                    )
                            }
                        }
                        is ReviewNotificationParams -> {
                            // The notification's value is handed to the default destination as its
                            // first argument instead of fromSplash.
                            NavHostFragment.findNavController(this)
                                .safeNavigate(
                                    SplashFragmentDirections.toDefault(
                                        params.value
                                    )
                                )
                        }
                        is ImagePathsParams -> {
                            // The share screen is opened on top of the default destination, with a
                            // SharePhotoModel built from the two values carried by the parameters.
                            navigateToDefault()
                            val sharePhotoModel = SharePhotoModel(
                                params.first,
                                params.second,
                                null,
                                false,
                                0
                            )
                            NavHostFragment.findNavController(this).safeNavigate(
                                SharePhotoDirections.toShare(
                                    sharePhotoModel
                                )
                            )
                        }
                        is EmptyParams -> {
                            // Forwards the deep-link fields to the default destination.
                            NavHostFragment.findNavController(this).safeNavigate(
                                SplashFragmentDirections.toDefault(
                                    deep = params.deep,
                                    deepLink = params.deepLink
                                )
                            )
                        }
                    }
                } else {
                    // Without navigation arguments the user always lands on the default
                    // destination.
                    navigateToDefault()
                }
            }
            is SplashState.LoadingState -> {

            }
            is SplashState.ErrorState -> {
                // The listener is registered before navigating so the connection-error screen's
                // result under "connectionErrorKey" reaches this fragment. Its Boolean is ignored,
                // and any result triggers retryStart.
                setResultListener(
                    this@SplashFragment,
                    R.id.splashFragment,
                    "connectionErrorKey"
                ) { _: Boolean ->
                    retryStart()
                }

                // Only ErrorModel.NetworkError maps to NETWORK; every other error value is shown
                // as SERVER.
                findNavController().safeNavigate(
                    ConnectionErrorDirections.toConnectionError(
                        if (state.value is ErrorModel.NetworkError) ConnectionErrorType.NETWORK
                        else ConnectionErrorType.SERVER
                    )
                )
            }
        }
    }

    /**
     * Repeats openStart's call but passes 1000L as the second argument and no test configuration.
     */
    fun retryStart() {
        val activity = requireActivity()

        val params = arguments?.let {
            SplashFragmentArgs.fromBundle(requireArguments()).toParams()
        }
        val data = activity.intent.data
        val unknownErrorStr = getString(R.string.err_unknown_error)
        viewModel.start(
            params,
            1000L,
            unknownErrorStr = unknownErrorStr,
            link = data
        )
    }

    // An immediate update has to be offered before the regular start
    private fun checkForUpdate() {
        // A null type or any type other than IMMEDIATE skips the update check and starts normally.
        val updateType = domainUtils.getAppUpdateType(requireContext())
        if (updateType == null || updateType != AppUpdateType.IMMEDIATE) {
            openStart()
        } else {
            val appUpdateManager = AppUpdateManagerFactory.create(requireContext())
            // If fetching update info fails, the regular start runs.
            appUpdateManager.appUpdateInfo.addOnFailureListener { openStart() }.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Launches the immediate update through intentSenderLauncher. On RESULT_OK
                    // nothing here calls openStart; any other result finishes the activity.
                    appUpdateManager.startUpdateFlowForResult(
                        info,
                        intentSenderLauncher,
                        AppUpdateOptions.newBuilder(updateType).build()
                    )
                } else {
                    // No update available means the regular start runs.
                    openStart()
                }
            }
        }
    }

    /**
     * Chooses where a photo opens from its processing and payment status, then stacks that screen
     * above the default destination.
     */
    private suspend fun openPhoto(params: PhotoStatusParams) {
        val photo = params.value.photo

        val documentType = params.value.documentType
        // loadPhoto runs on the IO dispatcher and the result is used back on the caller's
        // dispatcher.
        val resultData = withContext(Dispatchers.IO) { viewModel.loadPhoto(photo) }

        // Unprocessed photos go to processing, with source CAMERA_FRONT when taken by camera and
        // GALLERY otherwise. Unpaid photos go to the new chooser. Paid, Processed and Failed open
        // the regular chooser with makeAfterPaid false, and PaidPending opens it with
        // makeAfterPaid true.
        val destination = when (resultData) {
            is PhotoStatusResult.Unprocessed -> DocumentTypeChooserDirections.toPhotoProcessing(
                photo.originalPhotoPath,
                if (photo.fromCamera) PhotoSource.CAMERA_FRONT else PhotoSource.GALLERY,
                R.id.documentTypeChooserV2,
                documentType,
                "",
                true,
                photo.id,
                singlePrintout = photo.singlePrintout
            )
            is PhotoStatusResult.Unpaid -> DocumentTypeChooserDirections.toDocumentTypeChooserNew(
                sharePhotoModel = SharePhotoModel.defaultSharePhotoModel(),
                photoData = photo.toPhotoData(),
                documentType = documentType,
                isPremium = userStatus.isPremium(),
                isLinkIntent = true,
                isFromCreateNew = false
            )
            is PhotoStatusResult.Paid, PhotoStatusResult.Processed, PhotoStatusResult.Failed ->
                DocumentTypeChooserDirections.toDocumentTypeChooser(
                    documentType,
                    photoData = photo.toPhotoData(),
                    makeAfterPaid = false,
                    sharedPhoto = photo.sharedPhoto
                )
            is PhotoStatusResult.PaidPending -> DocumentTypeChooserDirections.toDocumentTypeChooser(
                documentType,
                photoData = photo.toPhotoData(),
                makeAfterPaid = true,
                sharedPhoto = photo.sharedPhoto
            )
        }

        // Default first, then the chosen destination, as in the link branches.
        navigateToDefault()

        NavHostFragment.findNavController(this@SplashFragment)
            .safeNavigate(
                destination
            )
    }

    /**
     * Shows the expired-link text followed by the link on a new line, lets a click open the link,
     * records the event, then closes the activity.
     */
    private suspend fun linkExpired(params: LinkWithTypeParams) {
        val link = params.value

        val details = String.format(
            "%s\n%s",
            AppUtils.getString(requireContext(), R.string.link_expired_or_photo_not_found_err),
            link
        )

        MessageDialog.showDialog(
            requireActivity(),
            details,
            0,
            true,
            onClick = { activity?.handleLink(link) }
        )

        // The event is tracked right after the dialog is requested, without waiting for any user
        // action.
        analyticsTracker.track(AnalyticsTracker.Event.LinkExpired(params.value))

        // delay suspends without blocking, and finish then runs back on the scope's dispatcher
        // about 1500 ms later, whether or not the dialog was used.
        withContext(Dispatchers.IO) { delay(1500) }
        requireActivity().finish()
    }
}
