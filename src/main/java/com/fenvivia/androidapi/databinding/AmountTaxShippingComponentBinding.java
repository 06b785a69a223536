/*
 * Wraps the inflated amount_tax_shipping_component layout in an object whose final fields hold its
 * root LinearLayout and nine other views. Callers either call inflate, which creates the layout
 * and then calls bind, or call bind directly on an existing root. bind checks each id in a fixed
 * order and builds the object only when all nine are present; otherwise it throws, naming the
 * first absent id.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvivia.androidapi.R;

import t2.a_2;

public final class AmountTaxShippingComponentBinding {
  /**
   * The same View passed to bind, cast to LinearLayout; getRoot and getRoot_2 both return it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout amountTaxLinearLayout;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final RelativeLayout shippingSameAsBillingRelativeLayout;

  @NonNull
  public final Switch shippingSameAsBillingSwitch;

  @NonNull
  public final RelativeLayout storeCardRelativeLayout;

  @NonNull
  public final Switch storeCardSwitch;

  @NonNull
  public final TextView taxTextView;

  @NonNull
  public final TextView textViewTextAmount;

  @NonNull
  public final TextView textViewTextTax;

  private AmountTaxShippingComponentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout amountTaxLinearLayout, @NonNull TextView amountTextView,
      @NonNull RelativeLayout shippingSameAsBillingRelativeLayout,
      @NonNull Switch shippingSameAsBillingSwitch,
      @NonNull RelativeLayout storeCardRelativeLayout, @NonNull Switch storeCardSwitch,
      @NonNull TextView taxTextView, @NonNull TextView textViewTextAmount,
      @NonNull TextView textViewTextTax) {
    this.rootView = rootView;
    this.amountTaxLinearLayout = amountTaxLinearLayout;
    this.amountTextView = amountTextView;
    this.shippingSameAsBillingRelativeLayout = shippingSameAsBillingRelativeLayout;
    this.shippingSameAsBillingSwitch = shippingSameAsBillingSwitch;
    this.storeCardRelativeLayout = storeCardRelativeLayout;
    this.storeCardSwitch = storeCardSwitch;
    this.taxTextView = taxTextView;
    this.textViewTextAmount = textViewTextAmount;
    this.textViewTextTax = textViewTextTax;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static AmountTaxShippingComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmountTaxShippingComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout's own root, which bind
    // needs; parent only supplies layout params. Attaching is done by hand below, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.amount_tax_shipping_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountTaxShippingComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id_2.amountTaxLinearLayout;
      // A null here ends the block with id still holding amountTaxLinearLayout, so no later view
      // is looked up.
      LinearLayout amountTaxLinearLayout = a_2.a(rootView, id);
      if (amountTaxLinearLayout == null) {
        break missingId;
      }

      id = R.id_2.amountTextView;
      TextView amountTextView = a_2.a(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id_2.shippingSameAsBillingRelativeLayout;
      RelativeLayout shippingSameAsBillingRelativeLayout = a_2.a(rootView, id);
      if (shippingSameAsBillingRelativeLayout == null) {
        break missingId;
      }

      id = R.id_2.shippingSameAsBillingSwitch;
      Switch shippingSameAsBillingSwitch = a_2.a(rootView, id);
      if (shippingSameAsBillingSwitch == null) {
        break missingId;
      }

      id = R.id_2.storeCardRelativeLayout;
      RelativeLayout storeCardRelativeLayout = a_2.a(rootView, id);
      if (storeCardRelativeLayout == null) {
        break missingId;
      }

      id = R.id_2.storeCardSwitch;
      Switch storeCardSwitch = a_2.a(rootView, id);
      if (storeCardSwitch == null) {
        break missingId;
      }

      id = R.id_2.taxTextView;
      TextView taxTextView = a_2.a(rootView, id);
      if (taxTextView == null) {
        break missingId;
      }

      id = R.id_2.textViewTextAmount;
      TextView textViewTextAmount = a_2.a(rootView, id);
      if (textViewTextAmount == null) {
        break missingId;
      }

      id = R.id_2.textViewTextTax;
      TextView textViewTextTax = a_2.a(rootView, id);
      if (textViewTextTax == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every view was found.
      return new AmountTaxShippingComponentBinding((LinearLayout) rootView,
          amountTaxLinearLayout, amountTextView, shippingSameAsBillingRelativeLayout,
          shippingSameAsBillingSwitch, storeCardRelativeLayout, storeCardSwitch, taxTextView,
          textViewTextAmount, textViewTextTax);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. Example:
    // if the first six views are found and taxTextView is null, id holds R.id_2.taxTextView here
    // and the message names that entry instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
