/*
 * Makes an animated vector drawable loop: each time a run ends, it posts a restart of the same
 * drawable to the given handler rather than restarting inside the callback.
 */
package online.dravanor.visa.id.app.presentation.components

import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

class IconAnimationCallback(
    private val handler: Handler,
    private val animatedDrawable: AnimatedVectorDrawableCompat,
) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable) {
        handler.post { restartAnimation(animatedDrawable) }
    }

    private fun restartAnimation(animatedDrawable: AnimatedVectorDrawableCompat) {
        animatedDrawable.start()
    }
}
