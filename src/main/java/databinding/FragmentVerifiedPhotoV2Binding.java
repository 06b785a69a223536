/*
 * Holds the verified photo screen's views, which the constructor finds once from the root passed
 * to bind. It wires no listeners and keeps no state, so callers use public fields such as btnSave
 * directly.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import online.dravanor.visa.id.app.presentation.components.LockableScrollView;
import online.dravanor.visa.id.app.presentation.components.StackedCardsImageView;
import online.dravanor.visa.id.app.presentation.features.status.status.rejected.RejectedOrderStatusViewV2;
import online.dravanor.visa.id.presentation.R;

/** Binding of fragment_verified_photo_v2. */
public class FragmentVerifiedPhotoV2Binding extends HandWrittenDataBinding {
  @NonNull
  public final LockableScrollView svContent;

  @NonNull
  public final TextView tvDocumentName;

  @NonNull
  public final StackedCardsImageView sciPhoto;

  @NonNull
  public final TextView tvPhotoNumber;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final RejectedOrderStatusViewV2 rejectedStatus;

  @NonNull
  public final Button btnSave;

  private FragmentVerifiedPhotoV2Binding(@NonNull View root) {
    super(root);
    // The root itself must be the LockableScrollView. Any other root type makes this cast throw
    // ClassCastException, and bind fails.
    this.svContent = (LockableScrollView) root;
    this.tvDocumentName = root.findViewById(R.id.tvDocumentName);
    this.sciPhoto = root.findViewById(R.id.sciPhoto);
    this.tvPhotoNumber = root.findViewById(R.id.tvPhotoNumber);
    this.llStatus = root.findViewById(R.id.llStatus);
    this.rejectedStatus = root.findViewById(R.id.rejectedStatus);
    this.btnSave = root.findViewById(R.id.btnSave);
  }

  @NonNull
  public static FragmentVerifiedPhotoV2Binding bind(@NonNull View rootView) {
    // Each call builds a new binding and looks up all the views again from rootView.
    return new FragmentVerifiedPhotoV2Binding(rootView);
  }
}
