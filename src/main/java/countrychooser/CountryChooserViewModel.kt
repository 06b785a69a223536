/*
 * Loads the server's countries once on creation, in the device language and sorted by name, and
 * checks the one whose code matches the saved country. state holds either the list or an error
 * message. choose saves the country, moves the check mark and sends the country as a one-time
 * event on uiState through a channel.
 */
package countrychooser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import online.dravanor.visa.id.app.presentation.features.countrychooser.CountryChooserPresentationModel
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.ServerException
import online.dravanor.visa.id.domain.models.Country
import settings.AppSettings

/**
 * The server's countries in the device language, the saved country checked. Choosing one saves it
 * and reports it once on [uiState].
 */
class CountryChooserViewModel(private val api: ApiClient, private val settings: AppSettings) : ViewModel() {

    data class State(val countries: List<CountryChooserPresentationModel> = emptyList(), val error: String? = null)

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state

    /**
     * A buffered channel delivers each choice once to one collector, and a choice made before
     * anyone collects is kept rather than dropped.
     */
    private val chosen = Channel<Country>(Channel.BUFFERED)
    val uiState: Flow<Country> = chosen.receiveAsFlow()

    init {
        viewModelScope.launch {
            try {
                // The saved code is read before the request so that each entry's checked flag can
                // be set while mapping.
                val saved = settings.getCountry()?.countryCode
                _state.value = State(
                    api.countries(Locale.getDefault().language).sortedBy { it.name }
                        .map { CountryChooserPresentationModel(it, it.countryCode == saved) }
                )
            } catch (e: IOException) {
                // An error replaces the whole state, so the country list is empty whenever error
                // is set.
                _state.value = State(error = e.message)
            } catch (e: ServerException) {
                _state.value = State(error = e.message)
            }
        }
    }

    fun choose(country: Country) {
        settings.setCountry(country)
        // Matching by country code checks only the entries with the chosen code and unchecks all
        // the rest, with no new request.
        _state.value = _state.value.copy(
            countries = _state.value.countries.map { it.copy(checked = it.country.countryCode == country.countryCode) }
        )
        chosen.trySend(country)
    }
}
