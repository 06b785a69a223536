package state

import online.dravanor.visa.id.domain.models.DocumentType

/** What the document product pages show: the document type, as the server has it now once loaded. */
data class ProductDetailsUiState(val documentType: DocumentType, val sessionId: String, val loading: Boolean = true)
