package usecases

import dao.PhotoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import online.dravanor.visa.id.data.db.entities.PhotoWithStatus

/** The uploaded photos, not bought yet, that the after-upload promo was not sent for. */
class PhotoListUseCase(private val photoDao: PhotoDao) {
    /**
     * The DAO query runs on the IO dispatcher, off the caller's thread.
     */
    suspend fun execute(): List<PhotoWithStatus> = withContext(Dispatchers.IO) { photoDao.photosAwaitingAfterUploadPromo() }
}
