/*
 * View holder for the confirmation dialog layout. It looks up the title, the message and the two
 * buttons once, and fails at once if any of them is missing. It keeps the title and message
 * strings alongside the text shown. setFragment routes the buttons to the dialog's confirm and
 * cancel results, and passing null removes both listeners.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import online.dravanor.visa.id.app.presentation.dialogs.ConfirmationFragmentDialog;
import online.dravanor.visa.id.presentation.R;

/** Binding of fragment_dialog_confirmation: title, message, and yes/no buttons answered by the dialog. */
public final class ConfirmationBinding extends HandWrittenDataBinding {
  @NonNull private final TextView titleView;
  @NonNull private final TextView messageView;
  @NonNull private final View confirmButton;
  @NonNull private final View cancelButton;
  @Nullable private String title;
  @Nullable private String message;

  private ConfirmationBinding(@NonNull View root) {
    super(root);
    titleView = root.findViewById(R.id.tvConfirmationTitle);
    messageView = root.findViewById(R.id.tvConfirmationMessage);
    confirmButton = root.findViewById(R.id.btnConfirm);
    cancelButton = root.findViewById(R.id.btnCancel);
    // Checking all four together turns a layout that lacks one of these ids into a failure at
    // inflation, instead of a null dereference later.
    if (titleView == null || messageView == null || confirmButton == null || cancelButton == null) {
      throw new NullPointerException("Missing required view in fragment_dialog_confirmation");
    }
  }

  public void setFragment(@Nullable ConfirmationFragmentDialog fragment) {
    confirmButton.setOnClickListener(fragment == null ? null : v -> fragment.sendConfirmResult());
    cancelButton.setOnClickListener(fragment == null ? null : v -> fragment.sendCancelResult());
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  public void setTitle(@Nullable String title) {
    // The field is kept so that getTitle returns exactly the String that was set, not the
    // TextView's CharSequence.
    this.title = title;
    titleView.setText(title);
  }

  @Nullable
  public String getMessage() {
    return message;
  }

  public void setMessage(@Nullable String message) {
    this.message = message;
    messageView.setText(message);
  }

  @NonNull
  public static ConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The constructor is private, so inflate is the only way to get this binding.
    return new ConfirmationBinding(inflater.inflate(R.layout.fragment_dialog_confirmation, parent, attachToParent));
  }
}
