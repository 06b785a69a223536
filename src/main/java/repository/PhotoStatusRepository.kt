package repository

import dao.PhotoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The promo state of the stored photos. */
class PhotoStatusRepository(private val photoDao: PhotoDao) {

    /** Records that the after-upload promo was sent for the photo, so it is not sent again. */
    suspend fun updatePromoState(photoId: Int) = withContext(Dispatchers.IO) { photoDao.markAfterUploadPromoSent(photoId) }
}
