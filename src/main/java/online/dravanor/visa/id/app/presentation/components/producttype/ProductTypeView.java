/*
 * Selectable product card that inflates its layout into itself and fills the image, name and promo
 * text from XML attributes. Selection drives a radio icon and, unless the
 * canSetSelectedBackgrounds attribute is false, a rounded background. On save, the selected flag
 * is written into a SavedState bundle. On restore it is fed back through setSelected, so the icon
 * and background are redrawn rather than only the flag.
 */
package online.dravanor.visa.id.app.presentation.components.producttype;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import online.dravanor.visa.id.app.presentation.components.SavedState;
import online.dravanor.visa.id.presentation.R;
import online.dravanor.visa.id.utils.DimensionUtils;

public final class ProductTypeView extends ConstraintLayout {
    /**
     * Stays true when no attribute set is given; only setSelected reads it.
     */
    public boolean canSetSelectedBackgrounds;
    public final String selectedStateKey;

    public ProductTypeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.canSetSelectedBackgrounds = true;
        this.selectedStateKey = "selected_key";
        LayoutInflater.from(context).inflate(R.layout.view_product_type, this, true);
        // Without an attribute set nothing is read, and the inflated views are left as they are.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ProductTypeView);
            Drawable productImage = typedArray.getDrawable(R.styleable.ProductTypeView_productImage);
            if (productImage != null) {
                getProductImage().setImageDrawable(productImage);
            }
            // -1 is the sentinel for an absent attribute, so a text is set only when a resource id
            // is given.
            int productName = typedArray.getResourceId(R.styleable.ProductTypeView_productName, -1);
            if (productName != -1) {
                getProductNameTextView().setText(DimensionUtils.getString(context, productName));
            }
            int productPromoTextResourceId = typedArray.getResourceId(R.styleable.ProductTypeView_productPromoText, -1);
            if (productPromoTextResourceId != -1) {
                getProductPromoTextTextView().setText(DimensionUtils.getString(context, productPromoTextResourceId));
            }
            this.canSetSelectedBackgrounds = typedArray.getBoolean(R.styleable.ProductTypeView_canSetSelectedBackgrounds, true);
            // Recycled last, after every attribute has been read; the array must not be used after
            // this.
            typedArray.recycle();
        }
    }

    /**
     * Each getter repeats findViewById on every call and casts the result; an id absent from the
     * inflated layout yields null.
     */
    private final ImageView getProductImage() {
        View view = this.findViewById(R.id.ivProductImage);
        return (ImageView)view;
    }

    private final TextView getProductNameTextView() {
        View view = this.findViewById(R.id.tvProductName);
        return (TextView)view;
    }

    private final TextView getProductPriceTextView() {
        View view = this.findViewById(R.id.tvProductPrice);
        return (TextView)view;
    }

    private final TextView getProductPromoTextTextView() {
        View view = this.findViewById(R.id.tvProductPromoText);
        return (TextView)view;
    }

    private final TextView getPromoPriceTextView() {
        View view = this.findViewById(R.id.tvPromoProductPrice);
        return (TextView)view;
    }

    private final ImageView getRadioImage() {
        View view = this.findViewById(R.id.ivRadio);
        return (ImageView)view;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a SavedState carries the selected flag; any other Parcelable goes to the superclass
        // unchanged.
        if (state instanceof SavedState) {
            super.onRestoreInstanceState(((SavedState)state).getSuperState());
            // Restoring through setSelected also redraws the radio icon and background; a missing
            // key restores the card as unselected.
            this.setSelected(((SavedState)state).getBundle().getBoolean(this.selectedStateKey, false));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable savedState = new SavedState(super.onSaveInstanceState());
        ((SavedState)savedState).getBundle().putBoolean(this.selectedStateKey, this.isSelected());
        return savedState;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Both branches swap the radio image, but the background is touched only when allowed, so
        // with the flag off a background set elsewhere is kept.
        if (selected) {
            this.getRadioImage().setImageResource(R.drawable.checked_radio);
            if (this.canSetSelectedBackgrounds) {
                this.setBackgroundResource(R.drawable.payment_product_rounded_background);
            }
        } else {
            this.getRadioImage().setImageResource(R.drawable.unchecked_radio);
            if (this.canSetSelectedBackgrounds) {
                this.setBackgroundResource(R.drawable.payment_product_rounded_background_unselect);
            }
        }
    }
}
