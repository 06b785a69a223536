package online.dravanor.visa.id.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import androidx.annotation.StringRes
import extensions.hideKeyboard

/** Screen units and the app's strings (with their remote translations) for views. */
object DimensionUtils {

    /**
     * Goes through stringResource, so a remote translation replaces the resource text.
     */
    @JvmStatic
    fun getString(context: Context, @StringRes resId: Int): String = context.stringResource(resId)

    /**
     * The same lookup as getString; both use the remote translation first.
     */
    @JvmStatic
    fun getLocalizedString(context: Context, @StringRes resId: Int): String = context.stringResource(resId)

    /**
     * Always formats, even with no args, so a literal percent sign in the text must be written as
     * %%. Numbers follow the device's default locale.
     */
    @JvmStatic
    fun getLocalizedFormattedString(context: Context, @StringRes resId: Int, vararg args: Any?): String =
        String.format(context.stringResource(resId), *args)

    /**
     * Same as getLocalizedFormattedString: the remote text, always passed through String.format.
     */
    fun getFormattedString(context: Context, @StringRes id: Int, vararg args: Any?): String =
        String.format(getString(context, id), *args)

    /** [text] with its first occurrence of [bold] in bold. */
    fun makeBold(context: Context, text: String, bold: String): CharSequence = SpannableString(text).apply {
        // Case-sensitive. A -1 leaves the text without any span.
        val start = text.indexOf(bold)
        // Exclusive on both ends, so text typed at either edge of the span is not bold.
        if (start >= 0) setSpan(StyleSpan(Typeface.BOLD), start, start + bold.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** [value] dp in pixels; [scaled] takes it as sp (the user's font size). */
    @JvmOverloads
    fun dpToPx(value: Number, context: Context, scaled: Boolean = false): Float = TypedValue.applyDimension(
        if (scaled) TypedValue.COMPLEX_UNIT_SP else TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        context.resources.displayMetrics
    )

    /**
     * Receiver form for imports such as `16.dpToPx(context)`; always dp, never sp.
     */
    fun Float.dpToPx(context: Context): Float = dpToPx(this, context, false)

    fun Int.dpToPx(context: Context): Float = dpToPx(this, context, false)

    /**
     * Truncates toward zero: 1.5 dp at density 2.625 is 3.9375 px, which gives 3.
     */
    fun convertDpToPx(value: Float, context: Context): Int = dpToPx(value, context).toInt()

    /**
     * The same remote-first lookup as getString.
     */
    @JvmStatic
    fun resolveText(context: Context, @StringRes id: Int): String = getString(context, id)

    /**
     * Formats in the default locale; a lone % throws.
     */
    fun format(context: Context, @StringRes id: Int, vararg args: Any?): String = getString(context, id).format(*args)

    /** Google Pay needs Google's services, which Huawei's devices lack. */
    fun shouldHideGooglePay(): Boolean = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
    /** Hides the soft keyboard shown for [activity]'s window. */
    fun hideKeyboard(activity: Activity) = activity.window.decorView.hideKeyboard()
}
