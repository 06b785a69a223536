/*
 * Hosts the checkout payment screen. A Compose view draws the view model's state, while
 * view-scoped collectors turn view model events into payment launches, redirects, snackbars and
 * navigation to the order screen. Each buy event goes to the Braintree router or the fallback
 * router, depending on its payment service. The routers report back through the
 * PaymentRouter.Listener methods, and both registered activity launchers share one callback that
 * maps each PaymentResult onto those same methods. Payment outcomes, redirect results and Google
 * Pay data go back to the view model, whose amount flow then drives navigation to the order
 * screen.
 */
package online.dravanor.visa.id.app.presentation.features.payment

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import checkout.CheckoutParams
import checkout.PaymentViewModel
import com.fenvivia.androidapi.services.FenviViaService
import com.braintreepayments.api.core.InvalidArgumentException
import com.google.android.gms.wallet.PaymentData
import online.dravanor.visa.id.utils.SnackbarUtils as Snackbars
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import extensions.defaultNavOptions
import navigation.navigateSafe
import navigation.navigateWithOptions
import cardscan.CardScanFlags as OcrScanner
import online.dravanor.visa.id.app.presentation.features.payment.fenvivia_payment.FenviviaContract
import online.dravanor.visa.id.app.presentation.features.payment.braintree_payment.BraintreeContract
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.ErrorModel
import online.dravanor.visa.id.domain.models.PaymentService
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.Transaction
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.models.upselling.ExtraServiceUpload
import online.dravanor.visa.id.presentation.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paymentrequest.PaymentRequest
import paymentresult.ErrorMessages
import paymentresult.PaymentErrorInfo
import paymentresult.PaymentResult
import redirect.RedirectDirections
import routing.FallbackPaymentRouter
import routing.PaymentRouter
import theme.AppTheme

/**
 * Implements PaymentRouter.Listener so that the routers it builds can call back into it. It has
 * two onCancelled methods: the one with no arguments finishes the flow, and the listener override
 * relaunches a request.
 */
class PaymentFragmentV3 : Fragment(), PaymentRouter.Listener {
    private val analytics : AnalyticsTracker = get()
    /**
     * Parsed again from the arguments bundle on every access, so anything written into that bundle
     * later, as the promo collector does, is seen by every getter below.
     */
    private val args
        get() = PaymentFragmentV3Args.fromBundle(requireArguments())
    private val documentType: DocumentType get() = args.documentType
    private val uploads: Array<ExtraServiceUpload>? get() = args.uploads
    private val photoData: PhotoData get() = args.photoData
    private val promoModel: PromoModel get() = args.promoModel
    private val sourceIndex: Int get() = args.sourceIndex
    val address get() = args.address
    val emailOrEmpty: String?
        get() = "".ifEmpty { email }
    val email get() = args.email
    val deliveryMethod get() = args.deliveryMethod
    val deliveryPoint get() = args.deliveryPoint
    val isExpressCheckout get() = args.expressCheckout
    /**
     * Both launchers stay null until onCreate registers them, and callers use safe calls, so a
     * launch before registration does nothing.
     */
    private var braintreeLauncher: ActivityResultLauncher<PaymentRequest>? = null
    private var fenviviaLauncher: ActivityResultLauncher<PaymentRequest>? = null

    /**
     * Built on first access from the arguments as they are at that moment. The uploads array is
     * copied into an ArrayList, or passed as null when absent.
     */
    private val viewModel: PaymentViewModel by viewModel {
        parametersOf(
            CheckoutParams(
                photoData,
                isExpressCheckout,
                documentType,
                sourceIndex,
                email,
                promoModel,
                uploads?.toCollection(ArrayList()),
                address,
                deliveryMethod,
                deliveryPoint
            )
        )
    }
    private val ocrScanner: OcrScanner = get()
    /**
     * Koin gets this fragment as a parameter, which lets the router use it as its
     * PaymentRouter.Listener.
     */
    private val paymentRouter: PaymentRouter = get { parametersOf(this) }
    private val fallbackRouter = FallbackPaymentRouter(this, get())

    /**
     * One callback serves both the Braintree and FenviVia launchers; each contract must map its
     * outcome to a PaymentResult.
     */
    private val resultCallback = ActivityResultCallback { result: PaymentResult ->
        onPaymentResult(result)
    }

    private fun observeFlows() {
        observeBuyEvents()
        observeAmount()
        with(viewModel) {
            paymentState.observe(viewLifecycleOwner) {
                showPaymentResult(it)
            }
            // Only errors whose second element is non-null are forwarded to the view model. The
            // others are dropped here.
            paymentErrors.onEach {
                it.second?.let {
                    viewModel.onPaymentError(it)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            promoFlow.onEach {
                it?.let {
                    // Stores the promo back into the arguments bundle, so later reads of
                    // promoModel return it. Because arguments are saved with the fragment, the
                    // value also survives recreation.
                    requireArguments().putParcelable("promoModel", it)
                    applyPromo(it)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            modeFlow.onEach {
                onModeChanged(emailOrEmpty)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            // Only transactions that carry a redirect start the redirect screen. Others are
            // ignored by this collector.
            transactionFlow.onEach {
                if (it.redirect != null) {
                    startRedirect(it)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun observeBuyEvents() {
        with(viewModel) {
            buyEvents.onEach {
                try {
                    // Events whose service string equals the Braintree engine's go through
                    // paymentRouter. Every other service goes through fallbackRouter.
                    if (it.paymentService == PaymentService.ENGINE_BRAINTREE.paymentService) {
                        paymentRouter.launch(this@PaymentFragmentV3, it)
                    } else {
                        fallbackRouter.launch(this@PaymentFragmentV3, it)
                    }
                } catch (e: InvalidArgumentException) {
                    e.printStackTrace()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun observeAmount() {
        with(viewModel) {
            // Every emission navigates, so each amount the view model publishes opens the order
            // screen once.
            amountFlow.observe(viewLifecycleOwner) {
                navigateToOrder(it.isOneClickOrder, it.orderId, it.amount, isExpressCheckout)
            }
        }
    }

    private fun onRedirectResult(transaction: Transaction, key: String, bundle: Bundle) {
        // Forwards the transaction only when the result bundle's payu flag is true. A missing flag
        // reads as false.
        if (bundle.getBoolean("payu")) {
            viewModel.onRedirectResult(transaction)
        }
    }

    private fun onPaymentResult(result: PaymentResult) {
        with(result) {
            // A success unpacks its fields into onPaymentSuccess. An error turns its numeric code
            // into a string inside PaymentErrorInfo, with no event. Cancelled calls the
            // no-argument onCancelled, not the listener override.
            when (this) {
                is PaymentResult.PaymentSuccess -> onPaymentSuccess(
                    paymentId = paymentId,
                    orderId = orderId,
                    price = price,
                    currency = currency,
                    deviceData = deviceData,
                    email = email,
                    source = paymentSource,
                    paymentService = paymentService,
                    last4 = last4
                )
                is PaymentResult.PaymentError -> onPaymentError(PaymentErrorInfo(code.toString(), message), null)
                is PaymentResult.Cancelled -> onCancelled()
            }
        }
    }

    private fun showOcrError(error: Exception) {
        analytics.report(error)
        Snackbars.show(
            requireActivity(),
            getString(R.string.payment_card_ocr_not_available),
            0,
            false
        )
    }

    /**
     * With a non-null second element, the message is built from the error model and the view
     * model's text for that value. Otherwise the model's own info text is shown as is.
     */
    private fun showPaymentResult(error: Pair<ErrorModel, Int?>) {
        Snackbars.show(
            requireActivity(),
            if (error.second != null) ErrorMessages.format(
                requireContext(),
                error.first,
                viewModel.errorText(error.second!!)
            ) else error.first.info,
            1,
            false
        )
    }

    private fun triggerOcrScan() {
        // Scan failures are passed to showOcrError, which reports them to analytics and shows a
        // snackbar.
        ocrScanner.scan(this) { showOcrError(it) }
    }

    private fun navigateToOrder(isOneClickOrder: Boolean, orderId: String, amount: Float, isExpress: Boolean) {
        NavHostFragment.findNavController(this).navigateWithOptions(
            PaymentFragmentV3Directions.toOrder(
                documentType,
                photoData.copy(
                    email = orderId,
                    isExpress = isExpress,
                    price = amount
                ),
                false,
                isOneClickOrder,
                true
            ),
            defaultNavOptions()
        )
    }

    private fun startRedirect(transaction: Transaction) {
        // Registers the listener before navigating, so the redirect screen's result is delivered
        // here. A new registration for the same key replaces the earlier one, so only the latest
        // transaction is kept.
        setFragmentResultListener("payu") { key, bundle ->
            onRedirectResult(transaction, key, bundle)
        }
        findNavController().navigateSafe(RedirectDirections.toRedirect(transaction.redirect!!))
    }

    fun onCancelled() {
        viewModel.onFinished()
    }

    override fun onPaymentSuccess(
        paymentId: Int,
        orderId: String?,
        price: String,
        currency: String,
        deviceData: String,
        email: String,
        source: String?,
        paymentService: String,
        last4: String?
    ) {
        // A success without an order id is dropped silently, and the view model is not told.
        if (orderId == null) return
        viewModel.onPaymentSuccess(
            paymentId,
            orderId,
            email,
            deviceData,
            isExpressCheckout,
            this.email ?: viewModel.state.value.email,
            source,
            paymentService,
            price.toDouble(),
            currency,
            last4
        )
    }

    override fun onPaymentError(error: PaymentErrorInfo?, event: BuyWithTokenEvent?) {
        with(viewModel) {
            // The failure is tracked even when error is null, in which case the event gets an
            // empty reason.
            analytics.track(AnalyticsTracker.Event.PaymentFailed(error?.reason ?: ""))
            error?.let {
                it.message?.let {
                    Snackbars.show(requireActivity(), it, 0, false)
                }
            }
            // Runs whether or not a message was shown, so every error path ends the flow in the
            // view model.
            onFinished()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens here because activity result launchers must be registered before
        // the fragment reaches STARTED. Registering later would throw.
        braintreeLauncher =
            registerForActivityResult(BraintreeContract(), resultCallback)
        fenviviaLauncher =
            registerForActivityResult(FenviviaContract(), resultCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Called on every view creation; the collectors are view-scoped, so they stop with the view.
        observeFlows()
        return ComposeView(requireContext()).apply {
            setContent {
                val state by viewModel.state.collectAsState()
                val items by viewModel.items.collectAsState()
                AppTheme {
                    PaymentScreen(
                        state = state,
                        pointItems = items,
                        photoData = photoData,
                        onScanCard = { triggerOcrScan() }
                    )
                }
            }
        }
    }

    override fun onCancelled(args: PaymentRequest, service: FenviViaService?) {
        // Returns early when the fragment is detached, so no launcher is used without a host.
        if (!isAdded) return

        // Chooses the launcher by the same service check as observeBuyEvents. A fresh
        // PaymentRequest is built from the event, amount and currency.
        if (args.event.paymentService == PaymentService.ENGINE_BRAINTREE.paymentService) {
            braintreeLauncher?.launch(
                PaymentRequest(args.event, args.amount, args.currency)
            )
        } else {
            fenviviaLauncher?.launch(
                PaymentRequest(args.event, args.amount, args.currency)
            )
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with request code 1554, RESULT_OK and non-null data is parsed as
        // PaymentData. Any other result, or a null parse, is ignored.
        if (requestCode == 1554 && resultCode == Activity.RESULT_OK && data != null) {
            val response = PaymentData.getFromIntent(data)
            if (response != null) {
                viewModel.onActivityPayment(response)
            }
        }
    }
}
