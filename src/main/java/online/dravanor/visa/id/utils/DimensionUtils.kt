package online.dravanor.visa.id.utils

import android.content.Context
import android.util.TypedValue

/** Conversions between the app's design units and pixels. */
object DimensionUtils {

    /** [value] density-independent pixels in pixels on this device. */
    fun dpToPx(value: Number, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics)
}
