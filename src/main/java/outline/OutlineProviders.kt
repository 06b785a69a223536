package outline

import android.content.Context
import android.view.ViewOutlineProvider
import online.dravanor.visa.id.utils.DimensionUtils.dpToPx

/** Outlines (shape and shadow) of the app's card-like views. */
object OutlineProviders {

    /** The view's bounds with corners of [radius] px. */
    fun roundedOutline(context: Context, radius: Float): ViewOutlineProvider = ShadowOutlineProvider(radius)

    /** The rounded outline of the bigger card behind a stacked image. */
    fun bigRectOutline(context: Context): ViewOutlineProvider = roundedOutline(context, 16.dpToPx(context))

    /** The rounded outline of the smaller card behind a stacked image. */
    fun smallRectOutline(context: Context): ViewOutlineProvider = roundedOutline(context, 12.dpToPx(context))

    /** The rounded outline of a text field, matching its background's corners. */
    fun createOutlineProvider(context: Context): ViewOutlineProvider = roundedOutline(context, 6.dpToPx(context))
    /** The view's background shape, for the form fields. */
    @JvmField
    val DEFAULT = Default()

    /**
     * An object with create, so Java reaches it as OutlineProviders.DEFAULT.create(context).
     */
    class Default {
        // Ignores the context. The outline follows the view's background drawable; without one, it
        // is a transparent rectangle the size of the view.
        fun create(context: Context): ViewOutlineProvider = ViewOutlineProvider.BACKGROUND
    }
}
