/*
 * Holds the web view, close button and loading animation of the web page screen, which the
 * constructor looks up from the root given to bind. It sets no listeners and does not load any
 * page itself.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import online.dravanor.visa.id.presentation.R;

/** Binding of fragment_webview_with_logo_toolbar: the page, its close button and the loading animation. */
public final class PrivacyPolicyBinding extends HandWrittenDataBinding {
  @NonNull public final WebView webView;
  @NonNull public final View btnClose;
  @NonNull public final View animationView;

  private PrivacyPolicyBinding(@NonNull View root) {
    super(root);
    webView = root.findViewById(R.id.webView);
    btnClose = root.findViewById(R.id.btnClose);
    animationView = root.findViewById(R.id.animationView);
    // All three views are required, so any missing ID makes bind fail.
    if (webView == null || btnClose == null || animationView == null) {
      throw new NullPointerException("Missing required view in fragment_webview_with_logo_toolbar");
    }
  }

  @NonNull
  public static PrivacyPolicyBinding bind(@NonNull View root) {
    return new PrivacyPolicyBinding(root);
  }
}
