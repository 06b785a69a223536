/*
 * Holds the button_component layout's root LinearLayout and its single buyNowButton; inflate
 * creates the layout and passes its root to bind, which throws NullPointerException naming the id
 * if the button is absent.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvivia.androidapi.R;

import t2.a_2;

public final class ButtonComponentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buyNowButton;

  private ButtonComponentBinding(@NonNull LinearLayout rootView, @NonNull Button buyNowButton) {
    this.rootView = rootView;
    this.buyNowButton = buyNowButton;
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
  public static ButtonComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout unattached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root, not the parent; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.button_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonComponentBinding bind(@NonNull View rootView) {
    int id = R.id_2.buyNowButton;
    Button buyNowButton = a_2.a(rootView, id);
    if (buyNowButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ButtonComponentBinding((LinearLayout) rootView, buyNowButton);
  }
}
