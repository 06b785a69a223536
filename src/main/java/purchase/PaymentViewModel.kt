package purchase

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.LiveEvent
import base.UiMessage
import com.braintreepayments.cardform.utils.CardType
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import network.NetworkState
import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.BuyWithTokenEvent
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PaymentMethod
import online.dravanor.visa.id.domain.models.PaymentService
import online.dravanor.visa.id.domain.models.PaymentServiceGateway
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.ProductType
import online.dravanor.visa.id.domain.models.PurchaseProductAnalyticsDetails
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.stringResource
import settings.AppSettings
import pricing.PriceFormatter

/**
 * The checkout: prices the order (with delivery and promo), picks the payment engine, turns a
 * payment method into an order to pay ([buyEvents]) and records a paid order with the server.
 */
class PaymentViewModel(
    private val photoData: PhotoData,
    private val isShipment: Boolean,
    private val documentType: DocumentType,
    private val photoCount: Int,
    private var promo: PromoModel?,
    private val app: Application,
    private val api: ApiClient,
    private val config: DomainUtils,
    private val prefs: AppSettings,
    private val photos: PhotoRepository,
) : ViewModel() {

    /** A paid order: whether the photo was shared, and the photo to show. */
    data class AmountEvent(val sharedPhoto: Boolean, val photoPath: String)

    data class ProcessingState(val processing: Boolean = false, val loadingAd: Boolean = false)

    /**
     * The channel is buffered, so an order sent while nothing collects waits there. receiveAsFlow
     * hands each order to one collector only.
     */
    private val buys = Channel<BuyWithTokenEvent>(Channel.BUFFERED)
    /**
     * This is an index into METHODS. It is 1, card, until the screen sets another.
     */
    private var paymentMethodType = 1

    val buyEvents: Flow<BuyWithTokenEvent> = buys.receiveAsFlow()
    val amountEvents = LiveEvent<AmountEvent>()
    val cvvVisible = MutableLiveData(true)
    val messages = MutableLiveData<UiMessage>()
    val processingState = MutableLiveData(ProcessingState())
    /**
     * This emits once per collection: the stored promo while it is active, otherwise null. An
     * expired promo is never offered.
     */
    val promos: Flow<PromoModel?> = flow { emit(prefs.currentPromo()?.takeIf { it.isPromoActive() }) }
    val selectedPaymentService = MutableStateFlow<PaymentService?>(null)

    /**
     * The new promo affects prices computed from now on. An order already sent keeps the price it
     * had.
     */
    fun applyPromo(promo: PromoModel) {
        this.promo = promo
    }

    fun clearProcessing() {
        processingState.value = ProcessingState()
    }

    /** The payment method chosen last time (0 PayPal, 1 card, 2 Google Pay), or -1. */
    fun getSelectedMethod(): Int = prefs.lastPaymentMethod()

    fun setPaymentMethodType(type: Int) {
        paymentMethodType = type
    }

    fun onPaymentUnavailable() {
        // The message tells "no connection" apart from the engine being unavailable while online.
        val text = if (NetworkState.isOnline()) R.string.payment_unavailable else R.string.payment_no_connection
        messages.value = UiMessage(app.stringResource(text))
    }

    /** The photos' price, less the promo's discount if [usePromo]. */
    fun priceFor(usePromo: Boolean): Float = discounted(photoData.price * photoCount, usePromo)

    /** The price with delivery, if the photo has one; without the promo if [withoutPromo]. */
    fun priceWithDelivery(withoutPromo: Boolean): Float? = photoData.priceWithDelivery?.let { discounted(it * photoCount, !withoutPromo) }

    /**
     * When usePromo is false or there is no promo, the formatter gets null and applies no
     * discount.
     */
    private fun discounted(price: Float, usePromo: Boolean): Float =
        PriceFormatter.applyPromo(price, promo?.takeIf { usePromo }, photoData.currency)

    /** Picks the engine for a method ("METHOD_CREDIT_CARD", ...) from the config's gateways; Braintree by default. */
    fun selectMethod(method: String) {
        // If the gateway config fails to decode or has no entry for the method, ids is null. The
        // engine then falls to Braintree.
        val ids = runCatching { Json.decodeFromString<PaymentServiceGateway>(config.config.paymentServiceGateway) }
            .getOrNull()?.paymentMethodsGateway?.get(method)
        // Only the first gateway listed for the method is used.
        selectedPaymentService.value = PaymentService.entries.firstOrNull { it.id == ids?.firstOrNull() } ?: PaymentService.ENGINE_BRAINTREE
    }

    /**
     * Before a method is picked, the engine is the config's default, matched by numeric id, and
     * otherwise Braintree.
     */
    private fun service(): PaymentService = selectedPaymentService.value
        ?: PaymentService.entries.firstOrNull { it.id.toLong() == config.config.paymentService } ?: PaymentService.ENGINE_BRAINTREE

    /**
     * The card type is derived from the number, and the e-mail is the one saved from the last
     * payment.
     */
    fun payWithCard(number: String, expMonth: String, expYear: String, cvv: String, postalCode: String?, holderName: String?, address: AddressModel?) =
        buy(PaymentMethod.CardPaymentMethod(number, expMonth, expYear, cvv, prefs.savedEmail, CardType.forCardNumber(number).name, address), address)

    fun payWithGooglePay(email: String) = buy(PaymentMethod.GooglePayPaymentMethod(email), null)

    fun payWithPayPal(email: String) = buy(PaymentMethod.PayPalPaymentMethod(email), null)

    /** Asks the server for a client token, with which the order goes out to be paid. */
    private fun buy(method: PaymentMethod, address: AddressModel?) {
        // Progress stays on after the order is sent. Here only fail turns it off.
        processingState.value = ProcessingState(processing = true)
        // A shipment uses the delivery price when the photo has one, otherwise the photos' price.
        // The promo applies to both. For example, a price of 4.99 for 2 photos gives 9.98 before
        // the discount.
        val price = (if (isShipment) priceWithDelivery(false) else null) ?: priceFor(true)
        viewModelScope.launch {
            try {
                // Because of Locale.US, the price is always written with a dot and two decimals,
                // for example "9.98", whatever the device's locale.
                val event = BuyWithTokenEvent(
                    token = api.clientToken().clientToken, paymentMethod = method,
                    products = listOf(PurchaseProductAnalyticsDetails(documentType, if (isShipment) ProductType.PRINTOUT else null, photoCount)),
                    price = String.format(Locale.US, "%.2f", price), currency = photoData.currency, paymentService = service().paymentService,
                    cardType = (method as? PaymentMethod.CardPaymentMethod)?.cardType, addressModel = address, photoKey = photoData.photoKey,
                    delivery = isShipment, quantity = photoCount, givenName = null, surname = null, clientRemarks = null, extraServiceIds = null,
                )
                // send suspends only while the buffer is full.
                buys.send(event)
            } catch (e: Exception) {
                // A failed client token request shows its message and ends the processing state.
                // No order is sent.
                fail(e)
            }
        }
    }

    /** Records the paid order with the server and marks the stored photo bought, then leads on to the paid photo. */
    fun submitPayment(
        size: Int, token: String, email: String, deviceData: String, needShipment: Boolean, reference: String?,
        billingFirstName: String?, paymentService: String, amount: Double, currencyText: String,
    ) {
        // Progress is not cleared on success. Only fail clears it.
        processingState.value = ProcessingState(processing = true)
        viewModelScope.launch {
            try {
                // Types 0 to 2 map to paypal, card and google_pay. Any other value is sent as
                // card.
                val transaction = api.postTransaction(photoData.photoKey, METHODS.getOrElse(paymentMethodType) { "card" }, needShipment, photoCount,
                    token, email, deviceData, reference, amount, currencyText)
                // The photo is marked bought only after the server accepted the transaction, and
                // it is stored with the seed the server returned.
                photos.markBought(photoData.photoKey, transaction.seed)
                prefs.saveEmail(email)
                // This runs only when the transaction and the local update both succeeded.
                amountEvents.value = AmountEvent(photoData.sharedPhoto, photoData.processedImageFilePath)
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    /** The server could not be reached or refused: its message shows and the buy button is back. */
    private fun fail(e: Exception) {
        // A failure without a message shows the generic "payment unavailable" text.
        messages.value = UiMessage(e.message ?: app.stringResource(R.string.payment_unavailable))
        clearProcessing()
    }

    private companion object {
        val METHODS = listOf("paypal", "card", "google_pay")
    }
}
