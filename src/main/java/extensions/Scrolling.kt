package extensions

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** Whether the whole view shows on screen. */
val View.isFullyVisible: Boolean
    get() {
        val rect = Rect()
        // The visible rect is the clipped part, so its size equals the view's only when nothing is
        // cut off.
        return getGlobalVisibleRect(rect) && rect.height() == height && rect.width() == width
    }

/** The scroll position of [scrollView] that puts this view (one of its descendants) at its top. */
fun View.scrollOffset(scrollView: ViewGroup): Int {
    val rect = Rect()
    getDrawingRect(rect)
    scrollView.offsetDescendantRectToMyCoords(this, rect)
    return rect.top
}
