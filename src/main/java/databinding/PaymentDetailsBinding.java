/*
 * Binds the payment details form. bind looks up six required child views in a fixed order and
 * reports the first missing one by resource name. inflate builds the layout and can add it to the
 * parent. The private constructor only stores the views, and getRoot returns the LinearLayout
 * root.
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
import online.dravanor.visa.id.app.presentation.components.ErrorableEditTextV2;
import online.dravanor.visa.id.app.presentation.components.payment.CVVEditTextView;
import online.dravanor.visa.id.app.presentation.components.payment.CardEditTextView;
import online.dravanor.visa.id.app.presentation.components.payment.ExpirationDateEditTextView;
import online.dravanor.visa.id.presentation.R;

/** View binding of view_payment_details_form (e-mail and card fields). */
public final class PaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorableEditTextV2 etEmail;

  @NonNull
  public final CardEditTextView etCardNumber;

  @NonNull
  public final ExpirationDateEditTextView etExpirationDate;

  @NonNull
  public final CVVEditTextView cvvCardEditText;

  @NonNull
  public final LinearLayout btnScanCard;

  @NonNull
  public final TextView tvScanCard;

  private PaymentDetailsBinding(@NonNull LinearLayout rootView, @NonNull ErrorableEditTextV2 etEmail, @NonNull CardEditTextView etCardNumber, @NonNull ExpirationDateEditTextView etExpirationDate, @NonNull CVVEditTextView cvvCardEditText, @NonNull LinearLayout btnScanCard, @NonNull TextView tvScanCard) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.etCardNumber = etCardNumber;
    this.etExpirationDate = etExpirationDate;
    this.cvvCardEditText = cvvCardEditText;
    this.btnScanCard = btnScanCard;
    this.tvScanCard = tvScanCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets the parent supply layout parameters, while the returned view
    // is the form's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_payment_details_form, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null. Despite the annotation, a null
      // parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailsBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error after the labeled block can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.etEmail;
      ErrorableEditTextV2 etEmail = ViewBindings.findChildViewById(rootView, id);
      // Leaving the labeled block skips the constructor and falls through to the exception, with
      // id still set to this view's ID.
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etCardNumber;
      CardEditTextView etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.etExpirationDate;
      ExpirationDateEditTextView etExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (etExpirationDate == null) {
        break missingId;
      }

      id = R.id.cvvCardEditText;
      CVVEditTextView cvvCardEditText = ViewBindings.findChildViewById(rootView, id);
      if (cvvCardEditText == null) {
        break missingId;
      }

      id = R.id.btnScanCard;
      LinearLayout btnScanCard = ViewBindings.findChildViewById(rootView, id);
      if (btnScanCard == null) {
        break missingId;
      }

      id = R.id.tvScanCard;
      TextView tvScanCard = ViewBindings.findChildViewById(rootView, id);
      if (tvScanCard == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Another root type throws ClassCastException, even when
      // all six views exist.
      return new PaymentDetailsBinding((LinearLayout) rootView, etEmail, etCardNumber, etExpirationDate, cvvCardEditText, btnScanCard, tvScanCard);
    }
    // For example, if etCardNumber is absent, id still holds its ID, so the message ends with a
    // resource name such as package:id/etCardNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
