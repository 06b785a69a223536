package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** A rounded outline ([radius] px) inset by the given px on each side, so the shadow sits inside the view. */
class ShadowOutlineProvider(
    private val radius: Float,
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0,
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // Right and bottom count in from the far edges: a 100x40 view inset 4 on every side gets
        // (4, 4, 96, 36).
        outline.setRoundRect(left, top, view.width - right, view.height - bottom, radius)
    }
}
