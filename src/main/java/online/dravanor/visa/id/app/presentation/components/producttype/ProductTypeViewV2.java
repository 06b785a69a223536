/*
 * Product card that lists features, prices and a row of additional-printout options. It tracks
 * three pieces of state: selection, expanded or collapsed features, and the chosen printout model.
 * The show-more button flips expanded, rotates the arrow, relabels, notifies the listener and
 * resubmits the matching feature list. setPrintouts rebuilds the printout views and registers
 * their ids with the flow helper, and setSelectedPrintoutModel reaches views only through those
 * ids. All three states go into a SavedState bundle and are replayed on restore. In edit mode the
 * binding stays null, so methods using it work only at runtime.
 */
package online.dravanor.visa.id.app.presentation.components.producttype;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ProductTypeV2Binding;

import extensions.TextViewExtensions;
import extensions.TextWidthUtils;

import features.ProductTypeFeatureAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import online.dravanor.visa.id.app.presentation.components.SavedState;
import online.dravanor.visa.id.app.presentation.features.purchase.additionalprintouts.AdditionalPrintoutModel;
import online.dravanor.visa.id.presentation.R;
import online.dravanor.visa.id.utils.DimensionUtils;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import pricing.PriceFormatter;

import features.FeatureItemAnimator;
import printout.PrintoutSelectionListener;
import printout.ProductPrintoutView;

@SuppressLint(value={"ClickableViewAccessibility"})
public final class ProductTypeViewV2 extends ConstraintLayout implements KoinComponent {
    // Read only by setSelected; stays true unless the attribute turns it off.
    public boolean canSetSelectedBackgrounds = true;
    public ProductTypeV2Binding binding;
    public final ProductTypeFeatureAdapter adapter;
    // Both lists start empty and are replaced together by setFeatures; refreshFeatures shows one
    // of them depending on expanded.
    public List collapsedFeatures;
    public List expandedFeatures;
    public boolean expanded;
    public final String expandedKey;
    // Null until setPrintouts assigns it, so toggle and printout clicks made before then reach no
    // listener.
    public PrintoutSelectionListener listener;
    // May be null, in which case no printout view is marked selected.
    public AdditionalPrintoutModel selectedPrintoutModel;
    public final String selectedPrintoutModelKey;
    public final String selectedStateKey;

    public ProductTypeViewV2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.selectedStateKey = "selected_key";
        this.expandedKey = "expanded_key";
        this.selectedPrintoutModelKey = "selected_additional_printout_model_key";
        this.adapter = new ProductTypeFeatureAdapter();
        this.collapsedFeatures = CollectionsKt.emptyList();
        this.expandedFeatures = CollectionsKt.emptyList();
        // In the layout editor the plain layout is inflated, with no binding, click handlers or
        // adapter.
        if (!this.isInEditMode()) {
            this.setBinding(ProductTypeV2Binding.inflate(LayoutInflater.from(context), this, true));
            if (attributeSet != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ProductTypeViewV2);
                int productNameResId = typedArray.getResourceId(R.styleable.ProductTypeViewV2_ptv_v2_productName, -1);
                if (productNameResId != -1) {
                    this.getBinding().tvProductName.setText(DimensionUtils.getString(context, productNameResId));
                }
                this.canSetSelectedBackgrounds = typedArray.getBoolean(R.styleable.ProductTypeViewV2_ptv_v2_canSetSelectedBackgrounds, true);
                typedArray.recycle();
            }
            this.getBinding().showMoreButton.setOnClickListener(view -> onToggleClick(this, view));
            String showMoreText = DimensionUtils.getString(context, R.string.view_product_type_show_more);
            TextView textView = this.getBinding().tvShowMore;
            // The underline spans the whole label, from 0 to its length; updateShowMoreLabel
            // builds the same span whenever the label changes.
            SpannableString spannableString = new SpannableString(showMoreText);
            spannableString.setSpan(new UnderlineSpan(), 0, showMoreText.length(), 0);
            textView.setText(spannableString);
            this.getBinding().rvFeatures.setAdapter(this.adapter);
            this.getBinding().rvFeatures.setItemAnimator(new FeatureItemAnimator());
            RecyclerView recyclerView = this.getBinding().rvFeatures;
            // Touches on the list go to the card's own onTouchEvent; when that returns true the
            // event counts as consumed and the RecyclerView's own touch handling is skipped.
            recyclerView.setOnTouchListener((view, event) -> onListTouch(this, view, event));
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_product_type_v2, this, true);
        }
    }

    public static final void onToggleClick(ProductTypeViewV2 productView, View view) {
        // State flips first, so the label, the listener callback and the resubmitted list all see
        // the new value.
        productView.expanded = !productView.expanded;
        productView.updateShowMoreLabel();
        PrintoutSelectionListener printoutSelectionListener = productView.listener;
        if (printoutSelectionListener != null) {
            printoutSelectionListener.onExpandToggled();
        }
        productView.refreshFeatures();
    }

    public static final boolean onListTouch(ProductTypeViewV2 productView, View view, MotionEvent motionEvent) {
        return productView.onTouchEvent(motionEvent);
    }

    // The view's own selection is not changed here; only the listener receives the model, and with
    // no listener the click has no effect.
    public static final void onPrintoutClick(ProductTypeViewV2 productView, AdditionalPrintoutModel additionalPrintoutModel, View view) {
        PrintoutSelectionListener printoutSelectionListener = productView.listener;
        if (printoutSelectionListener != null) {
            printoutSelectionListener.onPrintoutSelected(additionalPrintoutModel);
        }
    }

    public final void refreshFeatures() {
        if (this.expanded) {
            // A fresh mutable copy is submitted each time, so the adapter gets a new list instance
            // even when the stored list object is the same.
            this.adapter.submitList(CollectionsKt.toMutableList(this.expandedFeatures));
        } else {
            this.adapter.submitList(CollectionsKt.toMutableList(this.collapsedFeatures));
        }
    }

    public final void styleProductPrice() {
        // Shrinks the primary price to 12; the OR below adds strike-through while keeping any
        // paint flags already set.
        this.getBinding().tvProductPrice.setTextSize(12.0f);
        // The primary price is shown as crossed out next to the promo price.
        this.getBinding().tvProductPrice.setPaintFlags(this.getBinding().tvProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // 4dp left margin; top, right and bottom keep their current values.
        TextViewExtensions.setMargins(this.getBinding().tvProductPrice, (int)DimensionUtils.INSTANCE.dpToPx(4, this.getContext(), false), null, null, null);
        this.getBinding().tvProductPrice.setTypeface(ResourcesCompat.getFont(this.getContext(), R.font.montserrat_regular));
        this.getBinding().tvProductPrice.setTextColor(ResourcesCompat.getColor(this.getResources(), R.color.blue800, null));
        // The set clones the current constraints, so applying it back changes only the price's top
        // and bottom anchors.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        // The price is re-anchored so its top and bottom line up with the promo price.
        constraintSet.clear(this.getBinding().tvProductPrice.getId(), ConstraintSet.TOP);
        constraintSet.connect(this.getBinding().tvProductPrice.getId(), ConstraintSet.TOP, this.getBinding().tvPromoProductPrice.getId(), ConstraintSet.TOP);
        constraintSet.connect(this.getBinding().tvProductPrice.getId(), ConstraintSet.BOTTOM, this.getBinding().tvPromoProductPrice.getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(this);
        // The promo price is revealed only here; setSecondaryPrice sets its text without touching
        // visibility.
        this.getBinding().tvPromoProductPrice.setVisibility(View.VISIBLE);
    }

    public final void updateShowMoreLabel() {
        ViewPropertyAnimator viewPropertyAnimator = this.getBinding().ivShowMoreArrow.animate();
        // Rotation is absolute, so any number of calls ends at 180 when expanded and 0 when
        // collapsed; each turn takes 150 ms.
        float rotation = this.expanded ? 180.0f : 0.0f;
        viewPropertyAnimator.rotation(rotation).setDuration(150L).start();
        String label = DimensionUtils.getString(this.getContext(), this.expanded ? R.string.view_product_type_show_less : R.string.view_product_type_show_more);
        TextView textView = this.getBinding().tvShowMore;
        SpannableString spannableString = new SpannableString(label);
        spannableString.setSpan(new UnderlineSpan(), 0, label.length(), 0);
        textView.setText(spannableString);
    }

    public final ProductTypeV2Binding getBinding() {
        return this.binding;
    }

    @Override
    public Koin getKoin() {
        // Delegates to KoinComponent's default implementation.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof SavedState) {
            // Selection, expanded state and printout model are restored before updateShowMoreLabel
            // and refreshFeatures run, so the arrow, label and list reflect the saved values.
            super.onRestoreInstanceState(((SavedState)parcelable).getSuperState());
            this.setSelected(((SavedState)parcelable).getBundle().getBoolean(this.selectedStateKey, false));
            this.expanded = ((SavedState)parcelable).getBundle().getBoolean(this.expandedKey, false);
            // If printout views already exist they are re-marked; otherwise the model stays only
            // in the field, and a later setPrintouts keeps it if the new products still contain
            // it.
            AdditionalPrintoutModel savedModel = ((SavedState)parcelable).getBundle().getParcelable(this.selectedPrintoutModelKey);
            if (savedModel != null) {
                this.selectedPrintoutModel = savedModel;
                this.setSelectedPrintoutModel(savedModel);
            }
            this.updateShowMoreLabel();
            this.refreshFeatures();
        } else {
            super.onRestoreInstanceState(parcelable);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.getBundle().putBoolean(this.selectedStateKey, this.isSelected());
        savedState.getBundle().putBoolean(this.expandedKey, this.expanded);
        // A null model is not written, and on restore the missing key leaves the current field
        // untouched.
        AdditionalPrintoutModel additionalPrintoutModel = this.selectedPrintoutModel;
        if (additionalPrintoutModel != null) {
            savedState.getBundle().putParcelable(this.selectedPrintoutModelKey, additionalPrintoutModel);
        }
        return savedState;
    }

    public final void setBinding(ProductTypeV2Binding productTypeV2Binding) {
        this.binding = productTypeV2Binding;
    }

    // Setting both lists and then refreshing shows the list matching the current expanded state
    // right away.
    public final void setFeatures(List collapsedFeatures, List expandedFeatures) {
        this.collapsedFeatures = collapsedFeatures;
        this.expandedFeatures = expandedFeatures;
        this.refreshFeatures();
    }

    public final void setIsUserChoice(boolean isUserChoice) {
        View userChoiceLabel = this.getBinding().tvUserChoice;
        // Hidden as GONE, so the label takes no space.
        int visibility = isUserChoice ? View.VISIBLE : View.GONE;
        userChoiceLabel.setVisibility(visibility);
    }

    public final void setPrimaryPrice(float price, String currency, PriceFormatter.PriceMode priceMode) {
        this.getBinding().tvProductPrice.setText(PriceFormatter.INSTANCE.format(price, currency, priceMode));
    }

    public final void setPrintouts(ArrayList<AdditionalPrintoutModel> products, AdditionalPrintoutModel selectedModel, PrintoutSelectionListener printoutSelectionListener) {
        AdditionalPrintoutModel currentModel = this.selectedPrintoutModel;
        // An existing selection wins while it is still in products; otherwise selectedModel is
        // used. Example: with current A, products [A, B] and selectedModel B, A is kept; with
        // current C or null, B is picked.
        if (currentModel == null || !CollectionsKt.contains(products, currentModel)) {
            this.selectedPrintoutModel = selectedModel;
        }
        // With an empty list the title, flow and divider are hidden as GONE and take no space.
        if (!products.isEmpty()) {
            this.getBinding().tvPrintoutsTitle.setVisibility(View.VISIBLE);
            this.getBinding().flowPrintoutsCount.setVisibility(View.VISIBLE);
            this.getBinding().printoutsDivider.setVisibility(View.VISIBLE);
        } else {
            this.getBinding().tvPrintoutsTitle.setVisibility(View.GONE);
            this.getBinding().flowPrintoutsCount.setVisibility(View.GONE);
            this.getBinding().printoutsDivider.setVisibility(View.GONE);
        }
        // The previous printout views are found through the ids the flow still holds and removed
        // before new ones are made; the flow's ids are replaced only at the end.
        int[] referencedIds = this.getBinding().flowPrintoutsCount.getReferencedIds();
        for (int viewId : referencedIds) {
            this.removeView(this.findViewById(viewId));
        }
        this.listener = printoutSelectionListener;
        ArrayList<ProductPrintoutView> printoutViews = new ArrayList<>();
        // The size check keeps maxOrThrow from running on an empty width list.
        if (products.size() > 0) {
            Collection<Float> labelWidths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));
            for (AdditionalPrintoutModel model : products) {
                // Each label is the plural count string for the model's count, measured with the
                // bold font at size 12.
                String quantityString = this.getContext().getResources().getQuantityString(R.plurals.additional_printout_photos_count, model.getCount(), model.getCount());
                labelWidths.add(TextWidthUtils.measureWidth(quantityString, this.getContext(), ResourcesCompat.getFont(this.getContext(), R.font.montserrat_bold), 12.0f));
            }
            // Every printout view gets the width of the widest count label plus 20dp.
            float maxLabelWidth = CollectionsKt.maxOrThrow(labelWidths);
            for (AdditionalPrintoutModel model : products) {
                ProductPrintoutView printoutView = new ProductPrintoutView(this.getContext(), null);
                // A freshly generated id lets the flow reference the view and lets
                // setSelectedPrintoutModel find it later.
                printoutView.setId(View.generateViewId());
                // Selection is matched with equals, so a model equal to the saved one matches even
                // when it is a different object.
                boolean selected = Objects.equals(model, this.selectedPrintoutModel);
                // Worked example: label widths of 40, 55 and 48 px give a maximum of 55; with 20dp
                // converting to 40 px, each view is bound with 95, so all options are equally
                // wide.
                printoutView.bind(model, selected, (int)DimensionUtils.INSTANCE.dpToPx(20, this.getContext(), false) + maxLabelWidth);
                printoutViews.add(printoutView);
                this.addView(printoutView);
                printoutView.setOnClickListener(view -> onPrintoutClick(this, model, view));
            }
        }
        ConstraintHelper flowPrintoutsCount = this.getBinding().flowPrintoutsCount;
        Collection<Integer> viewIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(printoutViews, 10));
        for (ProductPrintoutView printoutView : printoutViews) {
            viewIds.add(printoutView.getId());
        }
        // Only the views made in this call are referenced; with no products the flow gets an empty
        // id array.
        flowPrintoutsCount.setReferencedIds(CollectionsKt.toIntArray(viewIds));
    }

    public final void setSecondaryPrice(float price, String currency, PriceFormatter.PriceMode priceMode) {
        this.getBinding().tvPromoProductPrice.setText(PriceFormatter.INSTANCE.format(price, currency, priceMode));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            this.getBinding().ivRadio.setImageResource(R.drawable.checked_radio);
            if (this.canSetSelectedBackgrounds) {
                this.setBackgroundResource(R.drawable.payment_product_rounded_background);
            }
            // The user-choice label is re-tinted on every change, whether or not backgrounds may
            // be set.
            this.getBinding().tvUserChoice.setBackgroundTintList(this.getContext().getColorStateList(R.color.yellow500));
        } else {
            this.getBinding().ivRadio.setImageResource(R.drawable.unchecked_radio);
            if (this.canSetSelectedBackgrounds) {
                this.setBackgroundResource(R.drawable.payment_product_rounded_background_unselect);
            }
            this.getBinding().tvUserChoice.setBackgroundTintList(this.getContext().getColorStateList(R.color.productUserChoiceLabelBGDeselected));
        }
    }

    public final void setSelectedPrintoutModel(AdditionalPrintoutModel printoutModel) {
        this.selectedPrintoutModel = printoutModel;
        // Views are reached only through the flow's ids, so with none referenced the loop marks
        // nothing while the field still records the model.
        int[] referencedIds = this.getBinding().flowPrintoutsCount.getReferencedIds();
        int count = referencedIds.length;
        for (int index = 0; index < count; ++index) {
            int viewId = referencedIds[index];
            // Each referenced id is cast to a ProductPrintoutView, matching what setPrintouts
            // registers.
            ProductPrintoutView productPrintoutView = this.findViewById(viewId);
            AdditionalPrintoutModel viewModel = productPrintoutView.getPrintoutModel();
            // Only views whose model equals printoutModel are marked; a null argument unmarks
            // every view that holds a non-null model.
            boolean isSelected = Objects.equals(viewModel, printoutModel);
            productPrintoutView.setSelectedState(isSelected);
        }
    }
}
