/*
 * Holds the fenvivia_country_selector layout's LinearLayout root and four views: a back
 * ImageButton, the country ListView, an EditText held as searchView, and a LinearLayout held as
 * sideIndex. inflate builds the layout and passes its root to bind, which requires all four to be
 * present.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvivia.androidapi.R;

import t2.a_2;

public final class FenviviaCountrySelectorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ListView countryListView;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final LinearLayout sideIndex;

  private FenviviaCountrySelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull ListView countryListView,
      @NonNull EditText searchView, @NonNull LinearLayout sideIndex) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.countryListView = countryListView;
    this.searchView = searchView;
    this.sideIndex = sideIndex;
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
  public static FenviviaCountrySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less inflation: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FenviviaCountrySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root; attaching to a null parent would
    // throw NullPointerException at addView.
    View root = inflater.inflate(R.layout.fenvivia_country_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenviviaCountrySelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The id entries are snake_case (back_button, country_list_view, side_index) while the
      // fields are camelCase; searchView has the same spelling in both.
      id = R.id_2.back_button;
      ImageButton backButton = a_2.a(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id_2.country_list_view;
      ListView countryListView = a_2.a(rootView, id);
      if (countryListView == null) {
        break missingId;
      }

      id = R.id_2.searchView;
      EditText searchView = a_2.a(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id_2.side_index;
      LinearLayout sideIndex = a_2.a(rootView, id);
      if (sideIndex == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null; the cast throws ClassCastException
      // for a non-LinearLayout root.
      return new FenviviaCountrySelectorBinding((LinearLayout) rootView, backButton,
          countryListView, searchView, sideIndex);
    }
    // Example: with back_button and country_list_view found but searchView null, the message names
    // the searchView entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
