/*
 * Wraps a contact summary layout whose root is a LinearLayout and holds typed references to its
 * ten child views: seven text views for name, email, address, city, state, zip and country, an
 * edit button, and two nested LinearLayouts. Both inflate overloads end in bind. bind looks up
 * each child by its R.id in a fixed order, casts it to the declared type and passes the results to
 * the private constructor. A null lookup stops the search and throws a NullPointerException naming
 * that id, so a binding that is returned has every field set.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvivia.androidapi.R;

import t2.a_2;

public final class ContactInfoSummerizedViewComponentBinding {
    /**
     * Top of the bound tree; it stays private and is reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addressTextView;

    @NonNull
    public final TextView cityTextView;

    @NonNull
    public final TextView countryTextView;

    @NonNull
    public final Button editButton;

    @NonNull
    public final TextView emailTextView;

    @NonNull
    public final LinearLayout forFullBillingLinearLayout;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final TextView stateTextView;

    @NonNull
    public final LinearLayout zipAndCountryLinearLayout;

    @NonNull
    public final TextView zipTextView;

    /**
     * Private, so instances come only from bind, after every reference has passed its null check.
     */
    private ContactInfoSummerizedViewComponentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView addressTextView, @NonNull TextView cityTextView,
            @NonNull TextView countryTextView, @NonNull Button editButton,
            @NonNull TextView emailTextView, @NonNull LinearLayout forFullBillingLinearLayout,
            @NonNull TextView nameTextView, @NonNull TextView stateTextView,
            @NonNull LinearLayout zipAndCountryLinearLayout, @NonNull TextView zipTextView) {
        this.rootView = rootView;
        this.addressTextView = addressTextView;
        this.cityTextView = cityTextView;
        this.countryTextView = countryTextView;
        this.editButton = editButton;
        this.emailTextView = emailTextView;
        this.forFullBillingLinearLayout = forFullBillingLinearLayout;
        this.nameTextView = nameTextView;
        this.stateTextView = stateTextView;
        this.zipAndCountryLinearLayout = zipAndCountryLinearLayout;
        this.zipTextView = zipTextView;
    }

    /**
     * Returns the LinearLayout that bind received; when created through inflate, that is the top
     * view of the inflated layout.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes get no parent to build layout
     * params from until it is added to one.
     */
    @NonNull
    public static ContactInfoSummerizedViewComponentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactInfoSummerizedViewComponentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot and attaches by hand below, while a non-null parent
        // still supplies the layout params for the root.
        View root = inflater.inflate(R.layout.contact_info_summerized_view_component, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws with the root already added to the
        // parent.
        return bind(root);
    }

    /**
     * Each result of a_2.a is cast to its field's type, so a view with the right id but a
     * different class fails with ClassCastException rather than with the missing-view message.
     */
    @NonNull
    public static ContactInfoSummerizedViewComponentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // Any break leaves this block with id still holding the lookup that returned null;
        // reaching the return is the only way to avoid the exception.
        missingId: {
            id = R.id.addressTextView;
            TextView addressTextView = (TextView) a_2.a(rootView, id);
            if (addressTextView == null) {
                break missingId;
            }

            // Lookup order decides what is reported: if cityTextView and zipTextView are both
            // absent, the search stops at cityTextView and only that name appears in the message.
            id = R.id.cityTextView;
            TextView cityTextView = (TextView) a_2.a(rootView, id);
            if (cityTextView == null) {
                break missingId;
            }

            id = R.id.countryTextView;
            TextView countryTextView = (TextView) a_2.a(rootView, id);
            if (countryTextView == null) {
                break missingId;
            }

            id = R.id.editButton;
            Button editButton = (Button) a_2.a(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.emailTextView;
            TextView emailTextView = (TextView) a_2.a(rootView, id);
            if (emailTextView == null) {
                break missingId;
            }

            id = R.id.forFullBillingLinearLayout;
            LinearLayout forFullBillingLinearLayout = (LinearLayout) a_2.a(rootView, id);
            if (forFullBillingLinearLayout == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            TextView nameTextView = (TextView) a_2.a(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.stateTextView;
            TextView stateTextView = (TextView) a_2.a(rootView, id);
            if (stateTextView == null) {
                break missingId;
            }

            id = R.id.zipAndCountryLinearLayout;
            LinearLayout zipAndCountryLinearLayout = (LinearLayout) a_2.a(rootView, id);
            if (zipAndCountryLinearLayout == null) {
                break missingId;
            }

            id = R.id.zipTextView;
            TextView zipTextView = (TextView) a_2.a(rootView, id);
            if (zipTextView == null) {
                break missingId;
            }

            // bind needs a LinearLayout root; any other root type throws ClassCastException here,
            // after all ten children were found.
            return new ContactInfoSummerizedViewComponentBinding((LinearLayout) rootView,
                    addressTextView, cityTextView, countryTextView, editButton, emailTextView,
                    forFullBillingLinearLayout, nameTextView, stateTextView,
                    zipAndCountryLinearLayout, zipTextView);
        }
        // getResourceName gives the id in package:type/entry form, so the message shows a readable
        // name instead of the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
