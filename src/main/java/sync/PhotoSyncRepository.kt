package sync

import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.data.api.ApiClient

/** Keeps the server and the stored photos in step: where their status changes go, and their statuses. */
class PhotoSyncRepository(private val api: ApiClient, private val photos: PhotoRepository) {

    /** Sends the push token for these photos to the server, then stores their statuses from it. */
    suspend fun sync(keys: List<String>, token: String) {
        // The token is registered first. If that call throws, the statuses are not synced.
        api.registerPushToken(token, keys)
        photos.syncPhotos(keys)
    }
}
