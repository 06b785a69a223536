/*
 * Loads the document types once at start, keeps them in memory and filters them locally for each
 * query, publishing the query, results and any load error in one StateFlow. A query typed before
 * loading ends filters an empty list, so the init block reruns it once the documents arrive.
 */
package searchmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import online.dravanor.visa.id.data.api.ServerException
import online.dravanor.visa.id.domain.models.DocumentType
import repository.DocumentRepository

/** Searches the server's document types by name, alternative name, type or country code. */
class SearchViewModel(private val documentRepository: DocumentRepository) : ViewModel() {

    data class SearchState(
        val query: String = "",
        val results: List<DocumentType> = emptyList(),
        val error: String? = null
    )

    private var documents = emptyList<DocumentType>()
    private val _state = MutableStateFlow(SearchState())
    val state: StateFlow<SearchState> = _state

    init {
        viewModelScope.launch {
            try {
                documents = documentRepository.documentTypes()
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
        // Splitting on spaces and dropping blanks turns " us  passport" into ["us", "passport"]. A
        // blank query gives no words, and all over no words is true, so every document matches.
        val words = query.lowercase().split(' ').filter { it.isNotBlank() }
        _state.value = _state.value.copy(
            query = query,
            results = documents.filter { type ->
                val text = listOf(type.documentName, type.documentAlternativeName, type.documentTypeTranslation, type.countryCode)
                    .joinToString(" ").lowercase()
                // A substring test on the joined, lowercased fields, so "pass" matches "Passport".
                words.all { it in text }
            }
        )
    }
}
