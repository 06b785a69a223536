package outline

import android.content.Context
import android.view.ViewOutlineProvider

/** The outlines (and so the shadows) of the app's fields. */
enum class OutlineProviders {
    /** The view's background shape. */
    DEFAULT;

    fun create(context: Context): ViewOutlineProvider = ViewOutlineProvider.BACKGROUND
}
