package online.dravanor.visa.id.app.presentation.features.purchase.productpopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

import base.BaseBindingFragment;

import cache.CacheStrategy;

import java.io.File;

import online.dravanor.visa.id.presentation.R;
import online.dravanor.visa.id.utils.DimensionUtils;

import databinding.FragmentDialogProductPopupV2Binding;

import imageloading.ImageLoader;

/**
 * Popup describing one product, chosen by the ProductPopupDialogMode from the navigation
 * arguments.
 */
public final class ProductPopupV2DialogFragment extends BaseBindingFragment<FragmentDialogProductPopupV2Binding> {

    @Override
    public void onStart() {
        Window it;
        super.onStart();
        Dialog dialog = getDialog();
        if (!(dialog == null || (it = dialog.getWindow()) == null)) {
            // Full width, content height; set here because the dialog window is only ready once
            // started.
            it.setLayout(-1, -2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window it;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        if (!(dialog == null || (it = dialog.getWindow()) == null)) {
            // Transparent background so only the layout's drawn shape is visible.
            it.setBackgroundDrawable(new ColorDrawable(0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dialog_product_popup_v2;
    }

    @Override
    public void bindData(FragmentDialogProductPopupV2Binding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Binds the fragment to the layout and ties live data to the view lifecycle, not the
        // fragment's, so observers stop when the view is destroyed.
        binding.setFragment(this);
        binding.setLifecycleOwner(getViewLifecycleOwner());
    }

    @Override
    public void setupViews() {
        ProductPopupDialogMode mode = navargs.ProductPopupV2DialogFragmentArgs.fromBundle(requireArguments()).getMode();
        Intrinsics.checkNotNullExpressionValue(mode, "fromBundle(requireArguments()).mode");
        // Each mode sets a title, description and image; the tags store the string resource names
        // next to the texts.
        switch (mode) {
            case DIGITAL:
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).titleText.setText(DimensionUtils.getLocalizedString((Context) requireContext(),  (int)R.string.purchase_feature_visualisation_digital_photo_label_v2));
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).titleText.setTag("purchase_feature_visualisation_digital_photo_label_v2");
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).descriptionText.setText(DimensionUtils.getLocalizedString((Context) requireContext(),  (int)R.string.product_popup_digital_photo_description));
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).descriptionText.setTag("product_popup_digital_photo_description");

                ((FragmentDialogProductPopupV2Binding) this.getBinding()).productImage.setImageResource(R.drawable.image_digial_photo_popup);
                break;

            case TEMPLATE:
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).titleText.setText(DimensionUtils.getLocalizedString((Context) requireContext(),  (int)R.string.purchase_feature_visualisation_print_template));
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).titleText.setTag("purchase_feature_visualisation_print_template");
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).descriptionText.setText(DimensionUtils.getLocalizedString((Context) requireContext(),  (int)R.string.product_popup_template_description));
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).descriptionText.setTag("product_popup_template_description");
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).productImage.setImageResource(R.drawable.image_template_popup);
                break;

            case DELIVERY:
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).titleText.setText(DimensionUtils.getLocalizedString((Context) requireContext(),  (int)R.string.purchase_feature_visualisation_delivery));
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).titleText.setTag("purchase_feature_visualisation_delivery");
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).descriptionText.setText(DimensionUtils.getLocalizedString((Context) requireContext(),  (int)R.string.product_popup_delivery_description));
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).descriptionText.setTag("product_popup_delivery_description");
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).productImage.setImageResource(R.drawable.image_delivery_popup);
                break;

            case VERIFICATION:
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).titleText.setText(DimensionUtils.getLocalizedString((Context) requireContext(),  (int)R.string.purchase_content_human_verification_label));
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).titleText.setTag("purchase_content_human_verification_label");
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).descriptionText.setText(DimensionUtils.getLocalizedString((Context) requireContext(),  (int)R.string.product_popup_human_verification_description));
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).descriptionText.setTag("product_popup_human_verification_description");
                ((FragmentDialogProductPopupV2Binding) this.getBinding()).productImage.setImageResource(R.drawable.image_human_verification_popup);

                // Only the verification mode also shows the user's photo.
                loadImage();
                break;

            default:
                break;
        }
    }

    // Shows the user's photo, if a path was passed in the arguments.
    public final void loadImage() {
        String args = navargs.ProductPopupV2DialogFragmentArgs.fromBundle(requireArguments()).getPhotoPath();
        // With no photo path the photo view is left in its layout default visibility.
        if (args != null) {
            ImageLoader.with(this)
                    .load(new File(args))
                    .diskCacheStrategy(CacheStrategy.LOCAL_FILE)
                    .into((((FragmentDialogProductPopupV2Binding) this.getBinding()).photoImage));
            ((FragmentDialogProductPopupV2Binding) this.getBinding()).photoImage.setVisibility(View.VISIBLE);
        }
    }
}
