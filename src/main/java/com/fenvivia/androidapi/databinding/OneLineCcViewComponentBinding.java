/*
 * Binds the one_line_cc_view_component layout. inflate creates the layout, and bind looks up its
 * three child views by id, casts the root to LinearLayout and returns them as final fields. A
 * missing child stops the lookup at that view and ends in a NullPointerException that names its
 * id.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivia.androidapi.R;

import t2.a_2;

public final class OneLineCcViewComponentBinding {
    private final LinearLayout rootView;

    public final ImageView cardIconImageView;

    public final TextView ccLastFourDigitsTextView;

    public final TextView expTextView;

    private OneLineCcViewComponentBinding(LinearLayout rootView,
            ImageView cardIconImageView,
            TextView ccLastFourDigitsTextView, TextView expTextView) {
        this.rootView = rootView;
        this.cardIconImageView = cardIconImageView;
        this.ccLastFourDigitsTextView = ccLastFourDigitsTextView;
        this.expTextView = expTextView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OneLineCcViewComponentBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout parameters from a
        // parent; callers add getRoot() themselves.
        return inflate(inflater, null, false);
    }

    public static OneLineCcViewComponentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and attaches afterwards, so bind always receives the layout root. An
        // attachToParent of true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.one_line_cc_view_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OneLineCcViewComponentBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.cardIconImageView;
            ImageView cardIconImageView = (ImageView) a_2.a(rootView, id);
            if (cardIconImageView == null) {
                break missingId;
            }

            id = R.id.ccLastFourDigitsTextView;
            TextView ccLastFourDigitsTextView = (TextView) a_2.a(rootView, id);
            if (ccLastFourDigitsTextView == null) {
                break missingId;
            }

            id = R.id.expTextView;
            TextView expTextView = (TextView) a_2.a(rootView, id);
            if (expTextView == null) {
                break missingId;
            }

            return new OneLineCcViewComponentBinding((LinearLayout) rootView, cardIconImageView,
                    ccLastFourDigitsTextView, expTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if cardIconImageView and ccLastFourDigitsTextView are found but expTextView is
        // not, id was last set to R.id.expTextView, and that name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
