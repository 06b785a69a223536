package online.dravanor.visa.id.utils

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes

/** Screen units and the app's strings (with their remote translations) for views. */
object DimensionUtils {

    @JvmStatic
    fun getString(context: Context, @StringRes resId: Int): String = context.stringResource(resId)

    @JvmStatic
    fun getLocalizedString(context: Context, @StringRes resId: Int): String = context.stringResource(resId)

    @JvmStatic
    fun getLocalizedFormattedString(context: Context, @StringRes resId: Int, vararg args: Any?): String =
        String.format(context.stringResource(resId), *args)

    /** [value] dp in pixels; [scaled] takes it as sp (the user's font size). */
    fun dpToPx(value: Number, context: Context, scaled: Boolean = false): Float = TypedValue.applyDimension(
        if (scaled) TypedValue.COMPLEX_UNIT_SP else TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        context.resources.displayMetrics
    )

    fun convertDpToPx(value: Float, context: Context): Int = dpToPx(value, context).toInt()

    /** Hides the soft keyboard shown for [activity]'s window. */
    fun hideKeyboard(activity: Activity) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }
}
