/*
 * Holds the product popup's views, which the constructor looks up once from the root given to
 * bind. The close button is private, so it can be reached only through setFragment, which wires it
 * to dismiss the given dialog.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import online.dravanor.visa.id.presentation.R;

/** Binding of fragment_dialog_product_popup_v2: its close button dismisses the popup. */
public final class FragmentDialogProductPopupV2Binding extends HandWrittenDataBinding {
  @NonNull public final TextView titleText;
  @NonNull public final TextView descriptionText;
  @NonNull public final ImageView productImage;
  @NonNull public final ImageView photoImage;
  @NonNull private final View closeButton;

  private FragmentDialogProductPopupV2Binding(@NonNull View root) {
    super(root);
    titleText = root.findViewById(R.id.titleText);
    descriptionText = root.findViewById(R.id.descriptionText);
    productImage = root.findViewById(R.id.productImage);
    photoImage = root.findViewById(R.id.photoImage);
    closeButton = root.findViewById(R.id.closeButton);
    // All five views are required. If any ID is absent from the inflated layout, construction
    // fails here with a NullPointerException instead of failing later at first use.
    if (titleText == null || descriptionText == null || productImage == null || photoImage == null || closeButton == null) {
      throw new NullPointerException("Missing required view in fragment_dialog_product_popup_v2");
    }
  }

  public void setFragment(@Nullable DialogFragment fragment) {
    // Passing null removes the listener. Otherwise each click calls dismiss on the dialog passed
    // here, which the lambda captures as the argument, not as a field.
    closeButton.setOnClickListener(fragment == null ? null : v -> fragment.dismiss());
  }

  @NonNull
  public static FragmentDialogProductPopupV2Binding bind(@NonNull View view) {
    return new FragmentDialogProductPopupV2Binding(view);
  }
}
