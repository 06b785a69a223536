/*
 * Binds the share layout, whose two buttons are private and can be reached only through
 * setFragment. inflate is the only entry point, and it wraps whatever view the inflater returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import online.dravanor.visa.id.app.presentation.dialogs.ShareFragmentDialog;
import online.dravanor.visa.id.presentation.R;

/** Binding of view_share: the share and cancel buttons, answered by the dialog. */
public final class ShareBinding extends HandWrittenDataBinding {
  @NonNull private final View shareButton;
  @NonNull private final View cancelButton;

  private ShareBinding(@NonNull View root) {
    super(root);
    shareButton = root.findViewById(R.id.btnShare);
    cancelButton = root.findViewById(R.id.btnShareCancel);
    if (shareButton == null || cancelButton == null) {
      throw new NullPointerException("Missing required view in view_share");
    }
  }

  public void setFragment(@Nullable ShareFragmentDialog fragment) {
    // Null clears both listeners. Otherwise the share and cancel buttons call the dialog's confirm
    // and cancel result methods.
    shareButton.setOnClickListener(fragment == null ? null : v -> fragment.sendConfirmResult());
    cancelButton.setOnClickListener(fragment == null ? null : v -> fragment.sendCancelResult());
  }

  @NonNull
  public static ShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflater returns the parent, so both buttons are looked up
    // within the whole parent.
    return new ShareBinding(inflater.inflate(R.layout.view_share, parent, attachToParent));
  }
}
