package online.dravanor.visa.id.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect

import androidx.annotation.Keep

import kotlin.math.max

@Keep
class PhotoCropping(val context: Context) {
    fun cropToFace(bitmapPhoto: Bitmap, rect: Rect, inSampleSize: Int): Bitmap {
        val bitmapConvertedToARGB =
            bitmapPhoto.takeIf { it.config == Bitmap.Config.ARGB_8888 }
                ?: bitmapPhoto.copy(Bitmap.Config.ARGB_8888, false)
        if (bitmapConvertedToARGB != bitmapPhoto) {
            bitmapPhoto.recycle()
        }

        // Rect coordinates are divided by inSampleSize, so the crop origin is multiplied back, for
        // example centerX 100, width 40 and factor 2 give left 80.
        val targetLeft = max(rect.centerX() - rect.width() * 1.5, 0.0).toInt() * inSampleSize
        val targetTop = max(rect.centerY() - rect.height() * 2, 0) * inSampleSize
        var targetWidth = rect.width() * 3 * inSampleSize
        // Width and height are only trimmed at the right and bottom edges; the left and top were
        // already clamped to zero.
        if (targetLeft + targetWidth > bitmapConvertedToARGB.width) {
            // We need to shrink the targetWidth because we are out of range
            val diffW = (targetLeft + targetWidth) - bitmapConvertedToARGB.width
            targetWidth -= diffW
        }
        var targetHeight = rect.height() * 4 * inSampleSize
        if (targetTop + targetHeight > bitmapConvertedToARGB.height) {
            // We need to shrink the targetHeight because we are out of range
            val diffH = (targetTop + targetHeight) - bitmapConvertedToARGB.height
            targetHeight -= diffH
        }

        val croppedBitmap = Bitmap.createBitmap(
            bitmapConvertedToARGB, targetLeft, targetTop, targetWidth, targetHeight
        )
        // Bitmap.createBitmap can return the source itself when the region covers it all, so it is
        // recycled only when a new bitmap was made.
        if (croppedBitmap != bitmapConvertedToARGB) {
            bitmapConvertedToARGB.recycle()
        }
        return ImageUtils.resizeToMax(croppedBitmap, 1920)
    }

    // Scales the photo, then crops a region at most the original width and the given
    // fraction of the scaled height, placed towards the bottom
    fun cropToHeight(bitmapPhoto: Bitmap, localPercentScaleDown: Float, finalScaleDown: Float): Bitmap {
        val bitmapConvertedToARGB =
            bitmapPhoto.takeIf { it.config == Bitmap.Config.ARGB_8888 }
                ?: bitmapPhoto.copy(Bitmap.Config.ARGB_8888, false)
        if (bitmapConvertedToARGB != bitmapPhoto) {
            bitmapPhoto.recycle()
        }
        val widthBeforeScale = bitmapConvertedToARGB.width
        val heightBeforeScale = bitmapConvertedToARGB.height
        val bitmapScaleDown = Bitmap.createScaledBitmap(
            bitmapConvertedToARGB,
            (bitmapConvertedToARGB.width * finalScaleDown).toInt(),
            (bitmapConvertedToARGB.height * finalScaleDown).toInt(),
            true
        )
        val newHeight = (bitmapScaleDown.height * localPercentScaleDown).toInt()
        // Scaled up, the region is the original size centred in the scaled photo; scaled down, the
        // whole scaled width and its bottom.
        val widthDiff = max(bitmapScaleDown.width - widthBeforeScale, 0)
        val heightDiff = max((bitmapScaleDown.height - heightBeforeScale) / 2, 0)
        val croppedBitmap = Bitmap.createBitmap(
            bitmapScaleDown,
            widthDiff / 2,
            bitmapScaleDown.height - newHeight - heightDiff,
            bitmapScaleDown.width - widthDiff,
            newHeight
        )
        if (croppedBitmap != bitmapScaleDown) {
            bitmapScaleDown.recycle()
        }
        return croppedBitmap
    }
}
