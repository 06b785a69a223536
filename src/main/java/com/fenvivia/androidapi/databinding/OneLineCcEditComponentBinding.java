/*
 * Gathers the ten child views of the one_line_cc_edit_component layout into public final fields,
 * so callers use them without repeated id lookups. The inflate overloads create the layout and
 * pass its root to bind. bind resolves each id in turn and stops at the first one whose result is
 * null, throwing with that id's resource name. Otherwise it builds the binding with every view in
 * place. The root must be a LinearLayout, because bind casts it to one.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivia.androidapi.R;

import t2.a_2;

public final class OneLineCcEditComponentBinding {
    /**
     * Reachable only through getRoot. It is the view passed to bind, not any parent the layout was
     * attached to.
     */
    private final LinearLayout rootView;

    public final ImageView cardIconImageView;

    public final EditText creditCardNumberEditText;

    public final TextView creditCardNumberErrorTextView;

    public final EditText cvvEditText;

    public final TextView cvvErrorTextView;

    public final LinearLayout cvvLinearLayout;

    public final EditText expEditText;

    public final TextView expErrorTextView;

    public final LinearLayout expLinearLayout;

    public final ImageButton moveToCcImageButton;

    private OneLineCcEditComponentBinding(LinearLayout rootView,
            ImageView cardIconImageView,
            EditText creditCardNumberEditText,
            TextView creditCardNumberErrorTextView,
            EditText cvvEditText, TextView cvvErrorTextView,
            LinearLayout cvvLinearLayout, EditText expEditText,
            TextView expErrorTextView, LinearLayout expLinearLayout,
            ImageButton moveToCcImageButton) {
        this.rootView = rootView;
        this.cardIconImageView = cardIconImageView;
        this.creditCardNumberEditText = creditCardNumberEditText;
        this.creditCardNumberErrorTextView = creditCardNumberErrorTextView;
        this.cvvEditText = cvvEditText;
        this.cvvErrorTextView = cvvErrorTextView;
        this.cvvLinearLayout = cvvLinearLayout;
        this.expEditText = expEditText;
        this.expErrorTextView = expErrorTextView;
        this.expLinearLayout = expLinearLayout;
        this.moveToCcImageButton = moveToCcImageButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OneLineCcEditComponentBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attaching, so the caller must
        // add getRoot() to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static OneLineCcEditComponentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout root itself, which bind needs.
        // When attachToParent is true the root is then added as the parent's last child, and a
        // null parent at that point throws a NullPointerException.
        View root = inflater.inflate(R.layout.one_line_cc_edit_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OneLineCcEditComponentBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each view is checked right after its lookup, so no later view is looked up once one is
        // missing. For example, a layout without both cvvEditText and expEditText reports only
        // cvvEditText.
        missingId: {
            id = R.id.cardIconImageView;
            ImageView cardIconImageView = (ImageView) a_2.a(rootView, id);
            if (cardIconImageView == null) {
                break missingId;
            }

            id = R.id.creditCardNumberEditText;
            EditText creditCardNumberEditText = (EditText) a_2.a(rootView, id);
            if (creditCardNumberEditText == null) {
                break missingId;
            }

            id = R.id.creditCardNumberErrorTextView;
            TextView creditCardNumberErrorTextView = (TextView) a_2.a(rootView, id);
            if (creditCardNumberErrorTextView == null) {
                break missingId;
            }

            id = R.id.cvvEditText;
            EditText cvvEditText = (EditText) a_2.a(rootView, id);
            if (cvvEditText == null) {
                break missingId;
            }

            id = R.id.cvvErrorTextView;
            TextView cvvErrorTextView = (TextView) a_2.a(rootView, id);
            if (cvvErrorTextView == null) {
                break missingId;
            }

            id = R.id.cvvLinearLayout;
            LinearLayout cvvLinearLayout = (LinearLayout) a_2.a(rootView, id);
            if (cvvLinearLayout == null) {
                break missingId;
            }

            id = R.id.expEditText;
            EditText expEditText = (EditText) a_2.a(rootView, id);
            if (expEditText == null) {
                break missingId;
            }

            id = R.id.expErrorTextView;
            TextView expErrorTextView = (TextView) a_2.a(rootView, id);
            if (expErrorTextView == null) {
                break missingId;
            }

            id = R.id.expLinearLayout;
            LinearLayout expLinearLayout = (LinearLayout) a_2.a(rootView, id);
            if (expLinearLayout == null) {
                break missingId;
            }

            id = R.id.moveToCcImageButton;
            ImageButton moveToCcImageButton = (ImageButton) a_2.a(rootView, id);
            if (moveToCcImageButton == null) {
                break missingId;
            }

            // Reached only when every lookup returned a non-null view, so the constructor never
            // receives a null field.
            return new OneLineCcEditComponentBinding((LinearLayout) rootView, cardIconImageView,
                    creditCardNumberEditText, creditCardNumberErrorTextView, cvvEditText,
                    cvvErrorTextView, cvvLinearLayout, expEditText, expErrorTextView,
                    expLinearLayout, moveToCcImageButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the int id into its package:type/entry form, which gives the
        // exception a readable name. A NullPointerException is the failure type used for a missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
