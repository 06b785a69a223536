@file:JvmName("ViewExtensions")

package extensions

import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import androidx.fragment.app.Fragment

/** Sets the view's top margin and keeps the others. */
fun View.setTopMargin(top: Int) = setMargins(top = top)

/** Hides the soft keyboard that this view (an EditText) may have opened. */
fun View.hideKeyboard() {
    (context.getSystemService(InputMethodManager::class.java))?.hideSoftInputFromWindow(windowToken, 0)
}

/** Hides the soft keyboard of the fragment's window, through [view]. */
fun Fragment.hideKeyboard(view: View) = view.hideKeyboard()

/** True when some of the view is inside the window's visible area. */
fun View.isVisibleOnScreen(): Boolean = isShown && getGlobalVisibleRect(Rect())

/** The scroll position of [scrollView] that brings this view (one of its descendants) to the top. */
fun View.scrollYFor(scrollView: ScrollView): Int {
    var y = top
    var parent = parent
    while (parent is View && parent !== scrollView) {
        y += parent.top
        parent = parent.parent
    }
    return y
}
