/*
 * Serializable response holding a photo key and an integer status, converted field for field into
 * the domain UploadPhoto.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.UploadPhoto

@Serializable
data class UploadPhotoModel(
    val photoKey: String,
    val status: Int,
) {
    fun toUploadPhoto(): UploadPhoto {
        return UploadPhoto(photoKey, status)
    }
}
