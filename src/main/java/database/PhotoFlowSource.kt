package database

import dao.PhotoDao
import kotlinx.coroutines.flow.Flow
import online.dravanor.visa.id.data.db.entities.PhotoWithStatus

/** The stored photos with their statuses, as a flow that emits on every change. */
class PhotoFlowSource(private val photoDao: PhotoDao) {
    /**
     * Each change emits the whole list again, not just the rows that changed.
     */
    fun photos(): Flow<List<PhotoWithStatus>> = photoDao.photosWithStatus()
}
