/*
 * Holds the V3 delivery form's state in one StateFlow. init loads the countries and US states,
 * edit changes the address, and submit validates the address, posts it under the photo's key and
 * stores it in settings. Every server call runs through request, which turns failures into message
 * and clears sending.
 */
package online.dravanor.visa.id.app.presentation.features.delivery.v3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.ServerException
import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.Country
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.UsState
import online.dravanor.visa.id.domain.models.promo.PromoModel
import settings.AppSettings

/** The fields of the delivery form V3. */
enum class DeliveryField { NAME, STREET, ZIP, CITY, STATE }

/** What the delivery form V3 shows: the server's lists, what is entered, its errors and the result. */
data class DeliveryFormV3UiState(
    val countries: List<Country> = emptyList(),
    val states: List<UsState> = emptyList(),
    val address: AddressModel = AddressModel("", "", "", "", "", null),
    val errors: Set<DeliveryField> = emptySet(),
    val sending: Boolean = false,
    val sent: AddressModel? = null,
    val message: String? = null,
    val promoPercent: Int = 0,
)

/**
 * The delivery form V3 of [photoData]'s printouts: prefilled with the last address (else the
 * chosen country, else the document's), checked as the V2 form checks it (every field required, a
 * US address needs its state and a zip code of that state), then sent to the server and kept.
 */
class DeliveryFormV3ViewModel(
    private val photoData: PhotoData,
    documentType: DocumentType,
    promo: PromoModel,
    private val api: ApiClient,
    private val settings: AppSettings,
) : ViewModel() {

    /**
     * Settings and the promo are read only once, here; a promo that is not active gives a percent
     * of 0.
     */
    private val state = MutableStateFlow(
        DeliveryFormV3UiState(
            address = settings.deliveryAddress ?: AddressModel(
                settings.selectedCountry?.countryCode ?: documentType.countryCode, "", "", "", "", null
            ),
            promoPercent = promo.promoDiscountPercent.toInt().takeIf { promo.isPromoActive() } ?: 0,
        )
    )
    val uiState: StateFlow<DeliveryFormV3UiState> = state

    init {
        // Countries come in the device language, sorted by name. Both lists are stored together,
        // so a failure in either call leaves both empty.
        request {
            val countries = api.countries(Locale.getDefault().language).sortedBy { it.name }
            val states = api.usStates()
            state.update { it.copy(countries = countries, states = states) }
        }
    }

    /**
     * The block gets the current address and returns the new one; any edit clears earlier errors
     * and message.
     */
    fun edit(change: AddressModel.() -> AddressModel) =
        state.update { it.copy(address = it.address.change(), errors = emptySet(), message = null) }

    fun submit() {
        val address = state.value.address
        val errors = errorsOf(address)
        state.update { it.copy(errors = errors) }
        // Errors are stored first, even when the set is empty, so a valid submit clears old ones;
        // a submit made while one is still sending posts nothing more.
        if (errors.isNotEmpty() || state.value.sending) return
        state.update { it.copy(sending = true) }
        request {
            api.postAddress(photoData.photoKey, address)
            // Saved only after the post succeeds, so the next form is prefilled with an address
            // the server accepted.
            settings.deliveryAddress = address
            state.update { it.copy(sent = address) }
        }
    }

    private fun errorsOf(address: AddressModel): Set<DeliveryField> = buildSet {
        if (address.name.isBlank()) add(DeliveryField.NAME)
        if (address.street.isBlank()) add(DeliveryField.STREET)
        if (address.postcode.isBlank()) add(DeliveryField.ZIP)
        if (address.city.isBlank()) add(DeliveryField.CITY)
        // While the states list is still empty, for example before it loads, every US address gets
        // a STATE error. A state with prefixes 94 and 95 marks zip 10001 as ZIP; a blank zip gets
        // ZIP only once, because the set drops the duplicate.
        if (address.countryCode == "US") {
            val usState = state.value.states.firstOrNull { it.stateCode == address.stateCode }
            if (usState == null) add(DeliveryField.STATE)
            else if (usState.zipCodePrefixes.isNotEmpty() && usState.zipCodePrefixes.none { address.postcode.startsWith(it) }) add(DeliveryField.ZIP)
        }
    }

    private fun request(block: suspend () -> Unit) = viewModelScope.launch {
        try {
            block()
        } catch (e: IOException) {
            // An exception without a message stores its class's simple name instead.
            state.update { it.copy(message = e.message ?: e.javaClass.simpleName) }
        } catch (e: ServerException) {
            state.update { it.copy(message = e.message) }
        } finally {
            // Runs for every outcome, the init load included, so sending does not stay true after
            // a call ends.
            state.update { it.copy(sending = false) }
        }
    }
}
