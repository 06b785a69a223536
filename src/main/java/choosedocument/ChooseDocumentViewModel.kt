/*
 * Loads the document types once, as soon as the view model is created, and publishes them on state
 * with loading set to false. A failed request ends with an empty list rather than an error, so the
 * screen cannot tell a failure from having no documents.
 */
package choosedocument

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.dravanor.visa.id.domain.models.DocumentType
import repository.DocumentRepository

/** The documents that the onboarding offers to choose from, from the server; [source] opened it. */
class ChooseDocumentViewModel(val source: String?, documents: DocumentRepository) : ViewModel() {

    /**
     * loading starts true, so the screen shows progress until the one load in init has finished.
     */
    data class State(val documents: List<DocumentType> = emptyList(), val loading: Boolean = true)

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            val list = runCatching { documents.documentTypes() }.getOrDefault(emptyList())
            mutableState.value = State(list, loading = false)
        }
    }
}
