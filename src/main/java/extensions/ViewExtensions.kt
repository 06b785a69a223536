@file:JvmName("ViewExtensions")

package extensions

import android.graphics.Rect
import android.view.View
import android.widget.ScrollView

/** Sets the view's top margin and keeps the others. */
fun View.setTopMargin(top: Int) = setMargins(top = top)

/** True when some of the view is inside the window's visible area. */
fun View.isVisibleOnScreen(): Boolean = isShown && getGlobalVisibleRect(Rect())

/** The scroll position of [scrollView] that brings this view (one of its descendants) to the top. */
fun View.scrollYFor(scrollView: ScrollView): Int = scrollOffset(scrollView)
