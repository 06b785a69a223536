package usecases

import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.domain.models.PhotoWithDocumentTypeAndStatus

/** The stored photo with this id and its document type, or null. */
class GetStoredPhotoUseCase(private val photos: PhotoRepository) {
    /**
     * Returns null when no stored photo has this id.
     */
    suspend fun getPhoto(id: Int): PhotoWithDocumentTypeAndStatus? = photos.findById(id)
}
