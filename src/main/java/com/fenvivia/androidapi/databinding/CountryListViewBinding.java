/*
 * Binds one row layout whose root is a LinearLayout holding two ImageViews and a TextView. The
 * inflate overloads build R.layout.country_list_view and call bind. bind looks up the three
 * children by id and throws a NullPointerException naming the first one missing; otherwise it
 * returns a binding in which the root also fills listViewLayout.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvivia.androidapi.R;

import t2.a_2;

public final class CountryListViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView fenviviaCustomlistListViewIcon;

    @NonNull
    public final ImageView countryImage;

    @NonNull
    public final TextView countryTextView;

    /**
     * Not looked up by id: bind sets it to the root view itself, so this field and getRoot return
     * the same object.
     */
    @NonNull
    public final LinearLayout listViewLayout;

    private CountryListViewBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView fenviviaCustomlistListViewIcon, @NonNull ImageView countryImage,
            @NonNull TextView countryTextView, @NonNull LinearLayout listViewLayout) {
        this.rootView = rootView;
        this.fenviviaCustomlistListViewIcon = fenviviaCustomlistListViewIcon;
        this.countryImage = countryImage;
        this.countryTextView = countryTextView;
        this.listViewLayout = listViewLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountryListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the row's root gets no layout params from a parent during
        // inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CountryListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.country_list_view, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CountryListViewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            // CustomListViewBinding looks up this same id for its icon.
            id = R.id.fenvivia_customlist_list_view_icon;
            ImageView fenviviaCustomlistListViewIcon = (ImageView) a_2.a(rootView, id);
            if (fenviviaCustomlistListViewIcon == null) {
                break missingId;
            }

            id = R.id.countryImage;
            ImageView countryImage = (ImageView) a_2.a(rootView, id);
            if (countryImage == null) {
                break missingId;
            }

            id = R.id.countryTextView;
            TextView countryTextView = (TextView) a_2.a(rootView, id);
            if (countryTextView == null) {
                break missingId;
            }

            // The root needs no lookup; the cast matches the one used for rootView, so a root that
            // is not a LinearLayout fails here with ClassCastException.
            LinearLayout listViewLayout = (LinearLayout) rootView;

            return new CountryListViewBinding((LinearLayout) rootView, fenviviaCustomlistListViewIcon,
                    countryImage, countryTextView, listViewLayout);
        }
        // Reached only by a break, with id holding the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
