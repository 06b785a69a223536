/*
 * Pairs a photo key with an integer status.
 */
package online.dravanor.visa.id.domain.models

data class UploadPhoto(
    val photoKey: String,
    val status: Int
)
