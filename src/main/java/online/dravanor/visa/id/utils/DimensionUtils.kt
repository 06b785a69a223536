package online.dravanor.visa.id.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.annotation.StringRes

/** Sizes in dp turned into pixels, and the app's strings (with their remote translations). */
object DimensionUtils {

    fun Float.dpToPx(context: Context): Float = this * context.resources.displayMetrics.density

    fun Int.dpToPx(context: Context): Float = toFloat().dpToPx(context)

    @JvmStatic
    fun getString(context: Context, @StringRes id: Int): String = context.stringResource(id)

    fun getFormattedString(context: Context, @StringRes id: Int, vararg args: Any?): String =
        String.format(getString(context, id), *args)

    /** [text] with its first occurrence of [bold] in bold. */
    fun makeBold(context: Context, text: String, bold: String): CharSequence = SpannableString(text).apply {
        val start = text.indexOf(bold)
        if (start >= 0) setSpan(StyleSpan(Typeface.BOLD), start, start + bold.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
