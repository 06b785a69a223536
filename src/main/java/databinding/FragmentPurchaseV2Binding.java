/*
 * Binds the purchase screen. The constructor looks up every view from the given root and requires
 * four of them, and bind and inflate are the entry points. setFragment routes the buy, photo,
 * child-age info and retry clicks to the fragment. The setters only store the view model and the
 * three flags. As a HandWrittenDataBinding it never has pending bindings, so setting these values
 * schedules no rebinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import online.dravanor.visa.id.app.presentation.components.PhotoPreviewView;
import online.dravanor.visa.id.app.presentation.components.producttype.ProductTypeViewV2;
import online.dravanor.visa.id.app.presentation.features.purchase.PurchaseFragmentV2;
import online.dravanor.visa.id.app.presentation.features.purchase.PurchaseViewModel;
import online.dravanor.visa.id.presentation.R;

/** Binding of fragment_purchase_v2: the fragment handles the buy button, the photo, the child-age info and the retry. */
public final class FragmentPurchaseV2Binding extends HandWrittenDataBinding {
  @NonNull public final Toolbar toolbar;
  @NonNull public final MaterialButton btnBuy;
  @NonNull public final CheckBox cbChildAge;
  @NonNull public final View childAgeDivider;
  @NonNull public final LinearLayout contentContainer;
  @NonNull public final View errorContainer;
  @NonNull public final View freeBadge;
  @NonNull public final ImageView ivChildAgeInfo;
  @NonNull public final ImageView ivUserPhoto;
  @NonNull public final LottieAnimationView loadingView;
  @NonNull public final LottieAnimationView progressView;
  @NonNull public final ProductTypeViewV2 optionDigital;
  @NonNull public final ProductTypeViewV2 optionPrintout;
  @NonNull public final View optionFree;
  @NonNull public final View optionShare;
  @NonNull public final PhotoPreviewView photoPreview;
  @NonNull public final View requiredPrintoutsInfo;
  @NonNull public final RecyclerView rvProductFeatures;
  @NonNull public final TextView tvErrorMessage;
  @NonNull private final View btnRetry;

  /**
   * This value is set and read only through setViewModel and getViewModel.
   */
  @Nullable private PurchaseViewModel viewModel;
  /**
   * These three flags start false and change only through their setters.
   */
  private boolean isPrintoutOnly;
  private boolean canBePrinted;
  private boolean isFreePhotoAvailable;

  private FragmentPurchaseV2Binding(@NonNull View root) {
    super(root);
    toolbar = root.findViewById(R.id.toolbar);
    btnBuy = root.findViewById(R.id.btnBuy);
    cbChildAge = root.findViewById(R.id.cbChildAge);
    childAgeDivider = root.findViewById(R.id.childAgeDivider);
    contentContainer = root.findViewById(R.id.contentContainer);
    errorContainer = root.findViewById(R.id.errorContainer);
    freeBadge = root.findViewById(R.id.freeBadge);
    ivChildAgeInfo = root.findViewById(R.id.ivChildAgeInfo);
    ivUserPhoto = root.findViewById(R.id.ivUserPhoto);
    loadingView = root.findViewById(R.id.loadingView);
    progressView = root.findViewById(R.id.progressView);
    optionDigital = root.findViewById(R.id.optionDigital);
    optionPrintout = root.findViewById(R.id.optionPrintout);
    optionFree = root.findViewById(R.id.optionFree);
    optionShare = root.findViewById(R.id.optionShare);
    photoPreview = root.findViewById(R.id.photoPreview);
    requiredPrintoutsInfo = root.findViewById(R.id.requiredPrintoutsInfo);
    rvProductFeatures = root.findViewById(R.id.rvProductFeatures);
    tvErrorMessage = root.findViewById(R.id.tvErrorMessage);
    btnRetry = root.findViewById(R.id.btnRetry);
    // Only these four views are checked. If any of them is absent, the binding fails at
    // construction with a NullPointerException.
    if (btnBuy == null || optionDigital == null || photoPreview == null || btnRetry == null) {
      throw new NullPointerException("Missing required view in fragment_purchase_v2");
    }
  }

  public void setFragment(@Nullable PurchaseFragmentV2 fragment) {
    // A null fragment clears all four listeners. Otherwise each lambda calls the fragment passed
    // here, because this class keeps no fragment field.
    btnBuy.setOnClickListener(fragment == null ? null : v -> fragment.onBuyClicked());
    ivUserPhoto.setOnClickListener(fragment == null ? null : v -> fragment.checkDetailCriteria());
    ivChildAgeInfo.setOnClickListener(fragment == null ? null : v -> fragment.showChildAgeTooltip());
    btnRetry.setOnClickListener(fragment == null ? null : v -> fragment.reloadPurchaseData());
  }

  public void setViewModel(@Nullable PurchaseViewModel viewModel) {
    // Only stores the value and updates no view. The base reports no pending bindings, so nothing
    // is scheduled.
    this.viewModel = viewModel;
  }

  @Nullable
  public PurchaseViewModel getViewModel() {
    return viewModel;
  }

  public void setIsPrintoutOnly(boolean isPrintoutOnly) {
    this.isPrintoutOnly = isPrintoutOnly;
  }

  public void setCanBePrinted(boolean canBePrinted) {
    this.canBePrinted = canBePrinted;
  }

  public void setIsFreePhotoAvailable(boolean isFreePhotoAvailable) {
    this.isFreePhotoAvailable = isFreePhotoAvailable;
  }

  @NonNull
  public static FragmentPurchaseV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, LayoutInflater.inflate returns parent instead of the inflated
    // layout, so parent becomes the root that bind searches. When it is false, the layout root is
    // returned and parent only supplies layout parameters.
    return bind(inflater.inflate(R.layout.fragment_purchase_v2, parent, attachToParent));
  }

  @NonNull
  public static FragmentPurchaseV2Binding bind(@NonNull View view) {
    // Each call builds a new binding. findViewById looks up every ID from this view, and it also
    // matches the view itself.
    return new FragmentPurchaseV2Binding(view);
  }
}
