/*
 * Binds a list-row layout whose root is a LinearLayout holding an ImageView and a TextView. The
 * inflate overloads build R.layout.custom_list_view and call bind. bind finds both children by id
 * and throws a NullPointerException naming the first one missing. The root itself is stored twice,
 * as the private root and as listViewLayout.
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

public final class CustomListViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView fenviviaCustomlistListViewIcon;

    @NonNull
    public final TextView fenviviaCustomlistListViewText;

    /**
     * Filled with the root view rather than found by id, so it is always the same object that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout listViewLayout;

    private CustomListViewBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView fenviviaCustomlistListViewIcon,
            @NonNull TextView fenviviaCustomlistListViewText,
            @NonNull LinearLayout listViewLayout) {
        this.rootView = rootView;
        this.fenviviaCustomlistListViewIcon = fenviviaCustomlistListViewIcon;
        this.fenviviaCustomlistListViewText = fenviviaCustomlistListViewText;
        this.listViewLayout = listViewLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the row's root gets no layout params during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_list_view, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomListViewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            // The same icon id is looked up in CountryListViewBinding.
            id = R.id.fenvivia_customlist_list_view_icon;
            ImageView fenviviaCustomlistListViewIcon = (ImageView) a_2.a(rootView, id);
            if (fenviviaCustomlistListViewIcon == null) {
                break missingId;
            }

            // If the icon and the text view are both missing, the message names only the icon,
            // because its lookup comes first.
            id = R.id.fenvivia_customlist_list_view_text;
            TextView fenviviaCustomlistListViewText = (TextView) a_2.a(rootView, id);
            if (fenviviaCustomlistListViewText == null) {
                break missingId;
            }

            // No lookup is needed for the root; a root that is not a LinearLayout fails this cast
            // with ClassCastException.
            LinearLayout listViewLayout = (LinearLayout) rootView;

            return new CustomListViewBinding((LinearLayout) rootView, fenviviaCustomlistListViewIcon,
                    fenviviaCustomlistListViewText, listViewLayout);
        }
        // Reached only by a break; id then names the lookup that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
