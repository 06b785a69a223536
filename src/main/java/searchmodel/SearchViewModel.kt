package searchmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.ServerException
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.comparators.DocumentTypeComparator

/** Searches the server's document types by name, alternative name, type or country code. */
class SearchViewModel(private val api: ApiClient) : ViewModel() {

    data class SearchState(
        val query: String = "",
        val results: List<DocumentType> = emptyList(),
        val error: String? = null
    )

    private val documents = MutableStateFlow<List<DocumentType>>(emptyList())
    private val _state = MutableStateFlow(SearchState())
    val state: StateFlow<SearchState> = _state

    init {
        viewModelScope.launch {
            try {
                val language = Locale.getDefault().language
                documents.value = api.documentTypes(language).ifEmpty { api.documentTypes("") }
                    .sortedWith(DocumentTypeComparator(language, Locale.getDefault().country))
                search(_state.value.query)
            } catch (e: IOException) {
                _state.value = _state.value.copy(error = e.message)
            } catch (e: ServerException) {
                _state.value = _state.value.copy(error = e.message)
            }
        }
    }

    /** An empty query lists every document; otherwise each word must appear in one of the fields. */
    fun search(query: String) {
        val words = query.lowercase().split(' ').filter { it.isNotBlank() }
        _state.value = _state.value.copy(
            query = query,
            results = documents.value.filter { type ->
                val text = listOf(type.documentName, type.documentAlternativeName, type.documentTypeTranslation, type.countryCode)
                    .joinToString(" ").lowercase()
                words.all { it in text }
            }
        )
    }
}
