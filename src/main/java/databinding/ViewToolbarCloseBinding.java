/*
 * Wraps the close toolbar. bind casts the given root to LinearLayoutCompat, which throws
 * ClassCastException for any other type. The constructor then looks up the close button inside it
 * without checking that it was found.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import online.dravanor.visa.id.presentation.R;

/** Binding of view_toolbar_close, the close bar that full-screen offers include. */
public final class ViewToolbarCloseBinding {
  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final ImageButton btnClose;

  private ViewToolbarCloseBinding(@NonNull LinearLayoutCompat layout) {
    this.layout = layout;
    this.btnClose = layout.findViewById(R.id.btnClose);
  }

  @NonNull
  public static ViewToolbarCloseBinding bind(@NonNull View rootView) {
    return new ViewToolbarCloseBinding((LinearLayoutCompat) rootView);
  }
}
