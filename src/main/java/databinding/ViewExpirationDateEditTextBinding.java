/*
 * Binds the expiry-date field layout. inflate creates the views without attaching them, adds the
 * root to the parent only when asked, then hands the root to bind. bind looks up the
 * ExpirationDateEditText and its error TextView by ID and wraps them with the root LinearLayout. A
 * binding is built only when both children are found; otherwise bind throws and names the first
 * missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braintreepayments.cardform.view.ExpirationDateEditText;
import online.dravanor.visa.id.presentation.R;

/** View binding of view_expiration_date_edit_text (the card's expiry field). */
public final class ViewExpirationDateEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpirationDateEditText etExpirationDate;

  @NonNull
  public final TextView tvExpirationDateError;

  private ViewExpirationDateEditTextBinding(@NonNull LinearLayout rootView, @NonNull ExpirationDateEditText etExpirationDate, @NonNull TextView tvExpirationDateError) {
    this.rootView = rootView;
    this.etExpirationDate = etExpirationDate;
    this.tvExpirationDateError = tvExpirationDateError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpirationDateEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added by hand, so the returned root is the
    // layout's own view, not the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_expiration_date_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpirationDateEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block with id still holding the ID that was
    // not found, so the exception below names it. For example, if etExpirationDate is absent, id
    // stays R.id.etExpirationDate and the error-text lookup never runs.
    missingId: {
      id = R.id.etExpirationDate;
      ExpirationDateEditText etExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (etExpirationDate == null) {
        break missingId;
      }

      id = R.id.tvExpirationDateError;
      TextView tvExpirationDateError = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationDateError == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type throws ClassCastException at
      // this cast.
      return new ViewExpirationDateEditTextBinding((LinearLayout) rootView, etExpirationDate, tvExpirationDateError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
