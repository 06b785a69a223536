/*
 * Groups three image paths and two on-device paths for one photo.
 */
package online.dravanor.visa.id.domain.models

data class PhotoImagesPaths(
    val imagePath: String,
    val printImagePath: String,
    val singlePrintImagePath: String,

    val imagePathOnDevice: String,
    val printImagePathOnDevice: String,
)
