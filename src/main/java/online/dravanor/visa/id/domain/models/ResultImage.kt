/*
 * Pairs a photo key with an image string, integer status and info text.
 */
package online.dravanor.visa.id.domain.models

data class ResultImage(
    val photoKey: String,
    val image: String,
    val status: Int,
    val info: String,
)
