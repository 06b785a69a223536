package local

import dao.PhotoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import online.dravanor.visa.id.app.presentation.features.pushnotifications.models.PushPhotoStatus
import online.dravanor.visa.id.data.db.entities.PhotoStatusEntity

/** Writes the statuses of a status push into the stored photo's status row. */
class PhotoStatusUpdater(private val photoDao: PhotoDao) {

    /** Statuses the push leaves empty keep their stored value; a photo not stored here is skipped. */
    suspend fun update(status: PushPhotoStatus) = withContext(Dispatchers.IO) {
        // A push without a photoKey, or for a photo not stored here, writes nothing.
        val stored = status.photoKey?.let { photoDao.getPhotoWithStatus(it) } ?: return@withContext
        // With no status row yet, a new one is tied to the stored photo's id.
        val row = stored.photoStatus ?: PhotoStatusEntity().also { it.photoId = stored.photo.id }
        if (status.paymentStatus.isNotEmpty()) row.paymentStatus = status.paymentStatus
        if (status.printStatus.isNotEmpty()) row.printStatus = status.printStatus
        if (status.helpdeskStatus.isNotEmpty()) row.helpdeskStatus = status.helpdeskStatus
        // Runs even when every status was empty, saving the row unchanged.
        photoDao.saveStatus(row)
    }
}
