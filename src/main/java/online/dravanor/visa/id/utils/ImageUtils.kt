package online.dravanor.visa.id.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Sizes of the photos that the photo path decodes and crops. */
object ImageUtils {

    /**
     * The largest power of two by which a [width] x [height] image can be sampled down and still
     * cover [targetWidth] x [targetHeight] (1 when it is already smaller).
     */
    fun sampleSize(width: Int, height: Int, targetWidth: Int, targetHeight: Int): Int {
        // Targets must be above zero. With a target of 0 the condition never fails.
        var size = 1
        // 4000x3000 to 1000x750: 2 fits (2000x1500) and 4 fits (1000x750). At 8 the width is 500,
        // so the result is 4.
        while (width / (size * 2) >= targetWidth && height / (size * 2) >= targetHeight) size *= 2
        return size
    }

    /** [sampleSize] for the image file at [path], read from its header only. */
    fun sampleSizeForFile(path: String, targetWidth: Int, targetHeight: Int): Int {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Only the size is read and no pixels are loaded. For an unreadable file outWidth and
        // outHeight stay -1, and the result is 1.
        BitmapFactory.decodeFile(path, bounds)
        return sampleSize(bounds.outWidth, bounds.outHeight, targetWidth, targetHeight)
    }

    /** [bitmap] scaled down, keeping its proportions, so that its longer side is at most [max]. */
    fun resizeToMax(bitmap: Bitmap, max: Int): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        // Returns the same instance, not a copy, when it already fits.
        if (longer <= max) return bitmap
        val scale = max.toFloat() / longer
        // 4000x3000 with max 1000: the scale is 0.25, giving 1000x750. Sizes are truncated, and
        // filtering is on.
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    }
}
