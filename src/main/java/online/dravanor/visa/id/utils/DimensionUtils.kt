package online.dravanor.visa.id.utils

import android.content.Context
import android.os.Build
import android.util.TypedValue
import androidx.annotation.StringRes

/** Sizes and texts for views: dp to pixels, the app's (remotely translatable) strings. */
object DimensionUtils {

    fun dpToPx(dp: Number, context: Context, round: Boolean = false): Float {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
        return if (round) Math.round(px).toFloat() else px
    }

    fun getString(context: Context, @StringRes id: Int): String = context.stringResource(id)

    @JvmStatic
    fun resolveText(context: Context, @StringRes id: Int): String = getString(context, id)

    fun format(context: Context, @StringRes id: Int, vararg args: Any?): String = getString(context, id).format(*args)

    /** Google Pay needs Google's services, which Huawei's devices lack. */
    fun shouldHideGooglePay(): Boolean = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
}
