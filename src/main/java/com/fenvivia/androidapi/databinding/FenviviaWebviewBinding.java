/*
 * Binds the fenvivia_webview layout: a RelativeLayout root with a back ImageButton, a
 * LinearLayout, a ProgressBar, a header TextView and a WebView. inflate creates the layout and
 * hands its root to bind. bind requires all five ids and throws NullPointerException naming the
 * first one for which a_2.a returns null. getRoot_2 returns the root typed as RelativeLayout.
 */
package com.fenvivia.androidapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvivia.androidapi.R;

import t2.a_2;

public final class FenviviaWebviewBinding {
  /**
   * Typed RelativeLayout, so bind's cast fails with ClassCastException for any other root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView textHeader1;

  @NonNull
  public final WebView webView1;

  private FenviviaWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar progressBar1, @NonNull TextView textHeader1,
      @NonNull WebView webView1) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.linearLayout = linearLayout;
    this.progressBar1 = progressBar1;
    this.textHeader1 = textHeader1;
    this.webView1 = webView1;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public RelativeLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FenviviaWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is built detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FenviviaWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; when attachToParent is true the root is added below, which
    // throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.fenvivia_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenviviaWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id_2.back_button;
      ImageButton backButton = a_2.a(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id_2.linearLayout;
      LinearLayout linearLayout = a_2.a(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id_2.progressBar1;
      ProgressBar progressBar1 = a_2.a(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id_2.textHeader1;
      TextView textHeader1 = a_2.a(rootView, id);
      if (textHeader1 == null) {
        break missingId;
      }

      id = R.id_2.webView1;
      // Looked up last of the five; with every earlier view present, a null here leaves id at
      // webView1 for the message.
      WebView webView1 = a_2.a(rootView, id);
      if (webView1 == null) {
        break missingId;
      }

      // Built only after all five lookups returned non-null, so every public field is set.
      return new FenviviaWebviewBinding((RelativeLayout) rootView, backButton, linearLayout,
          progressBar1, textHeader1, webView1);
    }
    // Example: if linearLayout and webView1 are both absent, the block ends at linearLayout and
    // only that entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
