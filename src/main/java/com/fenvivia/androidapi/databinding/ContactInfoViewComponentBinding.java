/*
 * Binds a contact-entry form whose root is a LinearLayout and gives typed access to thirteen
 * children: six TextInputLayout views, six TextInputEditText fields for name, email, address,
 * city, state and zip, and an ImageButton for country. The inflate overloads build
 * R.layout.contact_info_view_component and pass it to bind. bind resolves each child by id, casts
 * it and stops with a NullPointerException naming the first id it could not find. Only a full set
 * reaches the private constructor, so every field of a returned binding is non-null and fixed to
 * that one view tree.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvivia.androidapi.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import t2.a_2;

public final class ContactInfoViewComponentBinding {
    /**
     * Private root; callers get it through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton countryImageButton;

    @NonNull
    public final TextInputEditText inputAddress;

    @NonNull
    public final TextInputEditText inputCity;

    @NonNull
    public final TextInputEditText inputEmail;

    /**
     * The Material TextInputLayout views are stored apart from the TextInputEditText fields with
     * matching names, so either one can be reached directly without walking the tree.
     */
    @NonNull
    public final TextInputLayout inputLayoutAddress;

    @NonNull
    public final TextInputLayout inputLayoutCity;

    @NonNull
    public final TextInputLayout inputLayoutEmail;

    @NonNull
    public final TextInputLayout inputLayoutName;

    @NonNull
    public final TextInputLayout inputLayoutState;

    @NonNull
    public final TextInputLayout inputLayoutZip;

    @NonNull
    public final TextInputEditText inputName;

    @NonNull
    public final TextInputEditText inputState;

    @NonNull
    public final TextInputEditText inputZip;

    /**
     * Private, so the only path to an instance is bind, after all thirteen lookups succeed.
     */
    private ContactInfoViewComponentBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton countryImageButton, @NonNull TextInputEditText inputAddress,
            @NonNull TextInputEditText inputCity, @NonNull TextInputEditText inputEmail,
            @NonNull TextInputLayout inputLayoutAddress, @NonNull TextInputLayout inputLayoutCity,
            @NonNull TextInputLayout inputLayoutEmail, @NonNull TextInputLayout inputLayoutName,
            @NonNull TextInputLayout inputLayoutState, @NonNull TextInputLayout inputLayoutZip,
            @NonNull TextInputEditText inputName, @NonNull TextInputEditText inputState,
            @NonNull TextInputEditText inputZip) {
        this.rootView = rootView;
        this.countryImageButton = countryImageButton;
        this.inputAddress = inputAddress;
        this.inputCity = inputCity;
        this.inputEmail = inputEmail;
        this.inputLayoutAddress = inputLayoutAddress;
        this.inputLayoutCity = inputLayoutCity;
        this.inputLayoutEmail = inputLayoutEmail;
        this.inputLayoutName = inputLayoutName;
        this.inputLayoutState = inputLayoutState;
        this.inputLayoutZip = inputLayoutZip;
        this.inputName = inputName;
        this.inputState = inputState;
        this.inputZip = inputZip;
    }

    /**
     * Returns the LinearLayout passed to bind, which is the inflated layout's top view when
     * inflate was used.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout_ attributes have no parent to produce layout params
     * from.
     */
    @NonNull
    public static ContactInfoViewComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactInfoViewComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; a supplied parent is used only for layout params, and
        // attaching happens in the next step.
        View root = inflater.inflate(R.layout.contact_info_view_component, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing child throws after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Lookups run in this order: the button, three edit fields, all six layouts, then the last
     * three edit fields. If input_layout_zip and input_name are both missing, only
     * input_layout_zip is named, because the search stops at the first null.
     */
    @NonNull
    public static ContactInfoViewComponentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // A break from any lookup skips the return and falls to the throw below, with id still set
        // to the view that was not found.
        missingId: {
            id = R.id.countryImageButton;
            // A view found under this id but of another class throws ClassCastException at this
            // cast, not the missing-view message.
            ImageButton countryImageButton = (ImageButton) a_2.a(rootView, id);
            if (countryImageButton == null) {
                break missingId;
            }

            id = R.id.input_address;
            TextInputEditText inputAddress = (TextInputEditText) a_2.a(rootView, id);
            if (inputAddress == null) {
                break missingId;
            }

            id = R.id.input_city;
            TextInputEditText inputCity = (TextInputEditText) a_2.a(rootView, id);
            if (inputCity == null) {
                break missingId;
            }

            id = R.id.input_email;
            TextInputEditText inputEmail = (TextInputEditText) a_2.a(rootView, id);
            if (inputEmail == null) {
                break missingId;
            }

            id = R.id.input_layout_address;
            TextInputLayout inputLayoutAddress = (TextInputLayout) a_2.a(rootView, id);
            if (inputLayoutAddress == null) {
                break missingId;
            }

            id = R.id.input_layout_city;
            TextInputLayout inputLayoutCity = (TextInputLayout) a_2.a(rootView, id);
            if (inputLayoutCity == null) {
                break missingId;
            }

            id = R.id.input_layout_email;
            TextInputLayout inputLayoutEmail = (TextInputLayout) a_2.a(rootView, id);
            if (inputLayoutEmail == null) {
                break missingId;
            }

            id = R.id.input_layout_name;
            TextInputLayout inputLayoutName = (TextInputLayout) a_2.a(rootView, id);
            if (inputLayoutName == null) {
                break missingId;
            }

            id = R.id.input_layout_state;
            TextInputLayout inputLayoutState = (TextInputLayout) a_2.a(rootView, id);
            if (inputLayoutState == null) {
                break missingId;
            }

            id = R.id.input_layout_zip;
            TextInputLayout inputLayoutZip = (TextInputLayout) a_2.a(rootView, id);
            if (inputLayoutZip == null) {
                break missingId;
            }

            id = R.id.input_name;
            TextInputEditText inputName = (TextInputEditText) a_2.a(rootView, id);
            if (inputName == null) {
                break missingId;
            }

            id = R.id.input_state;
            TextInputEditText inputState = (TextInputEditText) a_2.a(rootView, id);
            if (inputState == null) {
                break missingId;
            }

            id = R.id.input_zip;
            TextInputEditText inputZip = (TextInputEditText) a_2.a(rootView, id);
            if (inputZip == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type fails with ClassCastException here.
            return new ContactInfoViewComponentBinding((LinearLayout) rootView, countryImageButton,
                    inputAddress, inputCity, inputEmail, inputLayoutAddress, inputLayoutCity,
                    inputLayoutEmail, inputLayoutName, inputLayoutState, inputLayoutZip, inputName,
                    inputState, inputZip);
        }
        // The id is turned into its package:type/entry name so the message reads as a resource
        // name, not a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
