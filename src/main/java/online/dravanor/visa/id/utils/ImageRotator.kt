/*
 * Decodes an image file into a bitmap and undoes the rotation recorded in the file's EXIF
 * orientation tag. decodeAndRotateFile can first set a sample size that targets 1024x1024. A file
 * that cannot be decoded raises InvalidFileException.
 */
package online.dravanor.visa.id.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.annotation.Keep

import imaging.BitmapUtils

import androidx.exifinterface.media.ExifInterface

import online.dravanor.visa.id.domain.exceptions.InvalidFileException

@Keep
class ImageRotator(val context: Context) {

    private fun rotateImage(img: Bitmap, degree: Float): Bitmap {
        return BitmapUtils.rotate(
            img, degree
        )
    }

    private fun rotateImageIfRequired(
        img: Bitmap,
        filePath: String
    ): Bitmap {
        val exif = ExifInterface(filePath)
        // A file without the tag reads as normal and is returned unrotated.
        val orientation: Int = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        // Only the 90, 180 and 270 degree rotations are undone; any other value, including
        // mirrored ones, leaves the bitmap unchanged.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90F)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180F)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270F)
            else -> img
        }
    }

    fun decodeAndRotateFile(
        filePath: String,
        options: BitmapFactory.Options = BitmapFactory.Options(),
        trySoftwareRescale: Boolean = false // When true, decode with a sample size for 1024x1024
    ): Bitmap {
        // The sample size is written into the options object passed in, so a caller's own options
        // are changed.
        if (trySoftwareRescale) {
            options.inSampleSize = ImageUtils.sampleSizeForFile(filePath, 1024, 1024)
        }
        // decodeFile returns null for unreadable or non-image files, which becomes
        // InvalidFileException.
        val img = BitmapFactory.decodeFile(
            filePath, options
        ) ?: throw InvalidFileException()
        return rotateImageIfRequired(img, filePath)
    }
}
