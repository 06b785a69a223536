/*
 * Custom ConstraintLayout that fills itself with the splash layout when it is built from XML
 * attributes.
 */
package online.dravanor.visa.id.app.presentation.components.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import online.dravanor.visa.id.presentation.R;

/**
 * Layout of the Splash Screen.
 */
public final class SplashView extends ConstraintLayout {

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot true adds the inflated views as direct children of this view.
        LayoutInflater.from(context).inflate(R.layout.view_splash, this, true);
    }

}
