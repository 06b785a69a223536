package imaging

import android.graphics.Rect
import android.graphics.RectF

/** Rectangles of the face checks. */
object RectUtils {

    /** Scales [rect] in place by [factor] about its centre. */
    fun scaleRect(rect: Rect, factor: Float) {
        // Width 100 at factor 1.2 gives dx 10, so 120 wide; truncation drops fractions, and
        // factors below 1 shrink.
        val dx = (rect.width() * (factor - 1) / 2).toInt()
        val dy = (rect.height() * (factor - 1) / 2).toInt()
        rect.inset(-dx, -dy)
    }

    /** Scales [rect] in place by [factor] about its centre. */
    fun scaleRectF(rect: RectF, factor: Float) {
        // Same as scaleRect, without rounding.
        rect.inset(-rect.width() * (factor - 1) / 2, -rect.height() * (factor - 1) / 2)
    }
}
