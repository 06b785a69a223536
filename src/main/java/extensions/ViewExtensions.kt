@file:JvmName("ViewExtensions")

package extensions

import android.view.View
import android.view.ViewGroup

/** Sets the margins given; the others stay. */
fun View.setMargins(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = start ?: params.marginStart
    params.topMargin = top ?: params.topMargin
    params.marginEnd = end ?: params.marginEnd
    params.bottomMargin = bottom ?: params.bottomMargin
    layoutParams = params
}

fun View.setTopMargin(top: Int) = setMargins(top = top)
