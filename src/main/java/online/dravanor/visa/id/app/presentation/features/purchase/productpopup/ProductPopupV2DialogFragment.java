/*
 * Runs a full-width popup dialog with a transparent window whose title, description and image
 * depend on a mode passed in its arguments. bindData gives the binding this fragment and the view
 * lifecycle owner. setupViews reads the mode through ProductPopupV2DialogFragmentArgs.fromBundle,
 * sets localized texts through DimensionUtils, tags each text view with its string resource name
 * and sets a drawable. Only VERIFICATION goes on to loadImage, which loads a photo file into
 * photoImage and shows it when a path argument exists.
 */
package online.dravanor.visa.id.app.presentation.features.purchase.productpopup;

import android.app.Dialog;
import android.graphics.Color;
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

public final class ProductPopupV2DialogFragment extends BaseBindingFragment<FragmentDialogProductPopupV2Binding> {

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            // As in onCreateView, a missing dialog or window makes this step skip silently.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        // setFragment exposes this fragment to layout expressions. The view lifecycle owner lets
        // the binding observe LiveData only while the view exists.
        binding.setFragment(this);
        binding.setLifecycleOwner(getViewLifecycleOwner());
    }

    @Override
    public void setupViews() {
        // requireArguments throws if no arguments were set, and the mode read from them is checked
        // non-null on the next line.
        ProductPopupDialogMode mode = navargs.ProductPopupV2DialogFragmentArgs.fromBundle(requireArguments()).getMode();
        Intrinsics.checkNotNullExpressionValue(mode, "fromBundle(requireArguments()).mode");
        switch (mode) {
            case DIGITAL:
                // Each case sets the title and description from string resources and tags each
                // view with that resource's name as a plain string, so a tag must change together
                // with its resource id. The image is a fixed drawable.
                this.getBinding().titleText.setText(DimensionUtils.getLocalizedString(requireContext(), R.string.purchase_feature_visualisation_digital_photo_label_v2));
                this.getBinding().titleText.setTag("purchase_feature_visualisation_digital_photo_label_v2");
                this.getBinding().descriptionText.setText(DimensionUtils.getLocalizedString(requireContext(), R.string.product_popup_digital_photo_description));
                this.getBinding().descriptionText.setTag("product_popup_digital_photo_description");

                this.getBinding().productImage.setImageResource(R.drawable.image_digial_photo_popup);
                break;

            case TEMPLATE:
                this.getBinding().titleText.setText(DimensionUtils.getLocalizedString(requireContext(), R.string.purchase_feature_visualisation_print_template));
                this.getBinding().titleText.setTag("purchase_feature_visualisation_print_template");
                this.getBinding().descriptionText.setText(DimensionUtils.getLocalizedString(requireContext(), R.string.product_popup_template_description));
                this.getBinding().descriptionText.setTag("product_popup_template_description");
                this.getBinding().productImage.setImageResource(R.drawable.image_template_popup);
                break;

            case DELIVERY:
                this.getBinding().titleText.setText(DimensionUtils.getLocalizedString(requireContext(), R.string.purchase_feature_visualisation_delivery));
                this.getBinding().titleText.setTag("purchase_feature_visualisation_delivery");
                this.getBinding().descriptionText.setText(DimensionUtils.getLocalizedString(requireContext(), R.string.product_popup_delivery_description));
                this.getBinding().descriptionText.setTag("product_popup_delivery_description");
                this.getBinding().productImage.setImageResource(R.drawable.image_delivery_popup);
                break;

            case VERIFICATION:
                this.getBinding().titleText.setText(DimensionUtils.getLocalizedString(requireContext(), R.string.purchase_content_human_verification_label));
                this.getBinding().titleText.setTag("purchase_content_human_verification_label");
                this.getBinding().descriptionText.setText(DimensionUtils.getLocalizedString(requireContext(), R.string.product_popup_human_verification_description));
                this.getBinding().descriptionText.setTag("product_popup_human_verification_description");
                this.getBinding().productImage.setImageResource(R.drawable.image_human_verification_popup);

                // Only this case calls loadImage, so photoImage changes for VERIFICATION alone.
                loadImage();
                break;

            // No current constant reaches this branch. A new constant added to
            // ProductPopupDialogMode would land here and leave the layout's default texts and
            // image.
            default:
                break;
        }
    }

    // Shows the user's photo, if a path was passed in the arguments.
    public final void loadImage() {
        // The arguments bundle is parsed again here. A null path means nothing is loaded and
        // photoImage keeps the visibility from its layout.
        String photoPath = navargs.ProductPopupV2DialogFragmentArgs.fromBundle(requireArguments()).getPhotoPath();
        if (photoPath != null) {
            // The path is wrapped in a File and cached with CacheStrategy.LOCAL_FILE, and
            // photoImage is made visible right after the load is requested.
            ImageLoader.with(this)
                    .load(new File(photoPath))
                    .diskCacheStrategy(CacheStrategy.LOCAL_FILE)
                    .into(this.getBinding().photoImage);
            this.getBinding().photoImage.setVisibility(View.VISIBLE);
        }
    }
}
