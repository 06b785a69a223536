/*
 * Binds a screen layout with a ConstraintLayout root and five named children: a FrameLayout, an
 * ImageButton, a RelativeLayout, a TextView and a ProgressBar. The inflate overloads build
 * R.layout.credit_card_activity and hand it to bind. bind resolves the children in a fixed order
 * and builds the binding only when all five are present. Otherwise it throws a
 * NullPointerException naming the first id that returned null.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvivia.androidapi.R;

import t2.a_2;

public final class CreditCardActivityBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only the FrameLayout itself is bound; the binding holds no references to anything inside it.
     */
    @NonNull
    public final FrameLayout creditCardFrameLayout;

    @NonNull
    public final ImageButton hamburgerButton;

    @NonNull
    public final RelativeLayout headerRelativeLayout;

    @NonNull
    public final TextView headerTextView;

    @NonNull
    public final ProgressBar payProgressBar;

    /**
     * Private, so instances come only from bind once all five lookups have succeeded.
     */
    private CreditCardActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout creditCardFrameLayout, @NonNull ImageButton hamburgerButton,
            @NonNull RelativeLayout headerRelativeLayout, @NonNull TextView headerTextView,
            @NonNull ProgressBar payProgressBar) {
        this.rootView = rootView;
        this.creditCardFrameLayout = creditCardFrameLayout;
        this.hamburgerButton = hamburgerButton;
        this.headerRelativeLayout = headerRelativeLayout;
        this.headerTextView = headerTextView;
        this.payProgressBar = payProgressBar;
    }

    /**
     * Returns the ConstraintLayout that bind received.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreditCardActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreditCardActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; a given parent is used only for layout params before the
        // manual attach.
        View root = inflater.inflate(R.layout.credit_card_activity, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreditCardActivityBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // Any null result breaks to the throw below with id unchanged, so the first missing view
        // in this order is the one reported.
        missingId: {
            id = R.id.creditCardFrameLayout;
            FrameLayout creditCardFrameLayout = (FrameLayout) a_2.a(rootView, id);
            if (creditCardFrameLayout == null) {
                break missingId;
            }

            // The message uses the resource name, so a missing button reads as hamburger_button,
            // not as the hamburgerButton field name.
            id = R.id.hamburger_button;
            ImageButton hamburgerButton = (ImageButton) a_2.a(rootView, id);
            if (hamburgerButton == null) {
                break missingId;
            }

            id = R.id.headerRelativeLayout;
            RelativeLayout headerRelativeLayout = (RelativeLayout) a_2.a(rootView, id);
            if (headerRelativeLayout == null) {
                break missingId;
            }

            id = R.id.headerTextView;
            TextView headerTextView = (TextView) a_2.a(rootView, id);
            if (headerTextView == null) {
                break missingId;
            }

            id = R.id.payProgressBar;
            ProgressBar payProgressBar = (ProgressBar) a_2.a(rootView, id);
            // If only payProgressBar is missing, the four earlier lookups still ran, and their
            // results are discarded when the exception is thrown.
            if (payProgressBar == null) {
                break missingId;
            }

            // bind requires a ConstraintLayout root; another type throws ClassCastException at
            // this cast.
            return new CreditCardActivityBinding((ConstraintLayout) rootView,
                    creditCardFrameLayout, hamburgerButton, headerRelativeLayout, headerTextView,
                    payProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
