package online.dravanor.visa.id.app.presentation.features.gift;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;

/**
 * Runs a one-time circular reveal from the bottom-right corner of the view on its next layout.
 */
public final class RevealOnLayoutListener implements View.OnLayoutChangeListener {

	public final View view;

	public RevealOnLayoutListener(View view) {
		this.view = view;
	}

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // It is removed first so that later layout passes do not restart the animation.
        v.removeOnLayoutChangeListener(this);

        // Compute the final radius (the radius of the expanded reveal animation)
        // from the new width and height.
        int finalRadius = (int) (Math.hypot(right - left, bottom - top));

        // Create the animator, setting the initial reveal radius to 0 so the view is initially
        // completely hidden.
        Animator reveal = ViewAnimationUtils.createCircularReveal(v, right - left, bottom - top, 0, finalRadius);
		// A decelerate factor of 2 slows the end of the reveal more than the default factor. The
		// reveal runs for one second.
		reveal.setInterpolator(new DecelerateInterpolator(2f));
        reveal.setDuration(1000L);
        reveal.start();
    }

}
