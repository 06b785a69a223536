/*
 * Holds optional splash results: a URL, a photo with document type and status, and a document type
 * to open, each null by default.
 */
package online.dravanor.visa.id.app.presentation.features.splash

import androidx.annotation.Keep
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoWithDocumentTypeAndStatus

@Keep
data class SplashStateSuccessParams(
    val url: String? = null,
    val photoWithDocumentType: PhotoWithDocumentTypeAndStatus? = null,
    val documentToOpen: DocumentType? = null
)
