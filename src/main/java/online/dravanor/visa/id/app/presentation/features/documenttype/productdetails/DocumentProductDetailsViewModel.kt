package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import online.dravanor.visa.id.data.api.ServerException
import online.dravanor.visa.id.domain.models.DocumentType
import repository.DocumentRepository
import state.ProductDetailsUiState

/**
 * The document product pages (details, online application, personal printing, printout delivery):
 * the document type they were opened with, refreshed from the server so its prices are current.
 */
class DocumentProductDetailsViewModel(
    sessionId: String,
    documentType: DocumentType,
    private val documents: DocumentRepository
) : ViewModel() {

    private val _state = MutableStateFlow(ProductDetailsUiState(documentType, sessionId))
    val state: StateFlow<ProductDetailsUiState> = _state

    fun state(): StateFlow<ProductDetailsUiState> = state

    init {
        viewModelScope.launch {
            val current = try {
                documents.getDocumentType(documentType.documentId)
            } catch (e: IOException) {
                null
            } catch (e: ServerException) {
                null
            }
            _state.value = _state.value.copy(documentType = current ?: documentType, loading = false)
        }
    }
}
