/*
 * Holds the four child views of the returning_shopper_billing_fragment layout as typed public
 * final fields. These include the app's BillingViewComponent, OneLineCCViewComponent and
 * ButtonComponent views. Both inflate overloads lead into bind, which casts the given root to
 * LinearLayout and looks up the children in a fixed order. Construction succeeds only when all
 * four are found; the first null result ends the lookup and throws with that id's resource name.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenvivia.androidapi.R;
import com.fenvivia.androidapi.views.components.BillingViewComponent;
import com.fenvivia.androidapi.views.components.ButtonComponent;
import com.fenvivia.androidapi.views.components.OneLineCCViewComponent;

import t2.a_2;

public final class ReturningShopperBillingFragmentBinding {
    private final LinearLayout rootView;

    public final BillingViewComponent billingViewComponent;

    public final ScrollView billingViewComponentScrollView;

    public final OneLineCCViewComponent oneLineCCViewComponent;

    public final ButtonComponent returningShopperBillingFragmentButtonComponentView;

    private ReturningShopperBillingFragmentBinding(LinearLayout rootView,
            BillingViewComponent billingViewComponent,
            ScrollView billingViewComponentScrollView,
            OneLineCCViewComponent oneLineCCViewComponent,
            ButtonComponent returningShopperBillingFragmentButtonComponentView) {
        this.rootView = rootView;
        this.billingViewComponent = billingViewComponent;
        this.billingViewComponentScrollView = billingViewComponentScrollView;
        this.oneLineCCViewComponent = oneLineCCViewComponent;
        this.returningShopperBillingFragmentButtonComponentView = returningShopperBillingFragmentButtonComponentView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReturningShopperBillingFragmentBinding inflate(
            LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): nothing is attached, and the root gets no
        // parent layout parameters.
        return inflate(inflater, null, false);
    }

    public static ReturningShopperBillingFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root. The root is added to
        // parent on the next lines only when attachToParent is true, and a null parent then
        // throws.
        View root = inflater.inflate(R.layout.returning_shopper_billing_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReturningShopperBillingFragmentBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each result is cast before the null check. A non-null result of another class therefore
        // throws a ClassCastException instead of reaching the missing-view message, while a null
        // passes the cast.
        missingId: {
            id = R.id.billingViewComponent;
            BillingViewComponent billingViewComponent = (BillingViewComponent) a_2.a(rootView, id);
            if (billingViewComponent == null) {
                break missingId;
            }

            id = R.id.billingViewComponentScrollView;
            ScrollView billingViewComponentScrollView = (ScrollView) a_2.a(rootView, id);
            if (billingViewComponentScrollView == null) {
                break missingId;
            }

            id = R.id.oneLineCCViewComponent;
            OneLineCCViewComponent oneLineCCViewComponent = (OneLineCCViewComponent) a_2.a(rootView, id);
            if (oneLineCCViewComponent == null) {
                break missingId;
            }

            id = R.id.returningShopperBillingFragmentButtonComponentView;
            ButtonComponent returningShopperBillingFragmentButtonComponentView = (ButtonComponent) a_2.a(rootView, id);
            if (returningShopperBillingFragmentButtonComponentView == null) {
                break missingId;
            }

            return new ReturningShopperBillingFragmentBinding((LinearLayout) rootView,
                    billingViewComponent, billingViewComponentScrollView, oneLineCCViewComponent,
                    returningShopperBillingFragmentButtonComponentView);
        }
        // Example: with billingViewComponent and the scroll view present but
        // oneLineCCViewComponent absent, id holds R.id.oneLineCCViewComponent here, and the button
        // is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
