package outline

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** The outlines (and so the elevation shadows) of the app's rounded views. */
object OutlineProviders {

    private const val EDIT_TEXT_RADIUS_DP = 6f

    /** The rounded outline of a text field, matching its background's corners. */
    fun createOutlineProvider(context: Context): ViewOutlineProvider {
        val radius = EDIT_TEXT_RADIUS_DP * context.resources.displayMetrics.density
        return object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
}
