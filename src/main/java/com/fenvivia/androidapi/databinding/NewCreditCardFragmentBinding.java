/*
 * Binds a layout whose root is a RelativeLayout and whose children include four app-defined
 * component views (AmountTaxShippingComponent, ButtonComponent, BillingViewComponent,
 * OneLineCCEditComponent), plus a ScrollView and a LinearLayout. The inflate overloads build
 * R.layout.new_credit_card_fragment and call bind. bind looks up the six children by id in a fixed
 * order and casts each one to its class. The binding is built only when none is null; otherwise a
 * NullPointerException names the first missing id.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvivia.androidapi.R;
import com.fenvivia.androidapi.views.components.AmountTaxShippingComponent;
import com.fenvivia.androidapi.views.components.BillingViewComponent;
import com.fenvivia.androidapi.views.components.ButtonComponent;
import com.fenvivia.androidapi.views.components.OneLineCCEditComponent;

import t2.a_2;

public final class NewCreditCardFragmentBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as the app's own component class, so the layout must place that class, or a subclass,
     * under this id for the cast in bind to succeed.
     */
    @NonNull
    public final AmountTaxShippingComponent amountTaxShippingComponentView;

    @NonNull
    public final ButtonComponent billingButtonComponentView;

    /**
     * The ScrollView is bound as a view of its own, separate from the billing component and its
     * LinearLayout, which are looked up by their own ids.
     */
    @NonNull
    public final ScrollView billingScrollView;

    @NonNull
    public final BillingViewComponent billingViewComponent;

    @NonNull
    public final LinearLayout billingViewComponentLinearLayout;

    @NonNull
    public final OneLineCCEditComponent oneLineCCEditComponent;

    /**
     * Private, so only bind creates instances, after all six references have been checked.
     */
    private NewCreditCardFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull AmountTaxShippingComponent amountTaxShippingComponentView,
            @NonNull ButtonComponent billingButtonComponentView,
            @NonNull ScrollView billingScrollView,
            @NonNull BillingViewComponent billingViewComponent,
            @NonNull LinearLayout billingViewComponentLinearLayout,
            @NonNull OneLineCCEditComponent oneLineCCEditComponent) {
        this.rootView = rootView;
        this.amountTaxShippingComponentView = amountTaxShippingComponentView;
        this.billingButtonComponentView = billingButtonComponentView;
        this.billingScrollView = billingScrollView;
        this.billingViewComponent = billingViewComponent;
        this.billingViewComponentLinearLayout = billingViewComponentLinearLayout;
        this.oneLineCCEditComponent = oneLineCCEditComponent;
    }

    /**
     * Returns the RelativeLayout given to bind.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewCreditCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout params are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewCreditCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; a parent, if given, only supplies layout params before the
        // manual attach below.
        View root = inflater.inflate(R.layout.new_credit_card_fragment, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws after the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * A view found under an id but of a different class fails its cast with ClassCastException,
     * not with the missing-view message.
     */
    @NonNull
    public static NewCreditCardFragmentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // Each break exits here with id set to the lookup that returned null; only the full path
        // through all six reaches the return.
        missingId: {
            id = R.id.amountTaxShippingComponentView;
            AmountTaxShippingComponent amountTaxShippingComponentView =
                    (AmountTaxShippingComponent) a_2.a(rootView, id);
            if (amountTaxShippingComponentView == null) {
                break missingId;
            }

            id = R.id.billingButtonComponentView;
            ButtonComponent billingButtonComponentView = (ButtonComponent) a_2.a(rootView, id);
            if (billingButtonComponentView == null) {
                break missingId;
            }

            id = R.id.billingScrollView;
            ScrollView billingScrollView = (ScrollView) a_2.a(rootView, id);
            if (billingScrollView == null) {
                break missingId;
            }

            id = R.id.billingViewComponent;
            BillingViewComponent billingViewComponent = (BillingViewComponent) a_2.a(rootView, id);
            if (billingViewComponent == null) {
                break missingId;
            }

            id = R.id.billingViewComponentLinearLayout;
            LinearLayout billingViewComponentLinearLayout = (LinearLayout) a_2.a(rootView, id);
            if (billingViewComponentLinearLayout == null) {
                break missingId;
            }

            // If only this lookup fails, the five views already found are discarded and the
            // message names oneLineCCEditComponent.
            id = R.id.oneLineCCEditComponent;
            OneLineCCEditComponent oneLineCCEditComponent = (OneLineCCEditComponent) a_2.a(rootView, id);
            if (oneLineCCEditComponent == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException after all
            // children were found.
            return new NewCreditCardFragmentBinding((RelativeLayout) rootView,
                    amountTaxShippingComponentView, billingButtonComponentView, billingScrollView,
                    billingViewComponent, billingViewComponentLinearLayout, oneLineCCEditComponent);
        }
        // getResourceName gives the package:type/entry form of id, so the exception names the
        // resource instead of its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
