/*
 * Shows the photo verification screen as Compose content and connects it to navigation. Navigation
 * arguments are read through the private getters and packed into PhotoVerificationParams, which
 * Koin passes to PhotoVerificationViewModel. The view model's state and possibility flows feed
 * ScreenContent, and user actions go back to handlePhotoVerificationAction. Screen callbacks then
 * open the purchase screen, open the photo editor, or decide where to go after verification. Every
 * getter parses the argument bundle again through requireArguments, so the fragment must have
 * arguments before any of them is read.
 */
package online.dravanor.visa.id.app.presentation.features.photos.photoverifcation

import analytics.AnalyticsTracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions

import extensions.defaultNavOptions
import extensions.replaceNavOptions
import extensions.safeNavigate

import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoAdditionalData
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.PhotoSource
import online.dravanor.visa.id.domain.models.SharePhotoModel
import online.dravanor.visa.id.presentation.R

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

import settings.AppSettings

import ui.ThemedContent

import verification.PhotoVerificationParams
import verification.PhotoVerificationResult
import verification.PhotoVerificationViewModel

import verificationui.PhotoVerificationState

/**
 * Holds no fields of its own; all input comes from the fragment arguments, and all output is a
 * navigation call.
 */
class PhotoVerificationFragmentV2 : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The view model delegate, the injections and the flow collection all run inside the
        // composition, so they take effect only once the ComposeView is attached and composed.
        setContent {
            // The parametersOf lambda runs only when Koin builds the view model, so the argument
            // getters are read then and not on each recomposition.
            val photoVerificationViewModel by viewModel<PhotoVerificationViewModel> {
                parametersOf(
                    PhotoVerificationParams(
                        requiredCount = photoCount,
                        countryCode = countryCode,
                        photoKey = verificationPhotoKey,
                        documentType = documentType,
                        photoSource = photoSource,
                        canBeFixed = canBeFixed,
                        canBeForced = isForced,
                        photoPath = photoPath,
                        shortPhotoKey = shortPhotoKey,
                        additionalData = additionalData
                    )
                )
            }

            val analyticsTracker: AnalyticsTracker = koinInject()
            val appSettings: AppSettings = koinInject()
            val state = photoVerificationViewModel.state.collectAsState()
            // The possibility flow starts from null, so ScreenContent must accept a null
            // possibility until the first value arrives.
            val possibilities = photoVerificationViewModel.possibility.collectAsState(initial = null)
            ThemedContent {
                ScreenContent(
                    state = state,
                    appSettings = appSettings,
                    analyticsTracker = analyticsTracker,
                    onPhotoVerificationAction = { action ->
                        photoVerificationViewModel.handlePhotoVerificationAction(action)
                    },
                    onNavigateToPhotoEditor = {
                        showPhotoEditor(it)
                    },
                    onShowPhotoPurchase = {
                        showPhotoPurchase(appSettings, it)
                    },
                    onNavigateAfterVerification = ::navigateAfterVerification,
                    possibility = possibilities.value
                )
            }
        }
    }

    /**
     * Converts a verification result into PhotoData for the purchase screen. Country code,
     * document type and pop-up target come from the fragment arguments, not from the result.
     */
    private fun showPhotoPurchase(
        appSettings: AppSettings,
        result: PhotoVerificationResult
    ) {
        // Missing delivery prices become -1f, so a null priceWithDelivery2 reaches PhotoData as
        // -1f while a price of 12 becomes 12.0f. The unnamed arguments are positional, so their
        // order must match the PhotoData constructor.
        val photoData = PhotoData(
            photoKey = result.document.photoKey,
            shortPhotoKey = result.document.shortPhotoKey,
            price = result.document.price.toFloat(),
            priceWithDelivery = result.document.priceWithDelivery?.toFloat() ?: -1f,
            priceWithDelivery2 = result.document.priceWithDelivery2?.toFloat() ?: -1f,
            priceWithDelivery3 = result.document.priceWithDelivery3?.toFloat() ?: -1f,
            currency = result.document.currency,
            id = result.photo,
            freeImageFilePath = result.document.freeImage,
            processedImageFilePath = result.document.premiumImage,
            rulersImageFilePath = result.document.rulersImage,
            processedSinglePrintImageFilePath = result.document.singlePrintoutImage,
            canBePrinted = result.document.canBePrinted,
            "",
            false,
            false,
            canBeFixed = result.document.canBeFixed,
            false,
            0L,
            false,
            canBeForced = result.document.canBeForced,
            false
        )
        val action = PhotoVerificationDirections.actionToPhotoPurchase(
            photoData = photoData,
            sharePhotoModel = SharePhotoModel.defaultSharePhotoModel(),
            documentType = PhotoVerificationArgs.fromBundle(requireArguments()).documentType,
            promoModel = appSettings.currentPromo(),
            countryCode = PhotoVerificationArgs.fromBundle(requireArguments()).countryCode
        )
        // Pops the back stack to the destination id given in the arguments before the new screen
        // opens. It is used only when the result asks for it.
        val options = navOptions {
            popUpTo = PhotoVerificationArgs.fromBundle(requireArguments()).popUpToDestinationId
        }

        // shouldPopUp picks between clearing screens up to popUpToDestinationId and a plain push
        // with defaultNavOptions.
        if (result.shouldPopUp) {
            NavHostFragment.findNavController(this).safeNavigate(action, options)
        } else {
            NavHostFragment.findNavController(this).safeNavigate(action, defaultNavOptions())
        }
    }

    /**
     * Opens the photo editor with the edited photo data and its shared photo. The editor's photo
     * key comes from photoEditorKey in the arguments, not from the state.
     */
    private fun showPhotoEditor(state: PhotoVerificationState.OpenPhotoEditor) {
        val action = PhotoVerificationDirections.actionToPhotoEditor(
            documentType,
            state.photoData,
            false,
            state.photoData.sharedPhoto,
            photoKey = PhotoVerificationArgs.fromBundle(requireArguments()).photoEditorKey
        )
        val options = navOptions {
            popUpTo = PhotoVerificationArgs.fromBundle(requireArguments()).popUpToDestinationId
        }

        // Same pop-up choice as in showPhotoPurchase, driven here by the editor state's
        // shouldPopUp flag.
        if (state.shouldPopUp) {
            NavHostFragment.findNavController(this).safeNavigate(action, options)
        } else {
            NavHostFragment.findNavController(this).safeNavigate(action, defaultNavOptions())
        }
    }

    /**
     * Reads the live back stack once and checks it for four destinations before choosing where to
     * go.
     */
    fun navigateAfterVerification() {
        val backStackEntries = findNavController().currentBackStack.value
        val productDetailedScreenInStack = backStackEntries.any {
            it.destination.id in setOf(
                R.id.documentProductDetailsFragment
            )
        }
        val cameraScreenInStack = backStackEntries.any {
            it.destination.id in setOf(
                R.id.cameraFragment
            )
        }
        val alternativeDocumentScreenInStack = backStackEntries.any {
            it.destination.id in setOf(
                R.id.alternativeDocumentFragment
            )
        }
        val verifiedScreenInStack = backStackEntries.any {
            it.destination.id in setOf(
                R.id.verifiedPhotoFragmentV2
            )
        }

        // Go to the verified photo screen unless product details was reached via camera or alternative document
        if (!productDetailedScreenInStack ||
            (!cameraScreenInStack && !alternativeDocumentScreenInStack)
        ) {
            // Example: a stack of camera and verification has no product details screen, so this
            // branch opens the verified photo screen with the document type, country code and
            // photo-fix flag from the arguments.
            val action = PhotoVerificationDirections.actionToVerifiedPhoto(
                documentType = documentType,
                countryCode = PhotoVerificationArgs.fromBundle(requireArguments()).countryCode,
                isPassportFix = PhotoVerificationArgs.fromBundle(requireArguments()).isPhotoFix
            )
            // When a verified photo screen is already on the stack, replaceNavOptions is used
            // instead of the default push options.
            val navOptions = if (verifiedScreenInStack) {
                replaceNavOptions()
            } else {
                defaultNavOptions()
            }
            findNavController().navigate(
                action,
                navOptions
            )
            // Returns here so the product details pop below never follows a forward navigation.
            return
        }

        // Example: a stack of product details, camera and verification falls through to here. It
        // pops back to product details and keeps that screen, since inclusive is false.
        findNavController().popBackStack(R.id.documentProductDetailsFragment, false)
    }

    private val photoPath: String
        get() = PhotoVerificationArgs.fromBundle(requireArguments()).photoPath

    private val documentType: DocumentType
        get() = PhotoVerificationArgs.fromBundle(requireArguments()).documentType

    private val shortPhotoKey: String
        get() = PhotoVerificationArgs.fromBundle(requireArguments()).shortPhotoKey

    private val countryCode: String
        get() = PhotoVerificationArgs.fromBundle(requireArguments()).countryCode

    private val verificationPhotoKey: String
        get() = PhotoVerificationArgs.fromBundle(requireArguments()).shortPhotoKey

    private val additionalData: PhotoAdditionalData
        get() = PhotoVerificationArgs.fromBundle(requireArguments()).additionalData

    /**
     * Clamps the count at zero: an argument of 3 gives 3, while 0 or -2 gives 0.
     */
    private val photoCount: Int
        get() {
            val args = PhotoVerificationArgs.fromBundle(requireArguments())
            return if (args.photoCount > 0) {
                args.photoCount
            } else {
                0
            }
        }

    private val photoSource: PhotoSource
        get() = PhotoVerificationArgs.fromBundle(requireArguments()).photoSource

    /**
     * canBeFixed is taken from the isPhotoFix argument, the same flag that is sent as
     * isPassportFix to the verified photo screen.
     */
    private val canBeFixed: Boolean
        get() = PhotoVerificationArgs.fromBundle(requireArguments()).isPhotoFix

    /**
     * Sent to the view model as canBeForced.
     */
    private val isForced: Boolean
        get() = PhotoVerificationArgs.fromBundle(requireArguments()).isVerificationForced
}
