package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.DocumentType

/**
 * No property has a default value, so every key must appear in the decoded data; the nullable ones
 * may carry null.
 */
@Serializable
data class DocumentTypeModel(
    val countryCode: String,
    val documentId: String,
    val documentName: String,
    val documentAlternativeName: String?,
    val documentType: String,
    val documentTypeTranslation: String?,
    val documentURL: String,
    val documentDimensions: String,
    val documentBackground: String,
    val printoutDimensions: String?,
    val printoutBackground: String?,
    val documentLanguage: String,
    val documentAppName: Int,
    val documentPriority: Int?,
    val numberOfPhotosOnPrintout: Int,
    val price: Float,
    val priceWithDelivery: Float?,
    val priceWithDelivery2: Float?,
    val priceWithDelivery3: Float?,
    val currency: String,
    val alternatives: List<DocumentAlternativeModel>?
)  {
    /**
     * Null alternative name and type translation become "", null priority becomes 0 and null
     * delivery prices become 0.0f, while the printout fields stay nullable.
     */
    fun toDocumentType(): DocumentType {
        // The numeric app name turns into text, so 5 becomes "5". Only the first alternative is
        // kept, and a null or empty list leaves both alternative fields null.
        return DocumentType(
            countryCode = countryCode,
            documentId = documentId,
            documentName = documentName,
            documentAlternativeName = documentAlternativeName ?: "",
            documentType = documentType,
            documentTypeTranslation = documentTypeTranslation ?: "",
            documentUrl = documentURL,
            documentBackground = documentBackground,
            documentDimensions = documentDimensions,
            printoutBackground = printoutBackground,
            printoutDimensions = printoutDimensions,
            documentLanguage = documentLanguage,
            documentPriority = documentPriority ?: 0,
            appName = documentAppName.toString(),
            numberOfPhotosOnPrintout = numberOfPhotosOnPrintout,
            price = price,
            priceWithDelivery = (priceWithDelivery ?: 0.0f),
            priceWithDelivery2 = (priceWithDelivery2 ?: 0.0f),
            priceWithDelivery3 = (priceWithDelivery3 ?: 0.0f),
            currency = currency,
            alternativeDocumentId = alternatives?.firstOrNull()?.documentId,
            alternativeDocumentName = alternatives?.firstOrNull()?.name
        )
    }
}
