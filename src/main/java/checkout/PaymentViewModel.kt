package checkout

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.LiveEvent
import com.braintreepayments.cardform.utils.CardType
import com.braintreepayments.cardform.utils.DateValidator
import com.google.android.gms.wallet.PaymentData
import extensions.SummaryFormatter
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.ServerException
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent
import online.dravanor.visa.id.domain.models.ErrorModel
import online.dravanor.visa.id.domain.models.PaymentMethod
import online.dravanor.visa.id.domain.models.PaymentService
import online.dravanor.visa.id.domain.models.ProductType
import online.dravanor.visa.id.domain.models.PurchaseProductAnalyticsDetails
import online.dravanor.visa.id.domain.models.Transaction
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import paymentresult.PaymentErrorInfo
import settings.AppSettings
import pricing.PriceFormatter

/**
 * Checkout V3: prices the order (delivery and promo), checks what is entered, turns the chosen
 * method into an order to pay ([buyEvents]) and records a paid order with the server, through a
 * redirect page when the server asks for one.
 */
class PaymentViewModel(
    private val params: CheckoutParams,
    private val app: Application,
    private val api: ApiClient,
    private val config: DomainUtils,
    private val prefs: AppSettings,
    private val photos: PhotoRepository,
) : ViewModel() {

    enum class Mode { CARD, PAYPAL, GOOGLE_PAY }

    /** A field of the form that failed its check, with the text that says so. */
    enum class Field(val error: Int) {
        EMAIL(R.string.err_invalid_email), CARD(R.string.payment_card_number_error),
        EXPIRY(R.string.payment_expiration_date_error), CVV(R.string.payment_cvv_error)
    }

    /** What the checkout shows and what is entered; the form's changes come back through the on* members. */
    data class State(
        val price: String,
        val promoPercent: Long,
        val mode: Mode,
        val email: String,
        val cardNumber: String = "",
        val expiry: String = "",
        val cvv: String = "",
        val errors: Set<Field> = emptySet(),
        val processing: Boolean = false,
    )

    /** A paid order to show: its id and the amount paid. */
    data class Order(val isOneClickOrder: Boolean, val orderId: String, val amount: Float)

    /**
     * An order with a delivery method is a printout. It is priced with delivery and sent as
     * PRINTOUT.
     */
    private val delivery = params.deliveryMethod != null
    /**
     * Replaced by applyPromo. Every price and percent is worked out from the current value.
     */
    private var promo: PromoModel = params.promoModel
    /**
     * Buffered, so an order or redirect waits until the screen collects it. Each value reaches one
     * collector only.
     */
    private val buys = Channel<BuyWithTokenEvent>(Channel.BUFFERED)
    private val transactions = Channel<Transaction>(Channel.BUFFERED)
    /**
     * Starts in card mode, with the e-mail the checkout was opened with, or empty.
     */
    private val mutableState = MutableStateFlow(
        State(price(), percent(), Mode.CARD, params.email.orEmpty())
    )

    val state: StateFlow<State> = mutableState
    /** The lines of the delivery point that the printouts go to, if one was chosen. */
    val items: StateFlow<List<String>> = MutableStateFlow(
        params.deliveryPoint?.let { listOfNotNull(it.location, it.street, "${it.postCode} ${it.city}") }.orEmpty()
    )
    val buyEvents: Flow<BuyWithTokenEvent> = buys.receiveAsFlow()
    val transactionFlow: Flow<Transaction> = transactions.receiveAsFlow()
    /**
     * A LiveEvent, so a paid order is handed on once and not again to a recreated view.
     */
    val amountFlow = LiveEvent<Order>()
    val paymentState = MutableLiveData<Pair<ErrorModel, Int?>>()
    /**
     * One spare slot lets withServer emit without waiting for a slow collector. With no collector,
     * the error is lost.
     */
    val paymentErrors = MutableSharedFlow<Pair<ErrorModel, PaymentErrorInfo?>>(extraBufferCapacity = 1)
    /**
     * Read from settings on each collection. An inactive promo gives null.
     */
    val promoFlow: Flow<PromoModel?> = flow { emit(prefs.currentPromo()?.takeIf { it.isPromoActive() }) }
    val modeFlow: Flow<Mode> = mutableState.map { it.mode }.distinctUntilChanged()

    /** The photo's price (with delivery for printouts) less the promo. */
    private fun amount(): Float {
        // priceWithDelivery is used only for delivery orders, and falls back to price when it is
        // null.
        val unit = (if (delivery) params.photoData.priceWithDelivery else null) ?: params.photoData.price
        return PriceFormatter.applyPromo(unit, promo, params.photoData.currency)
    }

    private fun price(): String = PriceFormatter.format(amount(), params.photoData.currency)

    /**
     * An inactive promo counts as 0 percent.
     */
    private fun percent() = promo.promoDiscountPercent.takeIf { promo.isPromoActive() } ?: 0

    fun applyPromo(promo: PromoModel) {
        this.promo = promo
        mutableState.update { it.copy(price = price(), promoPercent = percent()) }
    }

    fun onMode(mode: Mode) = mutableState.update { it.copy(mode = mode, errors = emptySet()) }

    /** A new method is shown: an empty e-mail field takes [email], else the e-mail of the last payment. */
    fun onModeChanged(email: String?) {
        // Keeps whatever the user typed. Only an empty field is filled in.
        mutableState.update { if (it.email.isEmpty()) it.copy(email = email ?: prefs.savedEmail) else it }
    }

    /**
     * Any edit clears the shown errors until the next onPay.
     */
    fun onInput(change: State.() -> State) = mutableState.update { it.change().copy(errors = emptySet()) }

    /** Checks the form; when it holds, the order goes out to be paid by the chosen method. */
    fun onPay() {
        val form = state.value
        // Every failed field is collected, not just the first, so the form marks them all at once.
        val errors = buildSet {
            if (!SummaryFormatter.isValidEmail(form.email)) add(Field.EMAIL)
            if (form.mode == Mode.CARD) {
                // Uses card-form's rules for the brand that the number's digits suggest.
                if (!CardType.forCardNumber(form.cardNumber).validate(form.cardNumber)) add(Field.CARD)
                if (!expiryValid(form.expiry)) add(Field.EXPIRY)
                // Only the length is checked: 3 or 4 characters.
                if (form.cvv.length !in 3..4) add(Field.CVV)
            }
        }
        // processing turns on only for a valid form. Otherwise the errors show and nothing is
        // sent.
        mutableState.update { it.copy(errors = errors, processing = errors.isEmpty()) }
        if (errors.isNotEmpty()) return
        val method = when (form.mode) {
            // The month is the first two characters and the year the last two: "12/27" and "1227"
            // both give 12 and 27.
            Mode.CARD -> PaymentMethod.CardPaymentMethod(form.cardNumber, form.expiry.take(2), form.expiry.takeLast(2), form.cvv,
                form.email, CardType.forCardNumber(form.cardNumber).name, params.address)
            Mode.PAYPAL -> PaymentMethod.PayPalPaymentMethod(form.email)
            Mode.GOOGLE_PAY -> PaymentMethod.GooglePayPaymentMethod(form.email)
        }
        // The config's paymentService id picks the engine. An id matching no engine falls back to
        // Braintree.
        val service = PaymentService.entries.firstOrNull { it.id.toLong() == config.config.paymentService } ?: PaymentService.ENGINE_BRAINTREE
        val photo = params.photoData
        withServer {
            // Each attempt fetches a fresh client token. The price is written with a dot and two
            // decimals whatever the locale: 12.5 becomes "12.50".
            val event = BuyWithTokenEvent(
                token = api.clientToken().clientToken, paymentMethod = method,
                products = listOf(PurchaseProductAnalyticsDetails(params.documentType, if (delivery) ProductType.PRINTOUT else null, 1)),
                price = String.format(Locale.US, "%.2f", amount()),
                currency = photo.currency, paymentService = service.paymentService, cardType = (method as? PaymentMethod.CardPaymentMethod)?.cardType,
                addressModel = params.address, photoKey = photo.photoKey, delivery = delivery, quantity = 1,
                givenName = null, surname = null, clientRemarks = null, extraServiceIds = params.uploads,
            )
            // Sent only after the token call succeeds. A server or network failure ends in
            // withServer's handlers instead.
            buys.send(event)
        }
    }

    /** MM/YY (or MMYY) of this month or later, as the card form checks it. */
    private fun expiryValid(expiry: String): Boolean = expiry.length in 4..5 && DateValidator.isValid(expiry.take(2), expiry.takeLast(2))

    /** The payment ended without a charge: the form is ready for another try. */
    fun onFinished() = mutableState.update { it.copy(processing = false) }

    /**
     * Codes of 500 and above read as the service being unavailable. Both texts are formatted with
     * the code.
     */
    fun errorText(code: Int): String = app.getString(if (code >= 500) R.string.payment_unavailable else R.string.payment_error_code, code)

    fun onPaymentError(info: PaymentErrorInfo) {
        // A reason that is not a number becomes code 0 in the model and null beside it.
        paymentState.value = ErrorModel.GeneralErrorModel(info.reason.toIntOrNull() ?: 0, info.message.orEmpty()) to info.reason.toIntOrNull()
        // Turns processing off so the form can be sent again.
        onFinished()
    }

    /** Records a paid order with the server; it answers with the order, or with a page to finish the payment on first. */
    fun onPaymentSuccess(
        paymentId: Int, orderId: String, payerEmail: String, deviceData: String, isExpress: Boolean, email: String,
        source: String?, paymentService: String, price: Double, currency: String, last4: String?,
    ) = record(source ?: "card", email, isExpress, orderId, payerEmail, deviceData, price, currency)

    /** A Google Pay sheet's answer, paid with its token. */
    fun onActivityPayment(data: PaymentData) = record("google_pay", state.value.email, params.isExpressCheckout)

    private fun record(
        method: String, email: String, isExpress: Boolean, token: String? = null, payerEmail: String? = null,
        deviceData: String? = null, amount: Double? = null, currency: String? = null,
    ) {
        // Marked busy before the server call, and stays busy through a redirect.
        mutableState.update { it.copy(processing = true) }
        withServer {
            // Always recorded as one copy, keyed by the photo.
            val transaction = api.postTransaction(params.photoData.photoKey, method, delivery, 1, token, payerEmail, deviceData, null, amount, currency)
            // Saved only once the server has recorded the order. onModeChanged offers it next
            // time.
            prefs.saveEmail(email)
            // A redirect page is handed to the screen to open. Without one, the order is finished
            // here.
            if (transaction.redirect != null) transactions.send(transaction) else onRedirectResult(transaction, isExpress)
        }
    }

    /** Runs a call to the server; its refusal, or no connection, ends the payment with its message. */
    private fun withServer(call: suspend () -> Unit) = viewModelScope.launch {
        // Only ServerException and IOException are caught here.
        try {
            call()
        } catch (e: ServerException) {
            // Unlike the network case, this branch leaves processing on.
            paymentErrors.emit(ErrorModel.GeneralErrorModel(e.status, e.message.orEmpty()) to PaymentErrorInfo(e.status.toString(), e.message))
        } catch (e: IOException) {
            // The network model carries only the no-connection text, with no code beside it.
            paymentState.value = ErrorModel.NetworkError(app.getString(R.string.payment_no_connection)) to null
            onFinished()
        }
    }

    /** The redirect page (or the server) took the payment: the stored photo is marked bought and the paid order is shown. */
    fun onRedirectResult(transaction: Transaction, isOneClickOrder: Boolean = params.isExpressCheckout) {
        // Runs apart from showing the order, so the order may appear before the photo is marked
        // bought.
        viewModelScope.launch { photos.markBought(params.photoData.photoKey, transaction.seed) }
        // Shows the payment id when the transaction has one, else its seed. The amount is the
        // revenue in the document's currency.
        amountFlow.value = Order(isOneClickOrder, transaction.paymentId ?: transaction.seed, transaction.revenue.revenueDocumentCurrency.toFloat())
    }
}
