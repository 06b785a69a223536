/*
 * Screen that shows a gift message built from the stored photo number and the view model's gift
 * value, with actions to open a website and copy the photo number. The constructor wires a lazy
 * GiftViewModel: the owner provider yields this fragment, the store provider reads its store, and
 * a Koin-backed factory builds the model. setupViews fills the texts, sizes two content blocks and
 * queues a one-time circular reveal of the base layout.
 */
package online.dravanor.visa.id.app.presentation.features.gift;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.fragment.FragmentKt;

import base.BaseFragment;

import databinding.FragmentGiftV2Binding;

import extensions.ContextExtensions;
import extensions.ViewExtensions;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;

import ui.ClickExtensionsKt;

import online.dravanor.visa.id.presentation.R;
import online.dravanor.visa.id.utils.DimensionUtils;
import online.dravanor.visa.id.utils.SnackbarUtils;

import analytics.FormAnalytics;

import viewmodel.GiftViewModel;

public final class GiftFragmentV2 extends BaseFragment<FragmentGiftV2Binding> {

	public static final Companion Companion = new Companion(null);

	public final Lazy viewModel;

	public GiftFragmentV2() {
		FragmentOwnerProvider ownerProducer = new FragmentOwnerProvider(this);
		ViewModelFactoryProvider factoryProducer = new ViewModelFactoryProvider(ownerProducer, null, null, this);
		// Nothing is created here; the view model is taken from this fragment's store, or built by
		// the factory, on the first getValue call.
		viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(GiftViewModel.class), new ViewModelStoreProvider(ownerProducer), () -> getDefaultViewModelCreationExtras(), factoryProducer);
	}

	public final GiftViewModel getViewModel() {
		return (GiftViewModel)viewModel.getValue();
	}

	@Override
	public Toolbar getToolbar() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_gift_v2;
	}

	@Override
	public String getScreenName() {
		return "Gift";
	}

	@Override
	public int getScreenOrientation() {
		return -2;
	}

	@Override
	public void setupViews() {
		super.setupViews();
		getBinding().setFragment(this);
		ImageButton btnClose = getBinding().toolbar.btnClose;
		ClickExtensionsKt.setOnSingleClickListener(btnClose, 600L, v -> {
			// Close pops one destination off this fragment's navigation stack.
			FragmentKt.findNavController(this).navigateUp();
			return Unit.INSTANCE;
		});
		LinearLayoutCompat toolbarLayout = getBinding().toolbar.layout;
		ViewExtensions.setTopMargin(toolbarLayout, (int)getResources().getDimension(R.dimen.v2_logo_additional_margin_top_fragment));
		// The label, a space and the photo number are joined; the span starts at the label's
		// length, so a five-character label with photo number 123 gives a span from index 5 to 9,
		// covering the space and the number.
		String text1 = DimensionUtils.getString(requireContext(), R.string.fragment_gift_text_1) + " " + getPreferences().getPhotoNumber();
		SpannableStringBuilder spannableString = new SpannableStringBuilder(text1);
		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
		// Only the part after the leading text is bold
		spannableString.setSpan(boldSpan, DimensionUtils.getString(requireContext(), R.string.fragment_gift_text_1).length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		getBinding().tvText1.setText(spannableString);
		DimensionUtils dimensionUtils = DimensionUtils.INSTANCE;
		getBinding().tvText3.setText(dimensionUtils.getFormattedString(requireContext(), R.string.fragment_gift_text_3, getViewModel().getGiftValue()));
		String text5 = dimensionUtils.getFormattedString(requireContext(), R.string.fragment_gift_text_5, getViewModel().getGiftValue());
		getBinding().tvText5.setText(dimensionUtils.makeBold(requireContext(), text5, DimensionUtils.getString(requireContext(), R.string.fragment_gift_text_5_bold)));
		ConstraintLayout clBase = getBinding().clBase;
		// The listener removes itself on the first layout pass, then reveals the view in a circle
		// that grows from its bottom-right corner to its diagonal over one second.
		revealWhenLaidOut(clBase);
		float size = dimensionUtils.dpToPx(160, requireContext());
		// If the two conversions give 320 px and 40 px, contentHeight is 280, so the blocks get
		// 182 and 98 px; truncating each share can leave their sum one pixel short of the total.
		int contentHeight = MathKt.roundToInt(size - dimensionUtils.dpToPx(20.0f, requireContext()));
		// Split the available height between the two content blocks
		TextView tvContent1 = getBinding().tvContent1;
		tvContent1.setHeight((int)(contentHeight * 0.65));
		TextView tvContent2 = getBinding().tvContent2;
		tvContent2.setHeight((int)(contentHeight * 0.35));
		getBinding().tvContent2.setVisibility(View.VISIBLE);
	}

	public final void openWebsite() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://google.com/"));
		// If no app handles the intent, startActivity throws and neither the view model nor the
		// event tracker is notified.
		startActivity(intent);
		getViewModel().onWebsiteOpened();
		getEventTracker().track(new FormAnalytics.PaymentFormEvent.GiftWebsiteOpened());
	}

	public final void revealWhenLaidOut(View view) {
		view.addOnLayoutChangeListener(new RevealOnLayoutListener(view));
	}

	public final void copyPhotoNumber() {
		// The toast is only shown below API 33
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			SnackbarUtils.INSTANCE.show(requireActivity(), DimensionUtils.getString(requireContext(), R.string.view_menu_verified_photo_copied_photo_number_toast), 0, true);
		}
		// The clipboard receives the same stored photo number that tvText1 shows in bold.
		ContextExtensions.copyToClipboard(requireContext(), getPreferences().getPhotoNumber());
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public Companion() {
		}
	}
}
