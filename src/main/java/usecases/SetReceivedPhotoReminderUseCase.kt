package usecases

import dao.PhotoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Records that the photo-received reminder was sent for a photo. */
class SetReceivedPhotoReminderUseCase(private val photoDao: PhotoDao) {
    /**
     * This runs on the IO dispatcher, and the DAO takes the id as an Int.
     */
    suspend fun setReminder(photoId: Long) = withContext(Dispatchers.IO) { photoDao.markPhotoReceivedReminderSent(photoId.toInt()) }
}
