package repository

import java.util.Locale
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.comparators.DocumentTypeComparator

/** The document types, from the server. */
class DocumentRepository(private val api: ApiClient) {

    /** The type with this id in the device's language if the server has it so, else in any; null when unknown. */
    suspend fun getDocumentType(documentId: String): DocumentType? =
        api.documentTypes(Locale.getDefault().language).firstOrNull { it.documentId == documentId }
            ?: api.documentTypes("").firstOrNull { it.documentId == documentId }

    /**
     * This does the same lookup as getDocumentType, including the fallback to any language.
     */
    suspend fun fetchDocumentType(documentId: String): DocumentType? = getDocumentType(documentId)

    /** The types in the device's language (in any when the server has none in it), in the comparator's order. */
    suspend fun documentTypes(): List<DocumentType> {
        // An empty language asks the server for types in any language. That list is used only when
        // the device's language gives none.
        val language = Locale.getDefault().language
        // The comparator also gets the device's country, so the order depends on both language and
        // country.
        return api.documentTypes(language).ifEmpty { api.documentTypes("") }
            .sortedWith(DocumentTypeComparator(language, Locale.getDefault().country))
    }
}
