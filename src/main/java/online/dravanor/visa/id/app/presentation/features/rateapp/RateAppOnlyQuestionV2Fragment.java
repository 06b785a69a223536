/*
 * Shows a rate-the-app question with like and dislike answers and passes the outcome to the
 * hosting context when that context implements RateAppListener. onAttach captures the listener,
 * onBindingCreated sets the fragment as the binding's handler, and each answer first records
 * itself on the main view model and logs an analytics event. A like answer hides the keyboard and
 * closes through the listener. A dislike answer calls the listener's dontLikeAppClicked and does
 * not close the screen.
 */
package online.dravanor.visa.id.app.presentation.features.rateapp;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableField;

import analytics.AnalyticsTracker;

import base.BaseFragment;

import extensions.ViewExtensions;

import online.dravanor.visa.id.presentation.R;
import online.dravanor.visa.id.utils.DimensionUtils;

import databinding.FragmentRateAppQuestionOnlyV2Binding;

import rateapp.RateAppListener;

public final class RateAppOnlyQuestionV2Fragment extends BaseFragment<FragmentRateAppQuestionOnlyV2Binding> {

    /**
     * Set only in onAttach; it stays empty when the host does not implement RateAppListener, and
     * then every listener call below does nothing.
     */
    public final ObservableField<RateAppListener> listenerHolder = new ObservableField<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rate_app_question_only_v2;
    }

    @Override
    public int getThemeId() {
        return -1;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        ViewExtensions.setTopMargin(getBinding().ivLogo, (int)getResources().getDimension(R.dimen.v2_logo_additional_margin_top_popup));
        final String questionText = DimensionUtils.getString(requireContext(), R.string.fragment_rate_like_question);
        // A fixed character suffix is appended after the localized question text.
        getBinding().tvQuestion.setText(questionText + "\uD83D\uDE0D");
    }

    @Override
    public void onBindingCreated(FragmentRateAppQuestionOnlyV2Binding binding) {
        binding.setHandler(this);
        // Tying the binding to the view lifecycle rather than the fragment stops bound observers
        // once the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
    }

    public final void closeScreen() {
        RateAppListener listener = listenerHolder.get();

        if (listener != null) {
            listener.closeRateAppOnlyQuestion();
        }
    }

    public final void onDontLikeClicked() {
        // The answer is recorded and logged before the listener check, so it counts even when no
        // listener is attached.
        getMainViewModel().onRateAppAnswered();
        getAnalytics().logEvent(new AnalyticsTracker.Event.DontLikeClicked());

        RateAppListener listener = listenerHolder.get();

        if (listener != null) {
            listener.dontLikeAppClicked();
        }
    }

    public final void onLikeClicked() {
        getMainViewModel().onRateAppAnswered();
        getAnalytics().logEvent(new AnalyticsTracker.Event.LikeClicked());
        DimensionUtils.INSTANCE.hideKeyboard(requireActivity());
        // Liking ends in closeRateAppOnlyQuestion through closeScreen, while the dislike path
        // never calls it.
        closeScreen();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof RateAppListener) {
            listenerHolder.set((RateAppListener) context);
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final RateAppOnlyQuestionV2Fragment newInstance() {
            return new RateAppOnlyQuestionV2Fragment();
        }
    }
}
