/*
 * Binds the onboarding screen. bind looks up five required child views and fails with the exact
 * missing ID, while the private constructor only stores them. setFragment keeps the fragment,
 * which getFragment returns, and wires the back, next and skip buttons to its page methods. The
 * pager and indicator views are exposed, but this class sets no adapter or page state on them.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import online.dravanor.visa.id.app.presentation.components.InstructionElementIndicatorView;
import online.dravanor.visa.id.app.presentation.features.onboarding.OnboardingFragmentV2;
import online.dravanor.visa.id.presentation.R;

/**
 * Data binding of fragment_onboarding_v2: its variable is the fragment, whose page actions the
 * back, next and skip buttons call.
 */
public class FragmentOnboardingV2Binding extends HandWrittenDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final InstructionElementIndicatorView indicators;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final Button skipButton;

  /**
   * Holds the last value passed to setFragment. It is null until then, and null again after
   * clearing.
   */
  @Nullable
  private OnboardingFragmentV2 fragment;

  private FragmentOnboardingV2Binding(@NonNull View root, @NonNull Button backButton,
      @NonNull InstructionElementIndicatorView indicators, @NonNull Button nextButton,
      @NonNull ViewPager2 pager, @NonNull Button skipButton) {
    super(root);
    this.backButton = backButton;
    this.indicators = indicators;
    this.nextButton = nextButton;
    this.pager = pager;
    this.skipButton = skipButton;
  }

  @Nullable
  public OnboardingFragmentV2 getFragment() {
    return fragment;
  }

  public void setFragment(@Nullable OnboardingFragmentV2 fragment) {
    this.fragment = fragment;
    // Each lambda captures the argument rather than the field, so a listener keeps calling the
    // fragment it was set with. Passing null removes all three listeners.
    backButton.setOnClickListener(fragment == null ? null : v -> fragment.goToPreviousPage());
    nextButton.setOnClickListener(fragment == null ? null : v -> fragment.goToNextPage());
    skipButton.setOnClickListener(fragment == null ? null : v -> fragment.onSkipClicked());
  }

  @NonNull
  public static FragmentOnboardingV2Binding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. When a lookup fails and the block is left early, it
    // still names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.backButton;
      // ViewBindings.findChildViewById searches below the root, skipping the root itself, and
      // returns null when the ID is absent.
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.indicators;
      InstructionElementIndicatorView indicators = ViewBindings.findChildViewById(rootView, id);
      if (indicators == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      return new FragmentOnboardingV2Binding(rootView, backButton, indicators, nextButton, pager,
          skipButton);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message ends with a
    // name such as package:id/nextButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
