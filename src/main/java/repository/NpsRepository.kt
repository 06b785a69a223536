package repository

import online.dravanor.visa.id.data.api.ApiClient

/** Sends the user's NPS answer (stars for a photo) to the server. */
class NpsRepository(private val api: ApiClient) {
    /**
     * Failures of the call reach the caller unchanged.
     */
    suspend fun postNps(photoId: Int, photoKey: String, stars: Int) = api.postNps(photoId, photoKey, stars)
}
