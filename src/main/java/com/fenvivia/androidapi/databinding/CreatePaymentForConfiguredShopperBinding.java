/*
 * Binds a layout whose root is a ConstraintLayout and whose only bound child is a ProgressBar.
 * inflate builds R.layout.create_payment_for_configured_shopper and passes it to bind. bind either
 * returns the binding or throws a NullPointerException naming progressBarLoadingData.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvivia.androidapi.R;

import t2.a_2;

public final class CreatePaymentForConfiguredShopperBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBarLoadingData;

    private CreatePaymentForConfiguredShopperBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progressBarLoadingData) {
        this.rootView = rootView;
        this.progressBarLoadingData = progressBarLoadingData;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreatePaymentForConfiguredShopperBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes get no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreatePaymentForConfiguredShopperBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; the parent, if present, only supplies layout params, and
        // the attach is done below.
        View root = inflater.inflate(R.layout.create_payment_for_configured_shopper, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreatePaymentForConfiguredShopperBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // With one lookup, the only break comes from progressBarLoadingData, so that is the only
        // id the message can name.
        missingId: {
            id = R.id.progressBarLoadingData;
            ProgressBar progressBarLoadingData = (ProgressBar) a_2.a(rootView, id);
            if (progressBarLoadingData == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new CreatePaymentForConfiguredShopperBinding((ConstraintLayout) rootView,
                    progressBarLoadingData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
