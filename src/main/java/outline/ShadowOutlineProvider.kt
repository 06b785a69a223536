package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** A rounded outline inset from the view's edges, so that its shadow shows around a card. */
class ShadowOutlineProvider(
    private val radius: Float,
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0,
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(left, top, view.width - right, view.height - bottom, radius)
    }
}
