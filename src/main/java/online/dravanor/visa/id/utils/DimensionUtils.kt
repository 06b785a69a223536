package online.dravanor.visa.id.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.StringRes

/** Resource helpers of the app's views: strings and dp-to-pixel sizes. */
object DimensionUtils {

    fun getString(context: Context, @StringRes resId: Int): String = context.getString(resId)

    /** [dp] in pixels of this screen; [round] rounds the result to whole pixels. */
    fun dpToPx(dp: Number, context: Context, round: Boolean = false): Float {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
        return if (round) Math.round(px).toFloat() else px
    }
}
