/*
 * Binds the card number field. bind looks up the text field, the card type icon and the error text
 * under the root, in that order, and fails on the first missing one. inflate builds the layout
 * with the parent's layout parameters and adds it to the parent only when asked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import online.dravanor.visa.id.presentation.R;

/** View binding of view_card_edit_text (the card number field). */
public final class ViewCardEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCard;

  @NonNull
  public final ImageView ivCardType;

  @NonNull
  public final TextView tvCardError;

  private ViewCardEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText etCard, @NonNull ImageView ivCardType, @NonNull TextView tvCardError) {
    this.rootView = rootView;
    this.etCard = etCard;
    this.ivCardType = ivCardType;
    this.tvCardError = tvCardError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching happens below, so the field's
    // own root is what gets bound.
    View root = inflater.inflate(R.layout.view_card_edit_text, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardEditTextBinding bind(@NonNull View rootView) {
    int id;
    // After a failed lookup, id holds that lookup's ID. For example, when the icon is absent it
    // holds ivCardType, so the message names that view.
    missingId: {
      id = R.id.etCard;
      EditText etCard = ViewBindings.findChildViewById(rootView, id);
      if (etCard == null) {
        break missingId;
      }

      id = R.id.ivCardType;
      ImageView ivCardType = ViewBindings.findChildViewById(rootView, id);
      if (ivCardType == null) {
        break missingId;
      }

      id = R.id.tvCardError;
      TextView tvCardError = ViewBindings.findChildViewById(rootView, id);
      if (tvCardError == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewCardEditTextBinding((LinearLayout) rootView, etCard, ivCardType, tvCardError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
