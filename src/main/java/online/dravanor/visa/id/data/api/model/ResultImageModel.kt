/*
 * Serializable result for one image, converted into the domain ResultImage by toResultImage.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.ResultImage

@Serializable
data class ResultImageModel (
    val photoKey: String,
    val image: String,
    val status: Int,
    val info: String
) {
    /**
     * Copies all four fields by name into ResultImage, with no conversion or checks.
     */
    fun toResultImage(): ResultImage {
        return ResultImage(
            photoKey = photoKey,
            image = image,
            status = status,
            info = info
        )
    }
}
