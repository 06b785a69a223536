@file:JvmName("ViewExtensions")

package extensions

import android.view.View

/** Sets the view's top margin and keeps the others. */
fun View.setTopMargin(top: Int) = setMargins(top = top)
