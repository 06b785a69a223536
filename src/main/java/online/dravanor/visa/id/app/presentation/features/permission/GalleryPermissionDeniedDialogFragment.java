/*
 * Runs a dialog whose layout comes from getLayoutResId. Its window background is made transparent
 * before the view is created, and its width is set to MATCH_PARENT in onStart. setupViews wires
 * two buttons: cancel only dismisses, while settings builds an intent from AppSettingsIntents with
 * the current context, starts it and then dismisses. bindData only checks its argument, so nothing
 * is bound to the layout.
 */
package online.dravanor.visa.id.app.presentation.features.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

import base.BaseBindingFragment;

import online.dravanor.visa.id.presentation.R;

import databinding.FragmentDialogGalleryPermissionDeniedBinding;

import settings.AppSettingsIntents;

public final class GalleryPermissionDeniedDialogFragment extends BaseBindingFragment<FragmentDialogGalleryPermissionDeniedBinding> {

    @Override
    public void setupViews() {
        // The lambdas pass the fragment to static handlers, which is why each handler takes it as
        // an explicit parameter.
        getBinding().cancelButton.setOnClickListener(view -> onCancelClick(this, view));
        getBinding().settingsButton.setOnClickListener(view -> onSettingsClick(this, view));
    }

    public static final void onCancelClick(GalleryPermissionDeniedDialogFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }

    public static final void onSettingsClick(GalleryPermissionDeniedDialogFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // startActivity runs before dismiss. requireContext would throw if the fragment were no
        // longer attached to a context.
        fragment.startActivity(AppSettingsIntents.INSTANCE.createIntent(context));
        fragment.dismiss();
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            // Done in onStart because the dialog window is only sized after it exists.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            // The window is made transparent before the base class creates the view. getDialog
            // returns null when the fragment is not shown as a dialog, and then this step is
            // skipped.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dialog_gallery_permission_denied;
    }

    @Override
    public void bindData(FragmentDialogGalleryPermissionDeniedBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
    }
}
