package deliveryform

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.ServerException
import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.Country
import online.dravanor.visa.id.domain.models.UsState
import settings.AppSettings

/**
 * The delivery address form V2: the server's countries and US states, what the user has entered,
 * the check of the zip code against the chosen state's prefixes, and the sending of the address.
 */
class DeliveryFormV2ViewModel(private val api: ApiClient, val preferences: AppSettings) : ViewModel() {

    /**
     * Both an empty stateCode and a null one count as no state (see getSelectedStateCode). The zip
     * is not kept here.
     */
    data class FormState(
        val name: String = "",
        val street: String = "",
        val city: String = "",
        val countryCode: String? = null,
        val stateCode: String? = null,
    )

    private val _formState = MutableStateFlow(FormState())
    val formState: StateFlow<FormState> = _formState

    private val countries = MutableLiveData<List<Country>>()
    val countriesLiveData: LiveData<List<Country>> = countries

    /**
     * Stays empty until the start request succeeds. It stays empty if the request fails.
     */
    private val usStates = MutableStateFlow<List<UsState>>(emptyList())

    /** The US states while the US is the chosen country, else none. */
    val statesFlow: Flow<List<UsState>> =
        combine(usStates, _formState) { states, form -> if (form.countryCode == US) states else emptyList() }
            .distinctUntilChanged()

    private val zipError = MutableStateFlow<Boolean?>(null)

    /** Whether the zip code belongs to the chosen state; null while it can't be judged. */
    val zipErrorFlow: StateFlow<Boolean?> = zipError

    /**
     * Buffered, so a send inside request does not wait for the screen to collect. Each value
     * reaches one collector once, unlike a StateFlow.
     */
    private val address = Channel<AddressModel>(Channel.BUFFERED)

    /** The address, once the server has taken it. */
    val addressFlow: Flow<AddressModel> = address.receiveAsFlow()

    private val toasts = Channel<String>(Channel.BUFFERED)
    val toastFlow: Flow<String> = toasts.receiveAsFlow()

    /** The address sent last time, to prefill the form. */
    val initialAddressFlow: Flow<AddressModel> = flow { preferences.deliveryAddress?.let { emit(it) } }

    init {
        // Countries are asked for first. If that call fails, the states are never asked for,
        // because request wraps both.
        viewModelScope.launch {
            request {
                // The device's language code, e.g. "de", is sent along. The list is sorted by name
                // for the spinner.
                countries.value = api.countries(Locale.getDefault().language).sortedBy { it.name }
                usStates.value = api.usStates()
            }
        }
    }

    fun setName(name: String) = _formState.update { it.copy(name = name) }

    fun setStreet(street: String) = _formState.update { it.copy(street = street) }

    fun setCity(city: String) = _formState.update { it.copy(city = city) }

    fun setCountry(countryCode: String) = _formState.update { it.copy(countryCode = countryCode) }

    fun setState(stateCode: String) = _formState.update { it.copy(stateCode = stateCode) }

    /**
     * An empty code gives null, like no state.
     */
    fun getSelectedStateCode(): String? = _formState.value.stateCode?.takeIf { it.isNotEmpty() }

    /**
     * Judges [zip] against the prefixes of the state [stateCode] when a state is chosen
     * ([hasState]) and enough of the zip is typed to compare.
     */
    fun validateZip(zip: String, stateCode: String, hasState: Boolean) {
        val prefixes = usStates.value.firstOrNull { it.stateCode == stateCode }?.zipCodePrefixes.orEmpty()
        // With prefixes "90" and "961": "9" gives null, since it is shorter than the shortest
        // prefix. "90" gives true, and "96" gives false until the third digit. isEmpty is checked
        // first because minOf throws on an empty list. A state not in the list has no prefixes and
        // gives null.
        zipError.value = if (!hasState || prefixes.isEmpty() || zip.length < prefixes.minOf { it.length }) {
            null
        } else {
            // True when the zip starts with one of the state's prefixes.
            prefixes.any { zip.startsWith(it) }
        }
    }

    /** Sends the address of [photoKey]'s printouts; on success it is kept and handed on by [addressFlow]. */
    fun submitDelivery(photoKey: String, name: String, street: String, zip: String, city: String, countryCode: String, state: String?) {
        val model = AddressModel(countryCode, name, street, city, zip, state)
        viewModelScope.launch {
            request {
                // The address is saved and handed on only after the server has taken it. On
                // failure neither happens and a toast is sent instead.
                api.postAddress(photoKey, model)
                preferences.deliveryAddress = model
                address.send(model)
            }
        }
    }

    /**
     * Only IOException and ServerException become toasts. Anything else, cancellation included,
     * propagates, so clearing the ViewModel still stops the request.
     */
    private suspend fun request(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: IOException) {
            toasts.send(e.message ?: e.javaClass.simpleName)
        } catch (e: ServerException) {
            toasts.send(e.message ?: "status ${e.status}")
        }
    }

    private companion object {
        const val US = "US"
    }
}
