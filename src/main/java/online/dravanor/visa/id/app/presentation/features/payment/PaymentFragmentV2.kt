/*
 * Runs a checkout screen where the user picks card, PayPal or Google Pay, the form is validated,
 * and the view model is asked to pay. The view model answers with buy events. observeBuyEvents
 * hands each event to one of two payment processors, and the processors call back into
 * launchPayment to start one of two activity-result contracts. Both contracts report through
 * resultCallback, which calls onPaymentSuccess, onPaymentError or onPaymentCancelled. A successful
 * token is passed to submitPayment, and amountEvents later trigger navigation to the photo view.
 * The launchers must be registered in onCreate, before any view callback can start a payment, and
 * navigation arguments are parsed again from the bundle on each property read.
 */
package online.dravanor.visa.id.app.presentation.features.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.fenvivia.androidapi.services.FenviViaService
import com.braintreepayments.api.InvalidArgumentException
import com.google.android.gms.wallet.PaymentCardRecognitionResult
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import online.dravanor.visa.id.app.presentation.components.payment.PaymentDetailsFormView
import online.dravanor.visa.id.app.presentation.features.payment.braintree_payment.BasePaymentArgs
import online.dravanor.visa.id.app.presentation.features.payment.braintree_payment.BraintreePaymentContract
import online.dravanor.visa.id.app.presentation.features.payment.fenvivia_payment.FenviViaPaymentContract
import online.dravanor.visa.id.app.presentation.features.payment.model.PaymentException
import online.dravanor.visa.id.app.presentation.features.payment.model.PaymentResultModel
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent
import online.dravanor.visa.id.domain.models.PaymentMethod
import online.dravanor.visa.id.domain.models.PaymentService
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.DimensionUtils
import online.dravanor.visa.id.utils.SnackbarUtils
import base.BaseFragment
import base.UiMessage
import outline.ShadowOutlineProvider
import checkout.PaymentProcessor
import checkout.FenviviaPaymentProcessor
import extensions.defaultNavOptions
import extensions.hideKeyboard
import extensions.isFullyVisible
import extensions.safeNavigate
import extensions.scrollOffset
import purchase.PaymentFragmentV2Args
import purchase.PaymentViewModel
import analytics.AnalyticsTracker
import pricing.PriceFormatter
import cardscan.CardScanFlags
import databinding.FragmentPaymentV2Binding
import analytics.FormAnalytics
import widgets.setPhotoIcon
import network.NetworkState
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Passes itself as the PaymentProcessor.Listener to both processors, at construction and again on
 * every onBuy call.
 */
class PaymentFragmentV2 : BaseFragment<FragmentPaymentV2Binding>(), PaymentProcessor.Listener {
    private val analyticsTracker: AnalyticsTracker = getKoin().get()
    private val cardScanner: CardScanFlags = getKoin().get()
    /**
     * Created lazily, so the argument-backed parameters are only read on first access, after the
     * arguments bundle is attached; the parameter order has to match what the Koin definition for
     * PaymentViewModel expects.
     */
    private val viewModel by viewModel<PaymentViewModel> {
        parametersOf(
            photoData,
            isShipmentArg,
            documentTypeValue,
            photoCount,
            promo,
        )
    }

    /**
     * The Braintree-side processor comes from Koin with this fragment as its parameter, while the
     * FenviVia processor is built directly with a Koin-resolved dependency.
     */
    private val paymentProcessor: PaymentProcessor = getKoin().get { parametersOf(this) }
    private val fenviviaPaymentProcessor = FenviviaPaymentProcessor(this, getKoin().get())

    /**
     * One callback is shared by both launchers, so a result from either contract ends in the same
     * three listener methods, whichever engine ran.
     */
    private val resultCallback =
        ActivityResultCallback<PaymentResultModel> { model ->
            when (model) {
                is PaymentResultModel.Success -> onPaymentSuccess(
                    model.size,
                    model.token,
                    model.price,
                    model.currency,
                    model.deviceData,
                    model.email,
                    model.billingFirstName,
                    model.paymentService,
                )

                is PaymentResultModel.Error -> onPaymentError(model.exception, model.event)
                is PaymentResultModel.Cancel -> onPaymentCancelled()
            }
        }

    /**
     * Both stay null until onCreate registers them; launchPayment uses safe calls, so a launch
     * before registration does nothing.
     */
    private var braintreeLauncher: ActivityResultLauncher<BasePaymentArgs>? = null
    private var fenviViaLauncher: ActivityResultLauncher<BasePaymentArgs>? = null

    /**
     * Milliseconds of the last performPayment pass that reached its end; starting at 0 lets the
     * first tap through, since the current time minus 0 is far above 200.
     */
    private var lastClickTime: Long = 0

    override fun getLayoutId() = R.layout.fragment_payment_v2

    /**
     * The cards flag is tested first, so with it set the title is the payment-method label even
     * for shipment orders.
     */
    override fun getTitleRes() =
        when {
            remoteConfig.config.paymentMethodV2WithCards -> R.string.payment_method_label
            isShipmentArg -> R.string.btn_photo_type_version_shipment_v2
            else -> R.string.btn_photo_type_version_premium_v2_title
        }

    override fun getToolbar() = binding.toolbar

    /**
     * Each argument getter parses the bundle again on every read; nothing is cached, so values
     * written into the arguments later are visible to later reads of the same key.
     */
    private val addressArg get() = PaymentFragmentV2Args.fromBundle(requireArguments()).address

    private val referenceArg get() = PaymentFragmentV2Args.fromBundle(requireArguments()).reference

    private val documentTypeValue get() = PaymentFragmentV2Args.fromBundle(requireArguments()).documentType

    private val email get() = binding.paymentDetailsForm.email
    private val photoData: PhotoData get() = PaymentFragmentV2Args.fromBundle(requireArguments()).photoData
    private val promo get() = PaymentFragmentV2Args.fromBundle(requireArguments()).promo
    private val photoCount get() = PaymentFragmentV2Args.fromBundle(requireArguments()).photoCount
    private val isShipmentArg get() = PaymentFragmentV2Args.fromBundle(requireArguments()).isShipment

    fun getPriceFor(isUsePromo: Boolean): Float = viewModel.priceFor(isUsePromo)

    /**
     * The launch happens only while the fragment is added, so a request arriving after detachment
     * is dropped without any result callback.
     */
    override fun launchPayment(args: BasePaymentArgs, service: FenviViaService?) {
        if (isAdded) {
            // The engine is chosen by comparing service strings. Anything other than Braintree
            // goes to the FenviVia launcher.
            if (args.event.paymentService == PaymentService.ENGINE_BRAINTREE.paymentService) {
                // A fresh BasePaymentArgs carries only the event, client token and amount over to
                // the contract.
                braintreeLauncher?.launch(BasePaymentArgs(args.event, args.clientToken, args.amount))
            } else {
                fenviViaLauncher?.launch(BasePaymentArgs(args.event, args.clientToken, args.amount))
            }
        }
    }

    override fun onBindingCreated(binding: FragmentPaymentV2Binding) {
        // The lifecycle owner is set before the observers below so that LiveData-bound layout
        // expressions stop with the view, not the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this
        binding.viewModel = viewModel
        binding.canBePrinted = photoData.canBePrinted
        binding.cvvVisible = viewModel.cvvVisible
        binding.paymentConfig = appConfig
        binding.paymentDetailsForm.observeCardType(viewLifecycleOwner.lifecycleScope)
        observeBuyEvents()
        observeAmount()
        observeProcessing()
        viewModel.cvvVisible.observe(viewLifecycleOwner) { cvvVisible ->
            binding.paymentDetailsForm.setCVVVisible(cvvVisible)
        }

        viewModel.messages.observe(viewLifecycleOwner) {
            showMessage(it)
        }

        // A null service only logs. A non-null one runs performPayment again, which is how the
        // selectMethod call in performPayment leads to the actual pay call on the next pass, once
        // selectedPaymentService.value is no longer null.
        viewModel.selectedPaymentService.onEach { paymentService ->
            if (paymentService == null) {
                Log.v("PaymentFragment", "null")
            } else {
                Log.v(
                    "PaymentFragment",
                    "check payment service:${paymentService.paymentService}"
                )
                performPayment()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each non-null promo is written into the arguments under "promoModel", shown in the
        // header with its percent truncated by toInt (15.9 becomes 15), and applied to the view
        // model.
        viewModel.promos.onEach {
            if (it != null) {
                requireArguments().putParcelable("promoModel", it)
                binding.paymentMethodsHeader.setPromo(it.promoDiscountPercent.toInt())
                viewModel.applyPromo(it)
                // While the button shows progress its label is left alone, so a promo arriving
                // mid-payment does not replace the "please wait" text.
                if (!binding.btnBuyPhoto.isProgressActive()) {
                    updateBuyButton()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Forces the binding variables set above to be applied now rather than on the next frame.
        binding.executePendingBindings()
    }

    private fun showMessage(uiMessage: UiMessage) {
        SnackbarUtils.show(requireActivity(), uiMessage.message)
    }

    fun performPayment() {
        // Taps within 200 ms of the last finished pass are dropped. The re-entry from the
        // selectedPaymentService flow comes before this pass ends, so it still goes through.
        if (System.currentTimeMillis() - lastClickTime < 200) return
        // Being offline, or a photo price of exactly 0f, skips every payment branch: the email is
        // checked without forcing an error and the view model is told payment is unavailable.
        if (NetworkState.isOnline() && photoData.price != 0f) {
            // An active spinner means a payment is already in flight, so the tap is ignored,
            // although lastClickTime is still refreshed below.
            if (!binding.btnBuyPhoto.isProgressActive()) {
                when {
                    binding.creditCardOption.isSelected -> {
                        // A true result from validateFocusedField ends the pass. Otherwise all
                        // fields are validated, stopping at the first error and focusing it, and
                        // an invalid form also returns early.
                        if (binding.paymentDetailsForm.validateFocusedField()) return
                        if (!binding.paymentDetailsForm.validateAllFields(
                                forceShowError = false,
                                focusInvalidField = true,
                                stopAtFirstError = true,
                                sendAnalytics = true,
                            )
                        ) return
                        hideKeyboard(binding.svPayment)

                        // With no service chosen yet and a config paymentService of 0, the method
                        // is selected first instead of paying; the pay call then comes from the
                        // selectedPaymentService observer.
                        if (viewModel.selectedPaymentService.value == null &&
                            appConfig.config.paymentService == 0L
                        ) {
                            viewModel.selectMethod("METHOD_CREDIT_CARD")
                        } else {
                            // Card details are read only on the pay branch, after validation has
                            // passed.
                            val card = binding.paymentDetailsForm.cardDetails
                            viewModel.payWithCard(
                                card.number,
                                card.expMonth,
                                card.expYear,
                                card.cvv,
                                card.postalCode,
                                card.holderName,
                                addressArg,
                            )
                        }
                    }

                    binding.payPalOption.isSelected -> {
                        if (!binding.paymentDetailsForm.checkEmailValid(forceShowError = false)) {
                            // The analytics event records why the email was rejected, "empty" or
                            // "invalid", with the remaining fields left blank.
                            formAnalytics.sendEvent(
                                FormAnalytics.PaymentFormEvent.CardValidationEvent(
                                    "paypal",
                                    if (email.isEmpty()) "empty" else "invalid",
                                    "",
                                    "",
                                    "",
                                ),
                            )
                            return
                        }
                        viewModel.payWithPayPal(email)
                    }

                    binding.googlePayOption.isSelected -> {
                        if (!binding.paymentDetailsForm.checkEmailValid(forceShowError = false)) {
                            formAnalytics.sendEvent(
                                FormAnalytics.PaymentFormEvent.CardValidationEvent(
                                    "google_pay",
                                    if (email.isEmpty()) "empty" else "invalid",
                                    "",
                                    "",
                                    "",
                                ),
                            )
                            return
                        }

                        // Google Pay follows the same select-then-pay rule as the card branch,
                        // keyed on the same two conditions.
                        if (viewModel.selectedPaymentService.value == null &&
                            appConfig.config.paymentService == 0L
                        ) {
                            viewModel.selectMethod("METHOD_GOOGLE_PAY")
                        } else {
                            viewModel.payWithGooglePay(email)
                        }
                    }
                }
            }
        } else {
            binding.paymentDetailsForm.checkEmailValid(forceShowError = false)
            viewModel.onPaymentUnavailable()
        }
        // The early returns on failed validation skip this line, so a rejected form does not start
        // the 200 ms window and the user can retry at once.
        lastClickTime = System.currentTimeMillis()
    }

    /**
     * Chooses the same price as the initial label in setupViews. For example, a shipment whose
     * priceWithDelivery is 12.5 uses viewModel.priceWithDelivery, while a shipment with a null or
     * 0 delivery price uses getPriceFor(true).
     */
    private fun updateBuyButton() {
        val data = photoData
        val price = if (hasDeliveryPrice(data)) {
            viewModel.priceWithDelivery(promo == null)!!
        } else {
            getPriceFor(true)
        }

        val priceString =
            PriceFormatter.format(price, data.currency)

        // hideProgress removes any spinner and sets the formatted buy label in one step.
        binding.btnBuyPhoto.hideProgress(
            DimensionUtils.format(requireContext(), R.string.btn_payment_buy, priceString),
        )
    }

    private fun updateTrustInfo() {
        // Config mode 2 shows the user-count label and mode 1 shows the guarantee label; any other
        // value, 0 included, hides both the text and the icon.
        when (appConfig.config.paymentAdditionalTrustInfoMode) {
            2L -> {
                binding.trustInfoText.visibility = View.VISIBLE
                binding.trustInfoIcon.visibility = View.VISIBLE
                binding.trustInfoText.text =
                    DimensionUtils.getString(requireContext(), R.string.payment_trust_user_count_label)
            }

            1L -> {
                binding.trustInfoText.visibility = View.VISIBLE
                binding.trustInfoIcon.visibility = View.VISIBLE
                binding.trustInfoText.text =
                    DimensionUtils.getString(requireContext(), R.string.payment_trust_guarantee_label)
            }

            else -> {
                binding.trustInfoText.visibility = View.GONE
                binding.trustInfoIcon.visibility = View.GONE
            }
        }
    }

    /**
     * True only for shipment orders whose priceWithDelivery is strictly above zero; a null, zero
     * or negative price gives false.
     */
    private fun hasDeliveryPrice(data: PhotoData): Boolean {
        if (isShipmentArg && data.priceWithDelivery != null) {
            val priceWithDelivery = data.priceWithDelivery
            if (priceWithDelivery!! > 0f) {
                return true
            }
        }
        return false
    }

    private fun observeBuyEvents() {
        // Braintree events go to paymentProcessor and all others go to fenviviaPaymentProcessor, matching the
        // launcher split in launchPayment.
        viewModel.buyEvents.onEach { event ->
            try {
                if (event.paymentService == PaymentService.ENGINE_BRAINTREE.paymentService) {
                    paymentProcessor.onBuy(this, event)
                } else {
                    fenviviaPaymentProcessor.onBuy(this, event)
                }
            } catch (e: InvalidArgumentException) {
                e.printStackTrace()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeAmount() {
        // isDigital is the inverse of the shipment argument, so shipment orders navigate as
        // non-digital.
        viewModel.amountEvents.observe(viewLifecycleOwner) {
            navigateToPhotoView(it.sharedPhoto, it.photoPath, !isShipmentArg)
        }
    }

    override fun setupViews() {
        super.setupViews()
        bindProgressButton(binding.btnBuyPhoto)
        binding.paymentMethodsHeader.setPhotoInfo(
            photoData.processedImageFilePath,
            documentTypeValue.getDocumentUrl(remoteConfig),
            documentTypeValue.numberOfPhotosOnPrintout,
            photoData.canBePrinted,
        )
        // Each option persists its code before applying it: 1 for card, 0 for PayPal, 2 for Google
        // Pay, the same codes selectPaymentMethod and restorePaymentMethod use.
        binding.creditCardOption.setOnClickListener {
            prefs.saveLastPaymentMethod(1)
            selectPaymentMethod(1)
        }
        binding.payPalOption.setOnClickListener {
            prefs.saveLastPaymentMethod(0)
            selectPaymentMethod(0)
        }
        binding.googlePayOption.setOnClickListener {
            prefs.saveLastPaymentMethod(2)
            selectPaymentMethod(2)
        }
        val data = photoData
        val buyButton = binding.btnBuyPhoto
        val context = requireContext()
        // Same price rule as updateBuyButton, but the text is set directly because no progress has
        // been shown yet.
        val price = if (hasDeliveryPrice(data)) {
            viewModel.priceWithDelivery(promo == null)!!
        } else {
            getPriceFor(true)
        }
        buyButton.text = DimensionUtils.format(
            context,
            R.string.btn_payment_buy,
            PriceFormatter.format(price, data.currency),
        )
        binding.paymentContent.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideKeyboard(binding.paymentDetailsForm)
            }
        }
        updateTrustInfo()
        updatePaymentOptions()
        if (appConfig.config.paymentUserPhotoButton) {
            binding.btnBuyPhoto.setPhotoIcon(
                photoData.processedImageFilePath,
                resources.getDimension(R.dimen.v2_button_height),
                true,
            )
        }
        // The corner radius stays a float while the insets are truncated to whole pixels; one
        // provider instance is shared by all three option views.
        val cornerRadius = DimensionUtils.dpToPx(10, requireContext())
        val insetLeft = DimensionUtils.dpToPx(5, requireContext()).toInt()
        val insetTop = DimensionUtils.dpToPx(5, requireContext()).toInt()
        val insetRight = DimensionUtils.dpToPx(6, requireContext()).toInt()
        val insetBottom = DimensionUtils.dpToPx(6, requireContext()).toInt()
        val outlineProvider = ShadowOutlineProvider(cornerRadius, insetLeft, insetTop, insetRight, insetBottom)
        binding.creditCardOption.outlineProvider = outlineProvider
        binding.payPalOption.outlineProvider = outlineProvider
        binding.googlePayOption.outlineProvider = outlineProvider
        // Restoring the method applies the saved selection, email and layout before the promo
        // header and form listener are set up.
        restorePaymentMethod()
        // The promo from the arguments sets the header at once; later values from the promos flow
        // overwrite it.
        promo?.let {
            binding.paymentMethodsHeader.setPromo(it.promoDiscountPercent.toInt())
        }
        binding.paymentDetailsForm.listener = object : PaymentDetailsFormView.PaymentFormListener {
            override fun onFieldFocusRequested(view: View) {
                scrollToFocused(view)
            }

            override fun onScanCardRequested() {
                scanCard()
            }
        }
        // Without the cards flag the methods group is hidden here, and the non-cards branch of
        // selectPaymentMethod never shows it again.
        if (!remoteConfig.config.paymentMethodV2WithCards) {
            binding.paymentMethodsGroup.visibility = View.GONE
        }
    }

    private fun observeProcessing() {
        // Processing takes priority over ad loading; when neither is set, the buy label is
        // restored with the current price.
        viewModel.processingState.observe(viewLifecycleOwner) { processingState ->
            when {
                processingState.processing -> showProcessingState()
                processingState.loadingAd -> showAdLoadingState()
                else -> updateBuyButton()
            }
        }
    }

    override fun onPaymentCancelled() {
        viewModel.clearProcessing()
    }

    private fun navigateToPhotoView(sharedPhoto: Boolean, image: String, isDigital: Boolean) {
        // The photo is copied with the new preview path and digital flag, and the direction is
        // marked as payment-completed before navigating.
        val dir: NavDirections =
            PaymentFragmentV2Directions.actionPaymentFragmentToV2(
                documentTypeValue,
                photoData.copy(previewUrl = image, isDigital = isDigital),
                false,
                sharedPhoto,
            ).apply {
                setPaymentCompleted(true)
            }
        NavHostFragment.findNavController(this).safeNavigate(
            dir,
            defaultNavOptions(),
        )
    }

    /**
     * Scrolls only when the field has focus and is partly hidden, moving svPayment to the field's
     * offset within it; the result is true in every case.
     */
    private fun scrollToFocused(field: View): Boolean {
        val focused = field.hasFocus()
        if (focused && !field.isFullyVisible) {
            val offsetY = field.scrollOffset(binding.svPayment)
            binding.svPayment.scrollTo(0, offsetY)
        }
        return true
    }

    override fun onPaymentSuccess(
        size: Int,
        token: String?,
        amount: String,
        currency: String,
        deviceData: String,
        email: String,
        billingFirstName: String?,
        paymentService: String,
    ) {
        token?.let {
            viewModel.submitPayment(
                size,
                token,
                email,
                deviceData,
                needShipment = isShipmentArg,
                reference = referenceArg,
                billingFirstName = billingFirstName,
                paymentService = paymentService,
                amount = amount.toDouble(),
                currencyText = currency,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Activity Result API needs registration before the fragment reaches STARTED, which is
        // why both contracts are registered here rather than when a payment starts.
        braintreeLauncher = registerForActivityResult(
            BraintreePaymentContract(),
            resultCallback,
        )
        fenviViaLauncher = registerForActivityResult(
            FenviViaPaymentContract(),
            resultCallback,
        )
    }

    private fun selectPaymentMethod(method: Int) {
        // Clearing all three selections first keeps exactly one option selected after the branch
        // below runs.
        resetPaymentSelection()
        binding.paymentDetailsForm.setPaymentMethod(method)
        binding.paymentDetailsForm.checkEmailValid(forceShowError = true)
        if (remoteConfig.config.paymentMethodV2WithCards) {
            hideKeyboard(binding.paymentDetailsForm)
            binding.svPayment.smoothScrollTo(0, 0)
            binding.svPayment.clearFocus()
            // The delayed transition is started before the visibility and constraint changes so
            // that those changes are animated: a fade-out, a bounds change and a fade-in running
            // together for 150 ms each.
            TransitionManager.beginDelayedTransition(
                binding.paymentRoot,
                TransitionSet().apply {
                    ordering = TransitionSet.ORDERING_TOGETHER
                    addTransition(
                        Fade(Fade.OUT).apply { duration = 150 },
                    )
                    addTransition(
                        ChangeBounds().apply { duration = 150 },
                    )
                    addTransition(
                        Fade(Fade.IN).apply { duration = 150 },
                    )
                },
            )

            // Code 0 shows the details container and hides the methods group. Code 2 hides both.
            // Any other code, including unknown ones, is treated as card: it shows the form and
            // the methods group and reports type 1.
            when (method) {
                0 -> {
                    binding.payPalOption.isSelected = true
                    binding.detailsContainer.visibility = View.VISIBLE
                    binding.paymentMethodsGroup.visibility = View.GONE
                    viewModel.setPaymentMethodType(0)
                    applyPayPalConstraints()
                }

                2 -> {
                    binding.googlePayOption.isSelected = true
                    binding.paymentMethodsGroup.visibility = View.GONE
                    binding.detailsContainer.visibility = View.GONE
                    viewModel.setPaymentMethodType(2)
                    applyGooglePayConstraints()
                }

                else -> {
                    binding.creditCardOption.isSelected = true
                    binding.detailsContainer.visibility = View.GONE
                    binding.paymentDetailsForm.visibility = View.VISIBLE
                    binding.paymentMethodsGroup.visibility = View.VISIBLE
                    viewModel.setPaymentMethodType(1)
                    applyCardConstraints()
                }
            }
        } else {
            // The non-cards layout changes only selection and detail visibility, with no
            // animation, scroll or constraint changes.
            hideKeyboard(binding.paymentDetailsForm)
            binding.svPayment.clearFocus()

            when (method) {
                0 -> {
                    binding.payPalOption.isSelected = true
                    binding.detailsContainer.visibility = View.VISIBLE
                    viewModel.setPaymentMethodType(0)
                }

                2 -> {
                    binding.googlePayOption.isSelected = true
                    binding.detailsContainer.visibility = View.GONE
                    viewModel.setPaymentMethodType(2)
                }

                else -> {
                    binding.creditCardOption.isSelected = true
                    binding.detailsContainer.visibility = View.GONE
                    viewModel.setPaymentMethodType(1)
                }
            }
        }
    }

    private fun restorePaymentMethod() {
        // Saved codes 0, 1 and 2 map to themselves, and any other value falls back to card.
        when (viewModel.getSelectedMethod()) {
            0 -> selectPaymentMethod(0)
            1 -> selectPaymentMethod(1)
            2 -> selectPaymentMethod(2)
            else -> selectPaymentMethod(1)
        }
        // The saved email is restored after the method is selected and validated with errors
        // forced, so a bad saved email is flagged at once.
        binding.paymentDetailsForm.email = prefs.savedEmail
        binding.paymentDetailsForm.checkEmailValid(forceShowError = true)
    }

    override fun onPaymentError(e: PaymentException?, event: BuyWithTokenEvent) {
        // A card failure turns on cvvVisible, which the observer in onBindingCreated forwards to
        // the form so the CVV field appears on retry.
        when (event.paymentMethod) {
            is PaymentMethod.CardPaymentMethod -> viewModel.cvvVisible.value = true
            else -> {}
        }
        // The analytics event is sent even when the exception is null, using an empty message in
        // that case.
        formAnalytics.sendEvent(FormAnalytics.PaymentFormEvent.PaymentErrorEvent(e?.errorMessage ?: ""))

        if (e != null && e.userMessage != null) {
            SnackbarUtils.show(requireActivity(), e.userMessage)
        }

        // Clearing processing lets the processingState observer put the buy label back.
        viewModel.clearProcessing()
    }

    // The first margin is a raw pixel value, the others are converted from dp.
    private fun applyCardConstraints() {
        // Cloning the current layout keeps every constraint not reconnected here; in card mode the
        // form sits under the methods group, PayPal under the form, and Google Pay under PayPal.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.paymentRoot)
        constraintSet.connect(
            binding.paymentDetailsForm.id,
            ConstraintSet.TOP,
            binding.paymentMethodsGroup.id,
            ConstraintSet.BOTTOM,
            14,
        )
        constraintSet.connect(
            binding.payPalOption.id,
            ConstraintSet.TOP,
            binding.paymentDetailsForm.id,
            ConstraintSet.BOTTOM,
            DimensionUtils.dpToPx(14, requireContext()).toInt(),
        )
        constraintSet.connect(
            binding.googlePayOption.id,
            ConstraintSet.TOP,
            binding.payPalOption.id,
            ConstraintSet.BOTTOM,
            DimensionUtils.dpToPx(14, requireContext()).toInt(),
        )
        constraintSet.applyTo(binding.paymentRoot)
    }

    /**
     * In PayPal mode the form sits under PayPal, PayPal under the card option, and Google Pay
     * under the details container.
     */
    private fun applyPayPalConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.paymentRoot)
        constraintSet.connect(
            binding.paymentDetailsForm.id,
            ConstraintSet.TOP,
            binding.payPalOption.id,
            ConstraintSet.BOTTOM,
            14,
        )
        constraintSet.connect(
            binding.payPalOption.id,
            ConstraintSet.TOP,
            binding.creditCardOption.id,
            ConstraintSet.BOTTOM,
            DimensionUtils.dpToPx(14, requireContext()).toInt(),
        )
        constraintSet.connect(
            binding.googlePayOption.id,
            ConstraintSet.TOP,
            binding.detailsContainer.id,
            ConstraintSet.BOTTOM,
            DimensionUtils.dpToPx(14, requireContext()).toInt(),
        )
        constraintSet.applyTo(binding.paymentRoot)
    }

    /**
     * In Google Pay mode the form sits under Google Pay, Google Pay under PayPal, and PayPal under
     * the card option.
     */
    private fun applyGooglePayConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.paymentRoot)
        constraintSet.connect(
            binding.paymentDetailsForm.id,
            ConstraintSet.TOP,
            binding.googlePayOption.id,
            ConstraintSet.BOTTOM,
            14,
        )
        constraintSet.connect(
            binding.payPalOption.id,
            ConstraintSet.TOP,
            binding.creditCardOption.id,
            ConstraintSet.BOTTOM,
            DimensionUtils.dpToPx(14, requireContext()).toInt(),
        )
        constraintSet.connect(
            binding.googlePayOption.id,
            ConstraintSet.TOP,
            binding.payPalOption.id,
            ConstraintSet.BOTTOM,
            DimensionUtils.dpToPx(14, requireContext()).toInt(),
        )
        constraintSet.applyTo(binding.paymentRoot)
    }

    private fun updatePaymentOptions() {
        requireContext().resources.getBoolean(R.bool.isTablet)
        // Options are only ever hidden here; nothing in this class makes them visible again.
        if (DimensionUtils.shouldHideGooglePay()) {
            binding.googlePayOption.visibility = View.GONE
        }

        if (!appConfig.config.payPalEnabled) {
            binding.payPalOption.visibility = View.GONE
        }
    }

    private fun showAdLoadingState() {
        // A white spinner with the loading-ad text; while it is showing, isProgressActive makes
        // performPayment and the promo observer leave the button alone.
        binding.btnBuyPhoto.showProgress {
            buttonTextRes = R.string.msg_loading_ad
            progressColor = ContextCompat.getColor(requireContext(), R.color.white)
        }
    }

    private fun showProcessingState() {
        binding.btnBuyPhoto.showProgress {
            buttonTextRes = R.string.please_wait
            progressColor = ContextCompat.getColor(requireContext(), R.color.white)
        }
    }

    private fun scanCard() {
        // The lambda passed to scan reports its argument to formAnalytics and tells the user that
        // card scanning is unavailable.
        cardScanner.scan(this) {
            formAnalytics.reportError(it)
            SnackbarUtils.show(
                requireActivity(),
                getString(R.string.payment_card_ocr_not_available),
            )
        }
    }

    private fun resetPaymentSelection() {
        binding.paymentDetailsForm.setCardPaymentActive(false)
        binding.creditCardOption.isSelected = false
        binding.googlePayOption.isSelected = false
        binding.payPalOption.isSelected = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1554 is the request code of the card recognition screen
        if (requestCode == 1554 && resultCode == Activity.RESULT_OK && data != null) {
            // A null recognition result is ignored, leaving the form unchanged.
            val recognitionResult = PaymentCardRecognitionResult.getFromIntent(data)
            if (recognitionResult != null) {
                binding.paymentDetailsForm.setCardRecognitionResult(recognitionResult)
            }
        }
    }

    override fun onDestroyView() {
        // Fields are cleared before super.onDestroyView while the binding is still reachable.
        binding.paymentDetailsForm.clearFields()
        binding.btnBuyPhoto.onFocusChangeListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The launcher is registered once in onCreate, so it is released with the fragment, not
        // with its view.
        braintreeLauncher?.unregister()
        super.onDestroy()
    }
}
