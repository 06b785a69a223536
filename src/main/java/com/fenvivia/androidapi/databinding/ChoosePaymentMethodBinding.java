/*
 * Holds the choose_payment_method layout's ConstraintLayout root together with seven views,
 * including a ListView and a ProgressBar; the googlePayButton, newCardButton and payPalButton
 * fields are typed LinearLayout, not Button. inflate creates the layout and hands its root to
 * bind. bind resolves the seven ids in declaration order and throws on the first that yields null,
 * so the object is never built with a missing view.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvivia.androidapi.R;

import t2.a_2;

public final class ChoosePaymentMethodBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout googlePayButton;

  @NonNull
  public final RelativeLayout headerRelativeLayout;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final LinearLayout newCardButton;

  @NonNull
  public final ListView oneLineCCViewComponentsListView;

  @NonNull
  public final LinearLayout payPalButton;

  @NonNull
  public final ProgressBar progressBar;

  private ChoosePaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout googlePayButton, @NonNull RelativeLayout headerRelativeLayout,
      @NonNull TextView headerTextView, @NonNull LinearLayout newCardButton,
      @NonNull ListView oneLineCCViewComponentsListView, @NonNull LinearLayout payPalButton,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.googlePayButton = googlePayButton;
    this.headerRelativeLayout = headerRelativeLayout;
    this.headerTextView = headerTextView;
    this.newCardButton = newCardButton;
    this.oneLineCCViewComponentsListView = oneLineCCViewComponentsListView;
    this.payPalButton = payPalButton;
    this.progressBar = progressBar;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ChoosePaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added afterwards,
    // which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.choose_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id_2.googlePayButton;
      // Example: if a_2.a returns null for googlePayButton, control leaves the block at once with
      // id set to that id, and none of the other six ids are tried.
      LinearLayout googlePayButton = a_2.a(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id_2.headerRelativeLayout;
      RelativeLayout headerRelativeLayout = a_2.a(rootView, id);
      if (headerRelativeLayout == null) {
        break missingId;
      }

      id = R.id_2.headerTextView;
      TextView headerTextView = a_2.a(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id_2.newCardButton;
      LinearLayout newCardButton = a_2.a(rootView, id);
      if (newCardButton == null) {
        break missingId;
      }

      id = R.id_2.oneLineCCViewComponentsListView;
      ListView oneLineCCViewComponentsListView = a_2.a(rootView, id);
      if (oneLineCCViewComponentsListView == null) {
        break missingId;
      }

      id = R.id_2.payPalButton;
      LinearLayout payPalButton = a_2.a(rootView, id);
      if (payPalButton == null) {
        break missingId;
      }

      id = R.id_2.progressBar;
      ProgressBar progressBar = a_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException after all seven views were found.
      return new ChoosePaymentMethodBinding((ConstraintLayout) rootView, googlePayButton,
          headerRelativeLayout, headerTextView, newCardButton, oneLineCCViewComponentsListView,
          payPalButton, progressBar);
    }
    // Resolves the numeric id to its full resource name so the exception text shows the layout
    // entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
