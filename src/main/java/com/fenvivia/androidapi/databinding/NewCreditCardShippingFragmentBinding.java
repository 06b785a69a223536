/*
 * Wraps the views of the new_credit_card_shipping_fragment layout in one object, so callers reach
 * them as typed fields instead of looking each one up. Either inflate overload creates the layout
 * and hands its root to bind. bind resolves five child views by id in a fixed order and builds the
 * instance only when all five are found. If any lookup returns null, bind throws and names the id
 * of the first view that was not found. Every field is final and set once in the private
 * constructor, so an instance holds the views it was built with for its whole life.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fenvivia.androidapi.R;
import com.fenvivia.androidapi.views.components.AmountTaxShippingComponent;
import com.fenvivia.androidapi.views.components.ButtonComponent;
import com.fenvivia.androidapi.views.components.ShippingViewComponent;

import t2.a_2;

public final class NewCreditCardShippingFragmentBinding {
    /**
     * Root of the inflated layout. bind casts the view it is given to RelativeLayout, so a root of
     * any other class fails there with a ClassCastException.
     */
    private final RelativeLayout rootView;

    public final ShippingViewComponent newShoppershippingViewComponent;

    public final AmountTaxShippingComponent shippingAmountTaxShippingComponentView;

    public final ButtonComponent shippingButtonComponentView;

    public final ScrollView shippingScrollView;

    public final LinearLayout shippingViewComponentLinearLayout;

    private NewCreditCardShippingFragmentBinding(RelativeLayout rootView,
            ShippingViewComponent newShoppershippingViewComponent,
            AmountTaxShippingComponent shippingAmountTaxShippingComponentView,
            ButtonComponent shippingButtonComponentView,
            ScrollView shippingScrollView,
            LinearLayout shippingViewComponentLinearLayout) {
        this.rootView = rootView;
        this.newShoppershippingViewComponent = newShoppershippingViewComponent;
        this.shippingAmountTaxShippingComponentView = shippingAmountTaxShippingComponentView;
        this.shippingButtonComponentView = shippingButtonComponentView;
        this.shippingScrollView = shippingScrollView;
        this.shippingViewComponentLinearLayout = shippingViewComponentLinearLayout;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NewCreditCardShippingFragmentBinding inflate(
            LayoutInflater inflater) {
        // Passes a null parent, so the layout is inflated with no parent to resolve its root
        // layout parameters against, and it is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static NewCreditCardShippingFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attachToParent is true, so the returned view
        // is always the layout root rather than the parent; attaching is done by hand below. When
        // attachToParent is true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.new_credit_card_shipping_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NewCreditCardShippingFragmentBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.newShoppershippingViewComponent;
            ShippingViewComponent newShoppershippingViewComponent = (ShippingViewComponent) a_2.a(rootView, id);
            if (newShoppershippingViewComponent == null) {
                break missingId;
            }

            id = R.id.shippingAmountTaxShippingComponentView;
            AmountTaxShippingComponent shippingAmountTaxShippingComponentView = (AmountTaxShippingComponent) a_2.a(rootView, id);
            if (shippingAmountTaxShippingComponentView == null) {
                break missingId;
            }

            id = R.id.shippingButtonComponentView;
            ButtonComponent shippingButtonComponentView = (ButtonComponent) a_2.a(rootView, id);
            if (shippingButtonComponentView == null) {
                break missingId;
            }

            id = R.id.shippingScrollView;
            ScrollView shippingScrollView = (ScrollView) a_2.a(rootView, id);
            if (shippingScrollView == null) {
                break missingId;
            }

            id = R.id.shippingViewComponentLinearLayout;
            LinearLayout shippingViewComponentLinearLayout = (LinearLayout) a_2.a(rootView, id);
            if (shippingViewComponentLinearLayout == null) {
                break missingId;
            }

            return new NewCreditCardShippingFragmentBinding((RelativeLayout) rootView,
                    newShoppershippingViewComponent, shippingAmountTaxShippingComponentView,
                    shippingButtonComponentView, shippingScrollView,
                    shippingViewComponentLinearLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if every view up to the button is found but the scroll view is not, id still
        // holds R.id.shippingScrollView here, and the message ends with that entry's full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
