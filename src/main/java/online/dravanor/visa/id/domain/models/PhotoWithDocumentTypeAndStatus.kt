/*
 * Bundles a photo with its document type into one Parcelable value.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoWithDocumentTypeAndStatus(
    val photo: Photo,
    val documentType: DocumentType
) : Parcelable
