/*
 * Binds the rate-app question screen. The constructor looks up five views and fails if any is
 * absent, and setHandler connects the like, dislike and close buttons to the fragment passed in.
 * The three buttons are private, so clicks reach the fragment only through setHandler.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import online.dravanor.visa.id.app.presentation.features.rateapp.RateAppOnlyQuestionV2Fragment;
import online.dravanor.visa.id.presentation.R;

/**
 * Data binding of fragment_rate_app_question_only_v2: its variable is the fragment, whose answers
 * the like, don't-like and close buttons call.
 */
public final class FragmentRateAppQuestionOnlyV2Binding extends HandWrittenDataBinding {
  @NonNull public final ImageView ivLogo;
  @NonNull public final TextView tvQuestion;
  @NonNull private final View btnLike;
  @NonNull private final View btnDontLike;
  @NonNull private final View btnClose;

  private FragmentRateAppQuestionOnlyV2Binding(@NonNull View root) {
    super(root);
    ivLogo = root.findViewById(R.id.ivLogo);
    tvQuestion = root.findViewById(R.id.tvQuestion);
    btnLike = root.findViewById(R.id.btnLike);
    btnDontLike = root.findViewById(R.id.btnDontLike);
    btnClose = root.findViewById(R.id.btnClose);
    // Every field is required here, so a layout missing any of the five IDs fails at bind with a
    // NullPointerException.
    if (ivLogo == null || tvQuestion == null || btnLike == null || btnDontLike == null || btnClose == null) {
      throw new NullPointerException("Missing required view in fragment_rate_app_question_only_v2");
    }
  }

  public void setHandler(@Nullable RateAppOnlyQuestionV2Fragment handler) {
    // Null clears all three listeners. Otherwise each lambda calls the handler captured here.
    btnLike.setOnClickListener(handler == null ? null : v -> handler.onLikeClicked());
    btnDontLike.setOnClickListener(handler == null ? null : v -> handler.onDontLikeClicked());
    btnClose.setOnClickListener(handler == null ? null : v -> handler.closeScreen());
  }

  @NonNull
  public static FragmentRateAppQuestionOnlyV2Binding bind(@NonNull View root) {
    return new FragmentRateAppQuestionOnlyV2Binding(root);
  }
}
