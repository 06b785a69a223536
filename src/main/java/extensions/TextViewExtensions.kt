@file:JvmName("TextViewExtensions")

package extensions

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/** Sets the given margins of the view and keeps the others. */
fun View.setMargins(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    // Views whose layout params carry no margins are left as they are.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    // Left and right margins stand in for start and end, so in right-to-left layouts start sets
    // the left margin.
    params.setMargins(start ?: params.leftMargin, top ?: params.topMargin, end ?: params.rightMargin, bottom ?: params.bottomMargin)
    layoutParams = params
}

/** Measures text as a TextView would draw it. */
object TextWidthUtils {

    /** The width in pixels of [text] in [typeface] at [sizeSp]. */
    @JvmStatic
    fun measureWidth(text: String, context: Context, typeface: Typeface?, sizeSp: Float): Float = Paint().apply {
        this.typeface = typeface
        // sp is converted with the display metrics, so the font scale counts as in a TextView.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, context.resources.displayMetrics)
    }.measureText(text)
}
