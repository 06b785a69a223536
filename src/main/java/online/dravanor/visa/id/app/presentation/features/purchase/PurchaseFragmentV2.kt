/*
 * Runs the purchase screen for a finished document photo. It offers up to four options (free,
 * digital, printout and share), keeps at most one of them selected through the views' selected
 * flags, and turns that choice into the buy button text and into a checkout, a free claim, a share
 * dialog or the verified photo screen. Prices come from PriceFormatter, using the navigation
 * arguments, remote config and the current promo. PurchaseViewModel supplies printout, promo,
 * free-offer, error, share and purchase-result streams, which onBindingCreated collects on the
 * view lifecycle. setupViews then wires the adapter, back handling, default selection, prices and
 * option visibility, and each selection change ends by refreshing the button.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import analytics.AnalyticsEvent
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import base.BaseFragment
import billing.PurchaseAvailability
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import databinding.FragmentPurchaseV2Binding
import extensions.createShareChooser
import extensions.defaultNavOptions
import extensions.setResultListener
import extensions.safeNavigate
import features.ProductFeaturesAdapter
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import navargs.PurchaseFragmentV2Args
import online.dravanor.visa.id.app.presentation.features.camera.CameraFragmentDirections
import online.dravanor.visa.id.app.presentation.features.purchase.additionalprintouts.AdditionalPrintoutModel
import online.dravanor.visa.id.app.presentation.features.purchase.productpopup.ProductPopupDialogMode
import online.dravanor.visa.id.app.presentation.features.share.sharereciever.ShareReciever
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.PurchaseFeature
import online.dravanor.visa.id.domain.models.SharePhotoModel
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.ConsentManager
import online.dravanor.visa.id.utils.DimensionUtils
import online.dravanor.visa.id.utils.SnackbarUtils
import outline.ShadowOutlineProvider
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import popup.ProductPopupDirections
import pricing.PriceFormatter
import printout.PrintoutSelectionListener
import share.ShareData

/**
 * Also serves as the ProductFeaturesAdapter listener and receives the template, verification and
 * delivery clicks that open product popups.
 */
class PurchaseFragmentV2 : BaseFragment<FragmentPurchaseV2Binding>(), ProductFeaturesAdapter.Listener {

    /**
     * Koin builds the view model with four parameters in this order: a default share model, then
     * the photo, the document type and the promo, each read from the arguments when the view model
     * is created.
     */
    private val viewModel: PurchaseViewModel by viewModel {
        parametersOf(
            SharePhotoModel.defaultSharePhotoModel(),
            photoData,
            documentType,
            promoModel,
        )
    }

    /**
     * Rebuilt from the navigation arguments on every read instead of being cached, so it needs the
     * fragment's arguments bundle to be present.
     */
    private val documentType
        get() = PurchaseFragmentV2Args.fromBundle(requireArguments()).documentType

    /**
     * Like documentType, this is parsed again from the arguments each time photoData is read.
     */
    private val photoData: PhotoData
        get() = PurchaseFragmentV2Args.fromBundle(requireArguments()).photoData

    /** Promo model passed in the navigation arguments. */
    private val promoModel: PromoModel?
        get() = PurchaseFragmentV2Args.fromBundle(requireArguments()).promoModel

    /**
     * A single record shared by all three tooltips. It holds the tooltip on screen, the key of the
     * last one shown and when it was last dismissed, so a reopen within 250 ms can be ignored.
     */
    private val tooltipState = TooltipState()
    private val purchaseConfig: DomainUtils = get()
    private val consentManager: ConsentManager = get()
    /**
     * Outlives the view: setupViews creates it once and reuses it when the view is recreated, and
     * onDestroyView only detaches it. The getter is public and the setter is private.
     */
    var printoutAdapter: ProductFeaturesAdapter? = null
        private set

    fun getPhotoId(): Int = photoData.photoId.toInt()

    fun getShortPhotoKey(): String = photoData.shortPhotoKey.orEmpty()

    fun showsBannerAd() = false

    fun hasPhoto() = true

    fun isBackEnabled() = true

    override fun getScreenName() = "Purchase photo"

    override fun getTitleRes() = R.string.fragment_purchase_title

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun getLayoutId() = R.layout.fragment_purchase_v2

    /**
     * Used twice: as the request code for the share chooser's activity result, and as the request
     * code of the broadcast PendingIntent in buildShareIntent.
     */
    private val shareRequestCode = 1
    /**
     * Time of the last accepted back navigation. navigateBack compares the current time against it
     * and drops presses that come within 1500 ms.
     */
    private var lastNavigationTime = 0L
    private val json: Json = get()

    /**
     * Transition used when an option's printout layout changes. The features list and the two
     * price texts are excluded, so they update without animating.
     */
    private val transitionExcludes = AutoTransition().apply {
        excludeTarget(R.id.rvProductFeatures, true)
        excludeTarget(R.id.tvProductPrice, true)
        excludeTarget(R.id.tvProductPromoText, true)
    }

    private var createdAtMillis: Long = System.currentTimeMillis()

    /**
     * Binds this fragment and the view model to the layout and starts every collector. Each
     * collector runs in viewLifecycleOwner.lifecycleScope, so they all stop when the view is
     * destroyed and start again with the next binding.
     */
    override fun onBindingCreated(binding: FragmentPurchaseV2Binding) = super.onBindingCreated(binding).also {
        binding.setViewModel(viewModel)
        binding.setIsPrintoutOnly(isPrintoutOnlyMode)
        binding.setCanBePrinted(photoData.canBePrinted)
        binding.setFragment(this)
        binding.setIsFreePhotoAvailable(isFreePhotoAvailable())
        binding.setCanBePrinted(photoData.canBePrinted)
        binding.lifecycleOwner = viewLifecycleOwner

        observeRefreshSignal()
        observePurchaseSuccess()
        observeLoadingState()
        observeUnusedFlow()
        observePrintoutUrl()
        observeSharePhotoResult()

        // whenStarted holds back each features list until the view lifecycle is at least started,
        // then submits it to the adapter.
        viewModel
            .productFeatures
            .onEach { features ->
                whenStarted {
                    printoutAdapter?.submitList(features)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel
            .printoutUpdates
            .onEach {
                // Update the printout price in the option and the buy button
                updatePrintoutPrice(binding, it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The free badge shows only when isFreePhotoAvailable() is true and the state is FREE or
        // FREE_WITHOUT_UNAVAILABLE. Any other state, including a later change, hides it again.
        viewModel
            .freePhotoState
            .onEach { freePhotoState ->
                if (isFreePhotoAvailable() &&
                    (freePhotoState == PurchaseViewModel.FreePhotoState.FREE ||
                        freePhotoState == PurchaseViewModel.FreePhotoState.FREE_WITHOUT_UNAVAILABLE)
                ) {
                    binding.freeBadge.visibility = View.VISIBLE
                } else {
                    binding.freeBadge.visibility = View.GONE
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each promo emission is applied only while the view is resumed. A null promo changes
        // nothing on screen or in the view model.
        viewModel
            .promoUpdates
            .onEach { promoModel ->
                lifecycle.withResumed {
                    if (promoModel != null) {
                        // The promo is written into the arguments first, so promoModel returns the
                        // new promo. applyPromoToPrice, getFinalPrice and getBasePrice read
                        // promoModel, so the prices set below and every later read already include
                        // it.
                        requireArguments().putParcelable("promoModel", promoModel)
                        // FORCE_DECIMAL is chosen when shouldShowDecimals finds any fractional
                        // price, for example 4.99 next to 5. Otherwise STANDARD is used.
                        val priceMode =
                            if (shouldShowDecimals()) PriceFormatter.PriceMode.FORCE_DECIMAL else PriceFormatter.PriceMode.STANDARD
                        // Update the printout price if a printout is chosen
                        viewModel
                            .selectedPrintout
                            ?.let { printOutModel ->
                                val finalPrintoutPrice = applyPromoToPrice(printOutModel.price)
                                binding.optionPrintout.setSecondaryPrice(
                                    finalPrintoutPrice,
                                    photoData.currency,
                                    priceMode,
                                )
                            }
                        binding.optionDigital.styleProductPrice()
                        binding.optionPrintout.styleProductPrice()
                        binding.photoPreview.setPromo(promoModel.promoDiscountPercent.toInt())
                        binding.optionDigital.setSecondaryPrice(getFinalPrice(isPurchaseClicked = true), photoData.currency, priceMode)

                        // Refresh the buy button text also
                        updateBuyButtonText()

                        // The view model receives the promo only after the views have been updated
                        // with it.
                        viewModel.applyPromo(promoModel)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Runs for each printout update from the view model. While the printout option is not
     * selected, neither the option price nor the button text changes.
     */
    private fun updatePrintoutPrice(
        binding: FragmentPurchaseV2Binding,
        printoutModel: AdditionalPrintoutModel,
    ) {
        // Only update if user has selected the printout option
        if (isPrintoutSelected) {
            // Add promo discount to the printout price, if promo applicable
            val finalPrintoutPrice = applyPromoToPrice(printoutModel.price)
            binding.optionPrintout.setSecondaryPrice(
                finalPrintoutPrice,
                photoData.currency,
                if (shouldShowDecimals()) PriceFormatter.PriceMode.FORCE_DECIMAL else PriceFormatter.PriceMode.STANDARD,
            )
            updateBuyButtonText()
        }
    }

    /**
     * Each emission of buttonRefreshLiveData recomputes the button text. The emitted value itself
     * is ignored.
     */
    private fun observeRefreshSignal() {
        viewModel.buttonRefreshLiveData.observe(viewLifecycleOwner) { _ ->
            refreshButtonText()
        }
    }

    /**
     * Any result for the share request code ends the share in the view model, whatever resultCode
     * says. A dismissed chooser therefore ends it too.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == shareRequestCode) {
            viewModel.onShareFinished()
        }
    }

    /**
     * Sets the buy button text for the selected option: a fixed text for the free and share options,
     * the price text otherwise.
     */
    private fun refreshButtonText() {
        // The free and share texts are fixed localized strings. hideProgress also clears any
        // progress indicator on the button while setting the text.
        if (isFreeSelected) {
            binding.btnBuy.hideProgress(
                DimensionUtils.getLocalizedString(requireContext(), R.string.btn_free_photo),
            )
        } else if (isShareSelected) {
            binding.btnBuy.hideProgress(
                DimensionUtils.getLocalizedString(requireContext(), R.string.btn_share_for_photo),
            )
        } else {
            updateBuyButtonText()
        }
    }

    /**
     * Clears the adapter's listener and the RecyclerView's adapter because printoutAdapter is kept
     * across views. It also stops both animations and dismisses and forgets any open tooltip.
     */
    override fun onDestroyView() {
        printoutAdapter?.setListener(null)
        binding.progressView.cancelAnimation()
        binding.loadingView.cancelAnimation()
        tooltipState.tooltip?.dismiss()
        tooltipState.tooltip = null
        binding.rvProductFeatures.adapter = null
        super.onDestroyView()
    }

    /**
     * For each option whose view reports itself selected after state restoration, the matching
     * select call runs again, so the view model and button text agree with it. Each select call
     * clears the other flags, so if several were selected, the last in the order digital,
     * printout, free, share wins.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (binding.optionDigital.isSelected) selectDigitalOption()
        if (binding.optionPrintout.isSelected) selectPrintoutOption()
        if (binding.optionFree.isSelected) selectFreeOption()
        if (binding.optionShare.isSelected) selectShareOption()
    }

    /**
     * Sets up the screen after the base class: adapter, back handling, default selection,
     * free-offer loading, prices, child-age row, printout lists, button text, click listeners and
     * option visibility, in that order.
     */
    override fun setupViews() =
        super.setupViews().also {
            // Created only once per fragment instance. The null check keeps the existing adapter
            // when the view is recreated.
            if (printoutAdapter == null) {
                printoutAdapter =
                    ProductFeaturesAdapter(
                        photoData.premiumImage,
                        documentType.numberOfPhotosOnPrintout,
                        ::showOptionTooltip,
                        appSettings.getAppLocale() ?: Locale.getDefault(),
                        purchaseConfig.getConfig().productPopup,
                    )
            }

            // Set again on each view creation because onDestroyView clears the listener.
            printoutAdapter?.setListener(this)

            // Registers btnBuy with the progress button library before any showProgress or
            // hideProgress call is made on it.
            bindProgressButton(binding.btnBuy)

            // Route the back press through the delayed back navigation
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        navigateBack()
                    }
                },
            )
            // The toolbar's navigation icon takes the same debounced path as the system back
            // press.
            getToolbar().setNavigationOnClickListener { navigateBack() }

            // Select a default option
            applyDefaultSelection()

            // When purchasing is disabled or the final price is zero, the content and buy button
            // are hidden behind a loading animation and a free offer is requested. onBuyClicked
            // only shows the waiting progress in this state.
            if (!PurchaseAvailability.isEnabled() || getFinalPrice(isPurchaseClicked = false) == 0F) {
                binding.btnBuy.visibility = View.GONE
                binding.contentContainer.visibility = View.GONE
                binding.loadingView.visibility = View.VISIBLE
                binding.loadingView.playAnimation()
                viewModel.loadFreeOffer()
            }

            binding.rvProductFeatures.layoutManager = LinearLayoutManager(context)
            binding.rvProductFeatures.adapter = printoutAdapter
            val priceMode =
                if (shouldShowDecimals()) PriceFormatter.PriceMode.FORCE_DECIMAL else PriceFormatter.PriceMode.STANDARD
            // The digital option's main price comes from getBasePrice(true): the configured
            // display price for this document when there is no promo and one is configured,
            // otherwise photoData.price.
            binding.optionDigital.setPrimaryPrice(
                getBasePrice(isPurchaseClicked = true),
                photoData.currency,
                priceMode,
            )

            // The child-age row appears only when the configured age is above zero and the
            // document is a child document. Showing it logs an analytics event.
            if (purchaseConfig.getConfig().childAge > 0L && documentType.isChildDocument()) {
                binding.cbChildAge.text = DimensionUtils.getLocalizedFormattedString(
                    requireContext(),
                    R.string.fragment_purchase_child_age,
                    purchaseConfig.getConfig().childAge,
                )
                binding.cbChildAge.visibility = View.VISIBLE
                binding.ivChildAgeInfo.visibility = View.VISIBLE
                binding.childAgeDivider.visibility = View.VISIBLE
                analytics.logEvent(AnalyticsEvent.Purchase.ChildAgeInfoShown())
            }

            viewModel.onScreenShown()
            analytics.logScreenOpened()
            updateRequiredDocumentsVisibility()
            // Show the additional printout selector if the photo can be printed.
            bindAdditionalPrintouts()
            // The digital option gets an empty printout list and a selection callback that does
            // nothing. Its layout changes still animate the content container.
            bindEmptyAdditionalPrintouts()
            updateBuyButtonText()

            bindClickListeners()
            updateOptionVisibility()

            // One outline provider is shared by the share and free options. Each argument is a dp
            // value converted to pixels for the current display.
            val docOutlineProvider =
                ShadowOutlineProvider(
                    DimensionUtils.dpToPx(10, requireContext()),
                    DimensionUtils.dpToPx(3, requireContext()).toInt(),
                    DimensionUtils.dpToPx(3, requireContext()).toInt(),
                    DimensionUtils.dpToPx(1, requireContext()).toInt(),
                    DimensionUtils.dpToPx(6, requireContext()).toInt(),
                )
            binding.optionShare.outlineProvider = docOutlineProvider
            binding.optionFree.outlineProvider = docOutlineProvider

            // Copied into a local variable so the null check can smart-cast. The promoModel getter
            // parses the arguments again on every access.
            val promo = promoModel
            if (promo != null) {
                binding.optionDigital.styleProductPrice()
                binding.optionPrintout.styleProductPrice()
                binding.photoPreview.setPromo(promo.promoDiscountPercent.toInt())
                // With a promo, the digital option's secondary price is getFinalPrice(true), which
                // includes the promo, next to the main price set above.
                binding.optionDigital.setSecondaryPrice(
                    getFinalPrice(isPurchaseClicked = true),
                    photoData.currency,
                    priceMode,
                )
            }

            // Each option gets two subtitles from the view model. The first flag is false for
            // digital and true for printout, and the second flag is false for one subtitle and
            // true for the other.
            binding.optionDigital.setFeatures(
                viewModel.getOptionSubtitle(false, false),
                viewModel.getOptionSubtitle(false, true),
            )

            binding.optionDigital.setIsUserChoice(true)

            binding.optionPrintout.setFeatures(
                viewModel.getOptionSubtitle(true, false),
                viewModel.getOptionSubtitle(true, true),
            )
        }

    /**
     * Does nothing when any option is already selected, for example after state restoration, so an
     * existing choice is kept.
     */
    private fun applyDefaultSelection() {
        if (binding.optionFree.isSelected ||
            binding.optionDigital.isSelected ||
            binding.optionPrintout.isSelected ||
            binding.optionShare.isSelected
        ) return

        // Printout-only mode (purchaseOptionsMode 2) and share mode (3) override the configured
        // default. Otherwise defaultPhotoSelected decides: 0 selects digital if purchase options
        // exist and free if the mode is 0; 1 selects digital; 2 selects printout for a printable
        // photo and digital otherwise. Any other value leaves nothing selected.
        when {
            isPrintoutOnlyMode -> selectPrintoutOption()
            isShareMode -> selectShareOption()
            else -> {
                when (purchaseConfig.getConfig().defaultPhotoSelected) {
                    0L -> {
                        if (hasPurchaseOptions) selectDigitalOption() else selectFreeOption()
                    }

                    1L -> selectDigitalOption()

                    2L -> {
                        if (photoData.canBePrinted) selectPrintoutOption() else selectDigitalOption()
                    }
                }
            }
        }

        // Runs even when nothing was selected. In that case the button shows the digital final
        // price, which is the non-printout branch of updateBuyButtonText.
        updateBuyButtonText()
    }

    /**
     * Binds the list of additional printouts from the view model to the printout option.
     * */
    private fun bindAdditionalPrintouts() {
        // A printout list is set only for printable photos whose document has at least one photo
        // per printout. The list starts with the view model's current selection.
        if (photoData.canBePrinted && documentType.numberOfPhotosOnPrintout > 0) {
            binding.optionPrintout.setPrintouts(
                viewModel.additionalPrintouts,
                viewModel.selectedPrintout,
                object : PrintoutSelectionListener {
                    // Animates the content container whenever the option reports a layout change,
                    // leaving out the views listed in transitionExcludes.
                    override fun onLayoutChanged() {
                        TransitionManager.beginDelayedTransition(binding.contentContainer, transitionExcludes)
                    }

                    // The printout is stored in the view model before the option is selected, so
                    // the button text that selectPrintoutOption computes already uses the new
                    // printout.
                    override fun onPrintoutSelected(printoutModel: AdditionalPrintoutModel) {
                        onPrintoutModelChanged(printoutModel)
                        selectPrintoutOption()
                    }
                },
            )
        }
    }

    /**
     * Initialize the digital option view with an empty list of printouts.
     */
    private fun bindEmptyAdditionalPrintouts() {
        binding.optionDigital.setPrintouts(
            ArrayList(),
            null,
            object : PrintoutSelectionListener {
                override fun onLayoutChanged() {
                    TransitionManager.beginDelayedTransition(binding.contentContainer, transitionExcludes)
                }

                // The digital option's list is empty, so there is nothing to handle here.
                override fun onPrintoutSelected(printoutModel: AdditionalPrintoutModel) {
                }
            },
        )
    }

    private fun onPrintoutModelChanged(printoutModel: AdditionalPrintoutModel) {
        viewModel.selectPrintout(printoutModel)
        updateBuyButtonText()
    }

    /**
     * The price is chosen in three ways. If printout is selected and no printout is chosen, the
     * delivery price is used, which may be null. If printout is selected and a printout is chosen,
     * its price after promo is used. In every other case the digital final price is used. A null
     * price leaves the button text unchanged.
     */
    private fun updateBuyButtonText() {
        val price: Float? =
            if (isPrintoutSelected) {
                if (viewModel.selectedPrintout == null) {
                    getPriceWithDelivery(isPurchaseClicked = true)
                } else {
                    viewModel.selectedPrintout?.let { model ->
                        applyPromoToPrice(model.price)
                    }
                }
            } else {
                getFinalPrice(isPurchaseClicked = true)
            }
        // A chosen printout's currency is used even when another option is selected.
        // photoData.currency is used only when no printout is chosen.
        val currency = viewModel.selectedPrintout?.currency ?: photoData.currency
        if (price != null) {
            // The plural form follows the printout count only while the printout option is
            // selected. For example, a count of 3 picks the form for 3; every other option uses 1.
            val buttonText =
                requireContext().resources.getQuantityString(
                    R.plurals.btn_order_photo,
                    if (isPrintoutSelected) viewModel.selectedPrintout?.count ?: 1 else 1,
                ) + " " + PriceFormatter.formatPrice(price, currency)
            // hideProgress sets the new text and ends any progress state on the button in the same
            // step.
            binding.btnBuy.hideProgress(buttonText)
        }
    }

    private fun bindClickListeners() {
        binding.optionPrintout.setOnClickListener { selectPrintoutOption() }
        binding.optionDigital.setOnClickListener { selectDigitalOption() }
        binding.optionFree.setOnClickListener { selectFreeOption() }
        binding.optionShare.setOnClickListener { selectShareOption() }
    }

    /**
     * Nullable because the formatter may return no delivery price. updateBuyButtonText treats null
     * as no text change.
     */
    private fun getPriceWithDelivery(isPurchaseClicked: Boolean): Float? =
        PriceFormatter.calculatePriceWithDelivery(
            remoteConfig,
            json,
            isPurchaseClicked,
            documentType.documentId,
            photoData.priceWithDelivery,
            promoModel,
            photoData.currency,
        )

    /**
     * Applies the current promo, read from the arguments, to a backend price and passes the photo
     * currency along with it.
     */
    private fun applyPromoToPrice(backendPriceWithDelivery: Float): Float =
        PriceFormatter.applyPromo(
            backendPriceWithDelivery,
            promoModel,
            photoData.currency,
        )

    /**
     * The digital price after config and promo. Callers pass true for prices shown on screen, and
     * false for the availability checks, analytics and the success snackbar.
     */
    private fun getFinalPrice(isPurchaseClicked: Boolean): Float =
        PriceFormatter.calculateFinalPrice(
            remoteConfig,
            json,
            isPurchaseClicked,
            documentType.documentId,
            photoData.price,
            promoModel,
            photoData.currency,
        )

    /**
     * Example: with no promo and a configured price of 9 for this document, the result is 9F. With
     * a promo, or with isPurchaseClicked false, the result is photoData.price.
     */
    private fun getBasePrice(isPurchaseClicked: Boolean): Float =
        if (isPurchaseClicked && promoModel == null) {
            purchaseConfig.getFakeDocumentPrice(json, documentType.documentId)?.price?.toFloat() ?: photoData.price
        } else {
            photoData.price
        }

    /**
     * Replaces the button text with a loading message and a white spinner. While it shows,
     * isProgressActive blocks option changes and buy clicks.
     */
    fun showAdLoadingProgress() {
        binding.btnBuy.showProgress {
            buttonTextRes = R.string.msg_loading_ad
            progressColor =
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white,
                )
        }
    }

    /**
     * Shows the button progress with the "please wait" text.
     */
    fun showWaitingProgress() {
        binding.btnBuy.showProgress {
            buttonTextRes = R.string.please_wait
            progressColor =
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white,
                )
        }
    }

    /**
     * Used for the free option. If ads apply and consent must be asked, the result listener is
     * registered before navigating to the consent dialog so the dialog's answer is received.
     * Without ads, the free photo is claimed at once behind the waiting progress.
     */
    private fun startPurchaseFlow() {
        if (shouldShowAds()) {
            showAdLoadingProgress()
            if (consentManager.shouldAskForConsent()) {
                // The dialog's boolean result is saved as the personalized ads setting before the
                // interstitial is shown.
                setResultListener(this, R.id.purchaseFragmentV2, "adsRequestKey") { consentGiven ->
                    appSettings.setPersonalizedAdsEnabled(consentGiven)
                    showInterstitialAd()
                }

                val dialog = CameraFragmentDirections.actionGlobalConfirmationDialog(
                    "adsRequestKey",
                    getString(R.string.personalized_ads_dialog_title),
                    getString(R.string.personalized_ads_dialog_message),
                )
                findNavController().safeNavigate(dialog)
            } else {
                showInterstitialAd()
            }
        } else {
            showWaitingProgress()
            viewModel.claimFreePhoto()
        }
    }

    /**
     * Runs after the interstitial closes. It does nothing when the fragment is no longer added;
     * otherwise it shows the waiting progress and claims the free photo.
     */
    override fun onAdDismissed() {
        if (!isAdded) return
        showWaitingProgress()
        viewModel.claimFreePhoto()
    }

    /**
     * Each emitted printout URL redraws the preview together with the document URL, the photo
     * count per printout and the printable flag.
     */
    private fun observePrintoutUrl() {
        viewModel
            .photoImageLiveData
            .onEach { printoutUrl ->
                binding.photoPreview.setPhoto(
                    printoutUrl,
                    documentType.getDocumentUrl(purchaseConfig),
                    documentType.numberOfPhotosOnPrintout,
                    photoData.canBePrinted,
                )
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * For every share event, a result listener is registered under one key and then the share
     * dialog opens with that same key. The dialog's result value is ignored, and any result starts
     * the chooser.
     */
    private fun observeSharePhotoResult() {
        viewModel
            .shareEvents
            .onEach { data ->
                val resultKey = "sharePhotoRequestKey"

                setResultListener(this, R.id.purchaseFragmentV2, resultKey) { _ ->
                    startActivityForResult(buildShareIntent(data), shareRequestCode)
                }

                val directions = PurchaseFragmentV2Directions.actionPurchaseFragmentToShareDialog(resultKey)
                findNavController().safeNavigate(directions)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Builds a JPEG ACTION_SEND intent and wraps it in a chooser that reports the chosen target
     * through a broadcast to ShareReciever.
     */
    fun buildShareIntent(shareData: ShareData): Intent {
        val shareIntent =
            Intent(Intent.ACTION_SEND).apply {
                type = "image/jpeg"
                // The receiving app can read the FileProvider content URI only because of this
                // read grant.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                        requireActivity(),
                        getString(R.string.file_provider_authority),
                        shareData.photoFile,
                    ),
                )
                putExtra(Intent.EXTRA_TEXT, getString(R.string.share_link_v2, "https://app-site.example"))
            }

        val intent = Intent(requireContext(), ShareReciever::class.java)
        // FLAG_CANCEL_CURRENT replaces an earlier pending intent with the same request code.
        // FLAG_IMMUTABLE stops the system from filling in or changing the intent; recent Android
        // versions require a mutability flag.
        val pendingIntent =
            PendingIntent.getBroadcast(
                requireContext(),
                shareRequestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

        // The pending intent's IntentSender is passed to createShareChooser together with the
        // photo file name, the localized title and a one-item list of names.
        return createShareChooser(
            shareIntent,
            requireContext(),
            shareData.photoNameToSave,
            DimensionUtils.getLocalizedString(requireContext(), R.string.share_app_chooser_title),
            pendingIntent.intentSender,
            listOf("Fb4aProfilePictureShareActivityAlias"),
        )
    }

    /**
     * Collects errorMessages. A blocking error replaces the whole screen with the error container
     * and its message; any other error appears as a snackbar.
     */
    private fun observeLoadingState() {
        viewModel
            .errorMessages
            .onEach { loadingState ->
                if (loadingState.isBlocking) {
                    binding.errorContainer.visibility = View.VISIBLE
                    binding.contentContainer.visibility = View.GONE
                    binding.btnBuy.visibility = View.GONE
                    binding.loadingView.visibility = View.GONE
                    binding.progressView.visibility = View.GONE
                    binding.tvErrorMessage.text = loadingState.message
                } else {
                    SnackbarUtils.showSnackbar(
                        activity,
                        loadingState.message,
                        0,
                        false,
                    )
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Every purchase result leads to the verified photo screen. The success snackbar appears only
     * when the result is purchased and the final price is above zero. Example: in mode 3, a false
     * result gives isForceRate false and showRatePopupOnBack true; in other modes, false gives
     * isForceRate true.
     */
    private fun observePurchaseSuccess() {
        viewModel
            .purchaseCompleted
            .onEach { purchased ->
                val isShareMode = purchaseConfig.getConfig().purchaseOptionsMode == 3L
                if (getFinalPrice(false) > 0.0f && purchased) {
                    SnackbarUtils.showSnackbar(
                        activity,
                        DimensionUtils.getLocalizedString(
                            requireContext(),
                            R.string.fragment_purchase_success_msg,
                        ),
                        1,
                        true,
                    )
                }
                navigateToVerifiedPhoto(
                    isForceRate = !purchased && !isShareMode,
                    showRatePopupOnBack = isShareMode,
                )
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The required printouts info is visible exactly when the configured list holds an entry with
     * this document id.
     */
    private fun updateRequiredDocumentsVisibility() {
        val reqDocuments = purchaseConfig.getRequiredPrintedDocuments(json).firstOrNull {
            it.documentId == documentType.documentId
        }
        if (reqDocuments != null) {
            binding.requiredPrintoutsInfo.visibility = View.VISIBLE
        } else {
            binding.requiredPrintoutsInfo.visibility = View.GONE
        }
    }

    // Decimal digits are shown if any of the displayed prices is not a whole number
    private fun shouldShowDecimals(): Boolean {
        // Check our main prices and the printout list
        val checkDecimal = { price: Float -> price % 1 != 0f }

        // price % 1 is the fractional part: 4.99 % 1 is about 0.99 and 5.0 % 1 is 0, so only 4.99
        // counts as having decimals.
        val hasDecimalInBase = checkDecimal(getFinalPrice(isPurchaseClicked = true))
        val hasDecimalInSelected =
            getPriceWithDelivery(isPurchaseClicked = false) != null &&
                checkDecimal(getPriceWithDelivery(isPurchaseClicked = true)!!)

        // Check every additional printout
        val hasDecimalInList = viewModel.additionalPrintouts.any { checkDecimal(it.price) }

        // A single fractional price is enough: in the digital price, the delivery price or any
        // printout, it forces decimals for every price shown.
        return hasDecimalInBase || hasDecimalInSelected || hasDecimalInList
    }

    private fun observeUnusedFlow() {
        viewModel
            .dialogEvents
            .onEach {
                throw NullPointerException()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Each select method returns at once while the buy button shows progress, so the choice cannot
     * change during a claim or ad load. Otherwise it clears all four flags first, which keeps at
     * most one option selected.
     */
    private fun selectDigitalOption() {
        if (binding.btnBuy.isProgressActive()) {
            return
        }
        clearOptionSelection()
        binding.optionDigital.isSelected = true
        viewModel.onDigitalOptionSelected()
        updateBuyButtonText()
    }

    private fun selectShareOption() {
        if (binding.btnBuy.isProgressActive()) {
            return
        }
        clearOptionSelection()
        binding.optionShare.isSelected = true
        viewModel.onShareOptionSelected()
        updateBuyButtonText()
    }

    private fun selectPrintoutOption() {
        if (binding.btnBuy.isProgressActive()) {
            return
        }
        clearOptionSelection()
        binding.optionPrintout.isSelected = true
        viewModel.onPrintoutOptionSelected()
        updateBuyButtonText()
    }

    /**
     * Unlike the other three select methods, this one removes the button icon and does not call
     * updateBuyButtonText. The free text is set by refreshButtonText.
     */
    private fun selectFreeOption() {
        if (binding.btnBuy.isProgressActive()) {
            return
        }
        clearOptionSelection()
        binding.optionFree.isSelected = true
        binding.btnBuy.icon = null
        viewModel.onFreeOptionSelected()
    }

    private fun clearOptionSelection() {
        binding.optionDigital.isSelected = false
        binding.optionPrintout.isSelected = false
        binding.optionFree.isSelected = false
        binding.optionShare.isSelected = false
    }

    /**
     * Feature clicks are always logged, but the popup opens only when productPopup is enabled in
     * the config.
     */
    override fun onTemplateClick() {
        analytics.logEvent(AnalyticsEvent.Purchase.ProductFeatureClicked("template"))

        if (purchaseConfig.getConfig().productPopup) {
            findNavController()
                .navigate(ProductPopupDirections.actionGlobalProductPopup(ProductPopupDialogMode.TEMPLATE))
        }
    }

    override fun onVerificationClick() {
        analytics.logEvent(AnalyticsEvent.Purchase.ProductFeatureClicked("verification"))

        if (purchaseConfig.getConfig().productPopup) {
            // The verification popup also receives the current value of photoImageLiveData as its
            // photo path.
            findNavController()
                .navigate(
                    PurchaseFragmentV2Directions.actionGlobalProductPopup(ProductPopupDialogMode.VERIFICATION)
                        .setPhotoPath(viewModel.photoImageLiveData.value),
                )
        }
    }

    /**
     * Mode 0 is the only value treated as having no purchase options.
     */
    private val hasPurchaseOptions: Boolean
        get() {
            return purchaseConfig.getConfig().purchaseOptionsMode != 0L
        }

    private val isPrintoutSelected: Boolean
        get() = binding.optionPrintout.isSelected

    private val isFreeSelected: Boolean
        get() = binding.optionFree.isSelected

    private val isPrintoutOnlyMode: Boolean
        get() = purchaseConfig.getConfig().purchaseOptionsMode == 2L

    private val isShareMode: Boolean
        get() = purchaseConfig.getConfig().purchaseOptionsMode == 3L

    private val isShareSelected: Boolean
        get() = binding.optionShare.isSelected

    /**
     * Worked cases: mode 0 shows free and digital; mode 2 shows printout only; mode 3 shows free
     * and share; modes 1 and 4 show digital. Printout additionally needs at least one photo per
     * printout and is never shown in mode 3.
     */
    private fun updateOptionVisibility() {
        val canShowFree = (!isPrintoutOnlyMode && !hasPurchaseOptions) ||
            purchaseConfig.getConfig().purchaseOptionsMode == 3L
        val canShowDigital = !isPrintoutOnlyMode && purchaseConfig.getConfig().purchaseOptionsMode != 3L
        val canShowPrintout = purchaseConfig.getConfig().purchaseOptionsMode != 3L &&
            documentType.numberOfPhotosOnPrintout > 0
        val canShowShare = purchaseConfig.getConfig().purchaseOptionsMode == 3L

        binding.optionFree.visibility = if (canShowFree) View.VISIBLE else View.GONE
        binding.optionDigital.visibility = if (canShowDigital) View.VISIBLE else View.GONE
        binding.optionShare.visibility = if (canShowShare) View.VISIBLE else View.GONE
        binding.optionPrintout.visibility = if (canShowPrintout) View.VISIBLE else View.GONE
    }

    /**
     * Ignored while the button shows progress. When purchasing is enabled and the final price is
     * not zero, the selected option decides the action; otherwise only the waiting progress is
     * shown, matching the loading state set up in setupViews.
     */
    fun onBuyClicked() {
        if (binding.btnBuy.isProgressActive()) return

        // A checked child-age box is logged here, and it also adds the child remark to whichever
        // checkout follows.
        if (binding.cbChildAge.isChecked) {
            analytics.logEvent(AnalyticsEvent.Purchase.ChildAgeConfirmed())
        }

        if (PurchaseAvailability.isEnabled() && getFinalPrice(isPurchaseClicked = false) != 0F) {
            if (isFreeSelected) {
                startPurchaseFlow()
                analytics.logPurchaseStarted("0", photoData.currency)
            } else if (binding.optionDigital.isSelected) {
                analytics.logPurchaseStarted(
                    getFinalPrice(isPurchaseClicked = false).toString(),
                    photoData.currency,
                )
                // The digital checkout always passes quantity 1 and the current promo.
                val directions =
                    PurchaseFragmentV2Directions.actionPurchaseFragmentToCheckout(
                        photoData,
                        documentType,
                        false,
                        1,
                        if (binding.cbChildAge.isChecked) {
                            getString(R.string.client_remarks_child)
                        } else {
                            null
                        },
                        null,
                        promoModel,
                    )
                NavHostFragment.findNavController(this).safeNavigate(directions)
            } else if (binding.optionPrintout.isSelected) {
                analytics.logPurchaseStarted(
                    getPriceWithDelivery(isPurchaseClicked = false).toString(),
                    photoData.currency,
                )
                // The printout checkout uses the chosen printout's quantity, or 1 when no printout
                // is chosen.
                val directions =
                    PurchaseFragmentV2Directions.actionPurchaseFragmentToPrintoutCheckout(
                        photoData,
                        documentType,
                        viewModel.selectedPrintout?.quantity ?: 1,
                        if (binding.cbChildAge.isChecked) {
                            getString(R.string.client_remarks_child)
                        } else {
                            null
                        },
                        promoModel,
                    )
                NavHostFragment.findNavController(this).safeNavigate(directions)
            } else if (binding.optionShare.isSelected) {
                // Starts the share with an empty string and logs a purchase of zero. The dialog
                // and chooser follow from the shareEvents collector.
                viewModel.startShare("")
                analytics.logPurchaseStarted("0", photoData.currency)
            }
        } else {
            showWaitingProgress()
        }
    }

    override fun onDeliveryClick() {
        analytics.logEvent(AnalyticsEvent.Purchase.ProductFeatureClicked("delivery"))

        if (purchaseConfig.getConfig().productPopup) {
            findNavController()
                .navigate(
                    ProductPopupDirections.actionGlobalProductPopup(ProductPopupDialogMode.DELIVERY),
                )
        }
    }

    // Back navigation that ignores repeated presses within 1.5 seconds
    private fun navigateBack() {
        // Example: presses at 0 ms and 1000 ms navigate once, and a press at 1600 ms navigates
        // again. The time is stored before the delay, so presses during the 300 ms wait are
        // dropped too.
        if (System.currentTimeMillis() - lastNavigationTime > 1500) {
            lastNavigationTime = System.currentTimeMillis()
            val exceptionHandler = CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
            // Navigate back after a 300ms delay, once the fragment is at least started
            lifecycleScope.launch(exceptionHandler) {
                delay(300)
                lifecycle.withStarted {
                    // The exit offer opens only when the arguments request it and the options mode
                    // is not 0, 3 or 4. In every other case the fragment is popped from the back
                    // stack.
                    if (PurchaseFragmentV2Args.fromBundle(requireArguments()).showExitOffer &&
                        purchaseConfig.getConfig().purchaseOptionsMode != 0L &&
                        purchaseConfig.getConfig().purchaseOptionsMode != 3L &&
                        purchaseConfig.getConfig().purchaseOptionsMode != 4L
                    ) {
                        findNavController().safeNavigate(
                            PurchaseFragmentV2Directions.actionPurchaseFragmentToExitOffer(photoData, documentType),
                            defaultNavOptions(),
                        )
                    } else {
                        NavHostFragment.findNavController(this@PurchaseFragmentV2)
                            .popBackStack()
                    }
                }
            }
        }
    }

    fun reloadPurchaseData() {
        viewModel.reload()
    }

    /**
     * Uses a fixed position key, so a call within 250 ms of this tooltip being dismissed does
     * nothing. Each tooltip that is shown is logged.
     */
    fun showChildAgeTooltip() {
        val tooltipView =
            LayoutInflater.from(context).inflate(R.layout.tooltip_child_age_light, null, false)

        // Skip re-showing the same tooltip right after it was dismissed
        if (System.currentTimeMillis() - tooltipState.dismissedTime < 250 &&
            tooltipState.position == 999
        ) {
            return
        }

        tooltipState.position = 999
        tooltipState.tooltip =
            SimpleTooltip
                .Builder(requireContext())
                .text(
                    DimensionUtils.getLocalizedFormattedString(
                        requireContext(),
                        R.string.fragment_purchase_child_age_dialog_message,
                        purchaseConfig.getConfig().childAge,
                    ),
                ).anchorView(binding.ivChildAgeInfo)
                .gravity(Gravity.BOTTOM)
                .contentView(tooltipView, R.id.tooltipText)
                .arrowDrawable(R.drawable.tooltip_arrow_white_up)
                .arrowWidth(DimensionUtils.convertDpToPx(32f, requireContext()))
                .arrowHeight(DimensionUtils.convertDpToPx(16f, requireContext()))
                .padding(DimensionUtils.convertDpToPx(0f, requireContext()))
                .margin(DimensionUtils.convertDpToPx(0f, requireContext()))
                .onDismissListener {
                    // The dismiss time and the cleared reference are what the 250 ms check and
                    // onDestroyView depend on.
                    tooltipState.dismissedTime = System.currentTimeMillis()
                    tooltipState.tooltip = null
                }
                .build()

        // If the container is not found, the clipping change is skipped. The cast requires the
        // container's parent to be a ViewGroup.
        val tooltipContainer =
            tooltipState.tooltip?.findViewById<RelativeLayout>(R.id.rlTooltipDocumentInstrtuctionContainer)
        // Let the tooltip draw outside its parent bounds
        if (tooltipContainer != null) {
            (tooltipContainer.parent as ViewGroup).apply {
                clipChildren = false
                clipToPadding = false
            }
        }
        tooltipState.tooltip?.show()

        // Track that the child age tooltip was shown
        analytics.logEvent(AnalyticsEvent.Purchase.ChildAgeTooltipOpened())
    }

    /**
     * Uses the same reopen guard with its own fixed key. The tooltip is anchored above the user
     * photo and has no arrow.
     */
    private fun showUserPhotoTooltip() {
        val tooltipView =
            LayoutInflater.from(context).inflate(R.layout.tooltip_purchase_user_photo_clicked, null, false)

        // Skip re-showing the same tooltip right after it was dismissed
        if (System.currentTimeMillis() - tooltipState.dismissedTime < 250 && tooltipState.position == -2) {
            return
        }

        tooltipState.position = -2
        tooltipState.tooltip =
            SimpleTooltip
                .Builder(requireContext())
                .text(DimensionUtils.getLocalizedString(requireContext(), R.string.purchase_photo_after_photo_tap_msg))
                .anchorView(binding.ivUserPhoto)
                .gravity(Gravity.TOP)
                .contentView(tooltipView, R.id.tooltipText)
                .showArrow(false)
                .padding(DimensionUtils.convertDpToPx(0f, requireContext()))
                .margin(DimensionUtils.convertDpToPx(0f, requireContext()))
                .onDismissListener {
                    tooltipState.dismissedTime = System.currentTimeMillis()
                    tooltipState.tooltip = null
                }
                .build()

        val tooltipContainer =
            tooltipState.tooltip?.findViewById<RelativeLayout>(R.id.rlTooltipDocumentInstrtuctionContainer)
        // Let the tooltip draw outside its parent bounds
        if (tooltipContainer != null) {
            (tooltipContainer.parent as ViewGroup).apply {
                clipChildren = false
                clipToPadding = false
            }
        }
        tooltipState.tooltip?.show()
    }

    /**
     * ProductFeaturesAdapter receives this method as a function reference in setupViews. The
     * position argument is the key for the reopen guard, so a different position opens at once
     * even within 250 ms.
     */
    private fun showOptionTooltip(
        feature: PurchaseFeature,
        anchor: View,
        position: Int
    ) {
        val tooltipView =
            LayoutInflater
                .from(context)
                .inflate(R.layout.tooltip_document_instruction_tip_light, null, false)
        // The !! throws if the inflated layout has no clTooltip view.
        val tooltip = tooltipView.findViewById<ConstraintLayout>(R.id.clTooltip)!!
        tooltip.outlineProvider =
            ShadowOutlineProvider(
                DimensionUtils.dpToPx(5, requireContext()),
                top = DimensionUtils.dpToPx(4, requireContext()).toInt(),
                bottom = DimensionUtils.dpToPx(6, requireContext()).toInt(),
            )
        // Skip re-showing the same tooltip right after it was dismissed
        if (System.currentTimeMillis() - tooltipState.dismissedTime < 250 &&
            tooltipState.position == position
        ) {
            return
        }

        tooltipState.position = position
        tooltipState.tooltip =
            SimpleTooltip
                .Builder(requireContext())
                .text(DimensionUtils.getLocalizedString(requireContext(), feature.tooltipStringRes))
                .anchorView(anchor)
                .gravity(Gravity.TOP)
                .contentView(tooltipView, R.id.tooltipText)
                .arrowDrawable(R.drawable.tooltip_arrow_white)
                .arrowWidth(DimensionUtils.convertDpToPx(32f, requireContext()))
                .arrowHeight(DimensionUtils.convertDpToPx(16f, requireContext()))
                .padding(DimensionUtils.convertDpToPx(0f, requireContext()))
                .margin(DimensionUtils.convertDpToPx(0f, requireContext()))
                .onDismissListener {
                    tooltipState.dismissedTime = System.currentTimeMillis()
                    tooltipState.tooltip = null
                }
                .build()

        val tooltipContainer =
            tooltipState.tooltip?.findViewById<RelativeLayout>(R.id.rlTooltipDocumentInstrtuctionContainer)
        // Let the tooltip draw outside its parent bounds
        if (tooltipContainer != null) {
            (tooltipContainer.parent as ViewGroup).apply {
                clipChildren = false
                clipToPadding = false
            }
        }
        tooltipState.tooltip?.show()
    }

    /**
     * Detail criteria modes 1, 2 and 3 open the criteria screen for this photo id. Any other value
     * shows the user photo tooltip instead. The tap is logged in every case.
     */
    fun checkDetailCriteria() {
        analytics.logEvent(AnalyticsEvent.Purchase.PhotoTapped())

        val detailPhotoCriteriaMode = purchaseConfig.getConfig().detailPhotoCriteriaMode
        val shouldShowPopup =
            detailPhotoCriteriaMode == 1L ||
                detailPhotoCriteriaMode == 2L ||
                detailPhotoCriteriaMode == 3L

        if (shouldShowPopup) {
            findNavController()
                .safeNavigate(PurchaseFragmentV2Directions.actionPurchaseFragmentToDetailCriteria(getPhotoId()))
        } else {
            showUserPhotoTooltip()
        }
    }

    /**
     * Reads documentType from the arguments again and sets purchaseCompleted to true on every
     * call. Navigation uses the default nav options.
     */
    private fun navigateToVerifiedPhoto(
        isForceRate: Boolean,
        showRatePopupOnBack: Boolean,
    ) {
        PurchaseFragmentV2Directions
            .goToVerifiedPhoto(
                PurchaseFragmentV2Args.fromBundle(requireArguments()).documentType,
                photoData,
                isForceRate,
                showRatePopupOnBack,
            )
            .setPurchaseCompleted(true)
            .let { directions ->
                NavHostFragment.findNavController(this@PurchaseFragmentV2)
                    .safeNavigate(directions, defaultNavOptions())
            }
    }

    /**
     * Mutable holder shared by the three tooltip methods. Because dismissedTime starts at 0, the
     * first elapsed-time check is far above 250 ms, so the first tooltip always opens; position
     * starts as -1.
     */
    data class TooltipState(
        var tooltip: SimpleTooltip? = null,
        var position: Int = -1,
        var dismissedTime: Long = 0L,
    )
}
