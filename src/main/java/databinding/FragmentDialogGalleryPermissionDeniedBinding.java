/*
 * Binding for the gallery-permission-denied dialog layout, exposing its root and its cancel and
 * settings buttons. inflate inflates without attaching, then adds the root to parent itself when
 * asked. Both inflate and direct callers end in bind, which casts the root and looks up the
 * buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import online.dravanor.visa.id.presentation.R;

/** View binding of fragment_dialog_gallery_permission_denied. */
public final class FragmentDialogGalleryPermissionDeniedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button settingsButton;

  private FragmentDialogGalleryPermissionDeniedBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Button settingsButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogGalleryPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root view, which bind has to cast to
    // LinearLayout. With attach true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_dialog_gallery_permission_denied, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogGalleryPermissionDeniedBinding bind(@NonNull View rootView) {
    // The cast expects the layout root to be a LinearLayout, and each button is the view found
    // under its id in that layout.
    return new FragmentDialogGalleryPermissionDeniedBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.cancelButton), rootView.findViewById(R.id.settingsButton));
  }
}
