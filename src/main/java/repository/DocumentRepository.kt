package repository

import java.util.Locale
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.domain.models.DocumentType

/** The document types, from the server. */
class DocumentRepository(private val api: ApiClient) {

    /** The type with this id in the device's language if the server has it so, else in any; null when unknown. */
    suspend fun getDocumentType(documentId: String): DocumentType? =
        api.documentTypes(Locale.getDefault().language).firstOrNull { it.documentId == documentId }
            ?: api.documentTypes("").firstOrNull { it.documentId == documentId }

    suspend fun fetchDocumentType(documentId: String): DocumentType? = getDocumentType(documentId)
}
