/*
 * Binds the returning_shopper_shipping_fragment layout: a LinearLayout root with a button
 * component, a ShippingViewComponent and a ScrollView, exposed as public final fields. inflate
 * creates the layout unattached, adds it to the parent if asked, and calls bind. bind looks up the
 * three views in order and throws a NullPointerException that names the first id whose result is
 * null.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenvivia.androidapi.R;
import com.fenvivia.androidapi.views.components.ButtonComponent;
import com.fenvivia.androidapi.views.components.ShippingViewComponent;

import t2.a_2;

public final class ReturningShopperShippingFragmentBinding {
    private final LinearLayout rootView;

    public final ButtonComponent returningShopperShippingFragmentButtonComponentView;

    public final ShippingViewComponent returningShoppershippingViewComponent;

    public final ScrollView shippingViewComponentScrollView;

    private ReturningShopperShippingFragmentBinding(LinearLayout rootView,
            ButtonComponent returningShopperShippingFragmentButtonComponentView,
            ShippingViewComponent returningShoppershippingViewComponent,
            ScrollView shippingViewComponentScrollView) {
        this.rootView = rootView;
        this.returningShopperShippingFragmentButtonComponentView = returningShopperShippingFragmentButtonComponentView;
        this.returningShoppershippingViewComponent = returningShoppershippingViewComponent;
        this.shippingViewComponentScrollView = shippingViewComponentScrollView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReturningShopperShippingFragmentBinding inflate(
            LayoutInflater inflater) {
        // No parent and no attaching, so the root's layout parameters are not resolved against any
        // parent.
        return inflate(inflater, null, false);
    }

    public static ReturningShopperShippingFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Keeps attachToRoot false so that the inflater returns the layout root for bind. An
        // attachToParent of true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.returning_shopper_shipping_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReturningShopperShippingFragmentBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The button is checked first, before the shipping component and the scroll view, so a
        // layout missing all three reports the button's id.
        missingId: {
            id = R.id.returningShopperShippingFragmentButtonComponentView;
            ButtonComponent returningShopperShippingFragmentButtonComponentView = (ButtonComponent) a_2.a(rootView, id);
            if (returningShopperShippingFragmentButtonComponentView == null) {
                break missingId;
            }

            id = R.id.returningShoppershippingViewComponent;
            ShippingViewComponent returningShoppershippingViewComponent = (ShippingViewComponent) a_2.a(rootView, id);
            if (returningShoppershippingViewComponent == null) {
                break missingId;
            }

            id = R.id.shippingViewComponentScrollView;
            ScrollView shippingViewComponentScrollView = (ScrollView) a_2.a(rootView, id);
            if (shippingViewComponentScrollView == null) {
                break missingId;
            }

            // All three lookups succeeded, so the binding holds no null view. The root cast
            // requires a LinearLayout.
            return new ReturningShopperShippingFragmentBinding((LinearLayout) rootView,
                    returningShopperShippingFragmentButtonComponentView,
                    returningShoppershippingViewComponent, shippingViewComponentScrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message is the fixed prefix followed by the package-qualified name from
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
