/*
 * Binds the paypal_webview_layout layout, whose only looked-up child is progressBar2. inflate
 * creates the layout, and bind checks that one view, casts the root to LinearLayout and returns
 * both in the binding.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenvivia.androidapi.R;

import t2.a_2;

public final class PaypalWebviewLayoutBinding {
    private final LinearLayout rootView;

    public final ProgressBar progressBar2;

    private PaypalWebviewLayoutBinding(LinearLayout rootView,
            ProgressBar progressBar2) {
        this.rootView = rootView;
        this.progressBar2 = progressBar2;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PaypalWebviewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaypalWebviewLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind gets the layout root. When attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.paypal_webview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PaypalWebviewLayoutBinding bind(View rootView) {
        int id = R.id.progressBar2;
        ProgressBar progressBar2 = (ProgressBar) a_2.a(rootView, id);
        // With a single view, the check and the throw sit inline instead of in a labeled block.
        // The message names the progressBar2 id.
        if (progressBar2 == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new PaypalWebviewLayoutBinding((LinearLayout) rootView, progressBar2);
    }
}
