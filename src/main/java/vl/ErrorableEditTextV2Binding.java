package vl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import online.dravanor.visa.id.presentation.R;

/** View binding of view_errorable_edit_text_v2 (a labelled field with an error line). */
public final class ErrorableEditTextV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final EditText etErrorableText;

  @NonNull
  public final TextView errorText;

  private ErrorableEditTextV2Binding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull EditText etErrorableText, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.label = label;
    this.etErrorableText = etErrorableText;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorableEditTextV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_errorable_edit_text_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorableEditTextV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.etErrorableText;
      EditText etErrorableText = ViewBindings.findChildViewById(rootView, id);
      if (etErrorableText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new ErrorableEditTextV2Binding((LinearLayout) rootView, label, etErrorableText, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
