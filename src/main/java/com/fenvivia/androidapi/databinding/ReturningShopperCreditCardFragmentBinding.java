/*
 * Binds the returning_shopper_credit_card_fragment layout. Its RelativeLayout root holds
 * summarized billing and shipping components and their text views, along with a one-line card
 * view, an amount/tax/shipping component and a button component. The inflate overloads create the
 * layout without attaching it, optionally add it to a parent, and then call bind. bind resolves
 * seven ids in a fixed order and constructs the binding only once all seven are non-null.
 * Otherwise it throws with the name of the first missing id.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvivia.androidapi.R;
import com.fenvivia.androidapi.views.components.AmountTaxShippingComponent;
import com.fenvivia.androidapi.views.components.BillingViewSummarizedComponent;
import com.fenvivia.androidapi.views.components.ButtonComponent;
import com.fenvivia.androidapi.views.components.OneLineCCViewComponent;
import com.fenvivia.androidapi.views.components.ShippingViewSummarizedComponent;

import t2.a_2;

public final class ReturningShopperCreditCardFragmentBinding {
    /**
     * bind casts whatever root it gets to RelativeLayout, so binding a view from a layout whose
     * root is another class fails with a ClassCastException.
     */
    private final RelativeLayout rootView;

    public final AmountTaxShippingComponent amountTaxShippingComponentView;

    public final BillingViewSummarizedComponent billingViewSummarizedComponent;

    public final TextView billingViewSummarizedTextView;

    public final OneLineCCViewComponent oneLineCCViewComponent;

    public final ButtonComponent returningShppoerCCNFragmentButtonComponentView;

    public final ShippingViewSummarizedComponent shippingViewSummarizedComponent;

    public final TextView shippingViewSummarizedTextView;

    private ReturningShopperCreditCardFragmentBinding(RelativeLayout rootView,
            AmountTaxShippingComponent amountTaxShippingComponentView,
            BillingViewSummarizedComponent billingViewSummarizedComponent,
            TextView billingViewSummarizedTextView,
            OneLineCCViewComponent oneLineCCViewComponent,
            ButtonComponent returningShppoerCCNFragmentButtonComponentView,
            ShippingViewSummarizedComponent shippingViewSummarizedComponent,
            TextView shippingViewSummarizedTextView) {
        this.rootView = rootView;
        this.amountTaxShippingComponentView = amountTaxShippingComponentView;
        this.billingViewSummarizedComponent = billingViewSummarizedComponent;
        this.billingViewSummarizedTextView = billingViewSummarizedTextView;
        this.oneLineCCViewComponent = oneLineCCViewComponent;
        this.returningShppoerCCNFragmentButtonComponentView = returningShppoerCCNFragmentButtonComponentView;
        this.shippingViewSummarizedComponent = shippingViewSummarizedComponent;
        this.shippingViewSummarizedTextView = shippingViewSummarizedTextView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ReturningShopperCreditCardFragmentBinding inflate(
            LayoutInflater inflater) {
        // Delegates with no parent, so the caller must place getRoot() in a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static ReturningShopperCreditCardFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here; passing parent only lets it build layout parameters
        // for the root. When attachToParent is true the root is added by hand, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.returning_shopper_credit_card_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReturningShopperCreditCardFragmentBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The seven lookups run in the order below and share one id variable. So whenever the
        // block is left early, id holds the id of the view that came back null.
        missingId: {
            id = R.id.amountTaxShippingComponentView;
            AmountTaxShippingComponent amountTaxShippingComponentView = (AmountTaxShippingComponent) a_2.a(rootView, id);
            if (amountTaxShippingComponentView == null) {
                break missingId;
            }

            id = R.id.billingViewSummarizedComponent;
            BillingViewSummarizedComponent billingViewSummarizedComponent = (BillingViewSummarizedComponent) a_2.a(rootView, id);
            if (billingViewSummarizedComponent == null) {
                break missingId;
            }

            id = R.id.billingViewSummarizedTextView;
            TextView billingViewSummarizedTextView = (TextView) a_2.a(rootView, id);
            if (billingViewSummarizedTextView == null) {
                break missingId;
            }

            id = R.id.oneLineCCViewComponent;
            OneLineCCViewComponent oneLineCCViewComponent = (OneLineCCViewComponent) a_2.a(rootView, id);
            if (oneLineCCViewComponent == null) {
                break missingId;
            }

            id = R.id.returningShppoerCCNFragmentButtonComponentView;
            ButtonComponent returningShppoerCCNFragmentButtonComponentView = (ButtonComponent) a_2.a(rootView, id);
            if (returningShppoerCCNFragmentButtonComponentView == null) {
                break missingId;
            }

            id = R.id.shippingViewSummarizedComponent;
            ShippingViewSummarizedComponent shippingViewSummarizedComponent = (ShippingViewSummarizedComponent) a_2.a(rootView, id);
            if (shippingViewSummarizedComponent == null) {
                break missingId;
            }

            id = R.id.shippingViewSummarizedTextView;
            TextView shippingViewSummarizedTextView = (TextView) a_2.a(rootView, id);
            if (shippingViewSummarizedTextView == null) {
                break missingId;
            }

            // Reached only after all seven checks pass, so every public field of the result is
            // non-null.
            return new ReturningShopperCreditCardFragmentBinding((RelativeLayout) rootView,
                    amountTaxShippingComponentView, billingViewSummarizedComponent,
                    billingViewSummarizedTextView, oneLineCCViewComponent,
                    returningShppoerCCNFragmentButtonComponentView,
                    shippingViewSummarizedComponent, shippingViewSummarizedTextView);
        }
        // getResourceName maps the int id to its full resource name so the message is readable.
        // This line is reached only by breaking out of the labeled block.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if only the two shipping summary views are absent, the checks stop at
        // R.id.shippingViewSummarizedComponent, and the text view after it is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
