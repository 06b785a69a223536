package imaging

import android.graphics.Bitmap
import android.graphics.Matrix

/** Bitmap operations of the photo path. */
object BitmapUtils {

    /** A copy of [bitmap] turned clockwise by [degrees]. */
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
}
