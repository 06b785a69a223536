/*
 * Binds the product card's merge layout, whose views are added straight to the parent card.
 * inflate always attaches the layout and builds the binding on the parent, which then serves as
 * the root. The constructor looks up every view below it. There is no bind method, so inflate is
 * the only way to get a binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import online.dravanor.visa.id.presentation.R;

/** View binding of view_product_type_v2 (a merge layout: its views join the product card itself). */
public final class ProductTypeV2Binding implements ViewBinding {
  @NonNull private final ViewGroup rootView;
  @NonNull public final ImageView ivRadio;
  @NonNull public final TextView tvProductName;
  @NonNull public final TextView tvUserChoice;
  @NonNull public final TextView tvProductPrice;
  @NonNull public final TextView tvPromoProductPrice;
  @NonNull public final RecyclerView rvFeatures;
  @NonNull public final View showMoreButton;
  @NonNull public final TextView tvShowMore;
  @NonNull public final ImageView ivShowMoreArrow;
  @NonNull public final View printoutsDivider;
  @NonNull public final TextView tvPrintoutsTitle;
  @NonNull public final Flow flowPrintoutsCount;

  private ProductTypeV2Binding(@NonNull ViewGroup rootView) {
    // rootView is the parent that received the merged views, not a root of this layout.
    this.rootView = rootView;
    ivRadio = rootView.findViewById(R.id.ivRadio);
    tvProductName = rootView.findViewById(R.id.tvProductName);
    tvUserChoice = rootView.findViewById(R.id.tvUserChoice);
    tvProductPrice = rootView.findViewById(R.id.tvProductPrice);
    tvPromoProductPrice = rootView.findViewById(R.id.tvPromoProductPrice);
    rvFeatures = rootView.findViewById(R.id.rvFeatures);
    showMoreButton = rootView.findViewById(R.id.showMoreButton);
    tvShowMore = rootView.findViewById(R.id.tvShowMore);
    ivShowMoreArrow = rootView.findViewById(R.id.ivShowMoreArrow);
    printoutsDivider = rootView.findViewById(R.id.printoutsDivider);
    tvPrintoutsTitle = rootView.findViewById(R.id.tvPrintoutsTitle);
    flowPrintoutsCount = rootView.findViewById(R.id.flowPrintoutsCount);
    // Only these two views are checked. The rest are looked up but not verified.
    if (flowPrintoutsCount == null || rvFeatures == null) {
      throw new NullPointerException("Missing required view in view_product_type_v2");
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductTypeV2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Merge layouts need a parent and attachment, so true is passed whatever attachToParent says.
    // Calling inflate twice on one parent adds the views twice.
    inflater.inflate(R.layout.view_product_type_v2, parent, true);
    return new ProductTypeV2Binding(parent);
  }
}
