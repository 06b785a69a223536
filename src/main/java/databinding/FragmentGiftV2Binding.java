/*
 * Holds the gift screen's views, which the constructor looks up from the root, and a nested
 * toolbar binding built from the toolbar view. setFragment connects the copy and website buttons
 * to the fragment's handlers. Until it is called, this class sets no listeners on them.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import online.dravanor.visa.id.app.presentation.features.gift.GiftFragmentV2;
import online.dravanor.visa.id.presentation.R;

/** Binding of fragment_gift_v2; its fragment variable handles the copy and website buttons. */
public class FragmentGiftV2Binding extends HandWrittenDataBinding {
  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final ViewToolbarCloseBinding toolbar;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvText5;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnWebsite;

  private FragmentGiftV2Binding(@NonNull View root) {
    super(root);
    // The root itself is the ConstraintLayout. A root of any other type makes this cast throw
    // ClassCastException, and bind then fails.
    this.clBase = (ConstraintLayout) root;
    this.toolbar = ViewToolbarCloseBinding.bind(root.findViewById(R.id.toolbar));
    this.tvContent1 = root.findViewById(R.id.tvContent1);
    this.tvContent2 = root.findViewById(R.id.tvContent2);
    this.tvText1 = root.findViewById(R.id.tvText1);
    this.tvText3 = root.findViewById(R.id.tvText3);
    this.tvText5 = root.findViewById(R.id.tvText5);
    this.btnCopy = root.findViewById(R.id.btnCopy);
    this.btnWebsite = root.findViewById(R.id.btnWebsite);
  }

  @NonNull
  public static FragmentGiftV2Binding bind(@NonNull View rootView) {
    return new FragmentGiftV2Binding(rootView);
  }

  public void setFragment(@Nullable GiftFragmentV2 fragment) {
    // A null fragment clears both listeners. Otherwise each click calls the matching method on the
    // fragment captured here.
    btnCopy.setOnClickListener(fragment == null ? null : v -> fragment.copyPhotoNumber());
    btnWebsite.setOnClickListener(fragment == null ? null : v -> fragment.openWebsite());
  }
}
