/*
 * Document type paired with its translation.
 */
package online.dravanor.visa.id.domain.models

data class DocumentTypeCategory(val documentType: String, val documentTypeTranslation: String) {
    /**
     * Uses documentType when the translation is empty.
     */
    val textValue: String
        get() = if (documentTypeTranslation.isEmpty()) documentType else documentTypeTranslation
}
