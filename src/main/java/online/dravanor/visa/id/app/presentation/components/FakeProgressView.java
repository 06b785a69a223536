/*
 * Constraint layout that shows a title and a progress bar driven by a timer. The constructor first
 * inflates the binding and then reads up to three title strings from XML attributes and shows the
 * first, so the binding must exist before loadAttributes touches titleView. startProgress resets
 * the bar to 0 of 10000 and posts timerRunnable after 200 ms on timerHandler. stopProgress fills
 * the bar to its max and removes that pending callback. The progress container gets rounded
 * corners from RoundedOutlineProvider once its posted setup runs.
 */
package online.dravanor.visa.id.app.presentation.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import online.dravanor.visa.id.presentation.R;
import online.dravanor.visa.id.utils.DimensionUtils;

import bindings.FakeProgressBinding;

import progress.ProgressRunnable;

public final class FakeProgressView extends ConstraintLayout {
  /**
   * Set by initBinding and read through getBinding, which throws while it is still null.
   */
  public FakeProgressBinding binding;
  public String firstTitle;
  public String secondTitle;
  public String thirdTitle;
  /**
   * Created with no Looper argument, so it posts to the looper of the thread that built the view.
   */
  public final Handler timerHandler;
  public final Runnable timerRunnable;

  /**
   * Installs the rounded outline and turns on clipping so the container's content is cut to that
   * shape. It is run from a post, so it happens after construction.
   */
  public static final void setupOutline(final FakeProgressView progressView) {
    Intrinsics.checkNotNullParameter(progressView, "this$0");
    progressView.getBinding().progressContainer.setOutlineProvider(new RoundedOutlineProvider(progressView.getBinding().progressContainer));
    progressView.getBinding().progressContainer.setClipToOutline(true);
  }

  public final void loadAttributes(AttributeSet attrs) {
    Context context = this.getContext();
    TypedArray ta = context.obtainStyledAttributes(attrs, online.dravanor.visa.id.presentation.R.styleable.FakeProgressView);
    Intrinsics.checkNotNullExpressionValue(ta, "context.obtainStyledAttr\u2026yleable.FakeProgressView)");
    // -1 is the default when the attribute is absent, so a title keeps its empty value unless a
    // resource id is given.
    int firstTitleId = ta.getResourceId(online.dravanor.visa.id.presentation.R.styleable.FakeProgressView_first_title, -1);
    String strVal;
    if (firstTitleId != -1) {
      Context context2 = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context2, "context");
      strVal = DimensionUtils.getString(context2, firstTitleId);
      this.firstTitle = strVal;
    }

    int secondTitleId = ta.getResourceId(online.dravanor.visa.id.presentation.R.styleable.FakeProgressView_second_title, -1);
    if (secondTitleId != -1) {
      Context context2 = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context2, "context");
      strVal = DimensionUtils.getString(context2, secondTitleId);
      this.secondTitle = strVal;
    }

    int thirdTitleId = ta.getResourceId(online.dravanor.visa.id.presentation.R.styleable.FakeProgressView_third_title, -1);
    if (thirdTitleId != -1) {
      Context context2 = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context2, "context");
      strVal = DimensionUtils.getString(context2, thirdTitleId);
      this.thirdTitle = strVal;
    }

    String firstTitleStr = this.firstTitle;
    // firstTitle starts as "" in the constructor, so an unset attribute falls back to the default
    // progress string here.
    if (firstTitleStr.length() == 0) {
      Context context2 = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context2, "context");
      this.firstTitle = DimensionUtils.getString(context2, online.dravanor.visa.id.presentation.R.string.photo_verification_verification_progress);
    }

    TextView titleView = this.getBinding().titleView;
    titleView.setText(firstTitle);
    // Releases the TypedArray after all reads; it must not be used after this.
    ta.recycle();
  }

  public final void initBinding() {
    LayoutInflater inflater = LayoutInflater.from(this.getContext());
    FakeProgressBinding binding = FakeProgressBinding.inflate(inflater, this, true);
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), this, true)");
    this.setBinding(binding);
    this.getBinding().progressContainer.post(() -> setupOutline(this));
  }

  public final void startProgress() {
    this.getBinding().titleView.setText(firstTitle);
    this.getBinding().progressBar.setProgress(0);
    this.getBinding().progressBar.setMax(10000);
    // The first tick runs 200 ms after start. Calling startProgress twice posts the runnable twice
    // unless stopProgress ran in between.
    this.timerHandler.postDelayed(this.timerRunnable, (long)200);
  }

  public final void stopProgress() {
    this.getBinding().progressBar.setProgress(this.getBinding().progressBar.getMax());
    // Removing the callbacks stops any pending tick; the bar is first set to its max so it shows
    // full.
    this.timerHandler.removeCallbacks(this.timerRunnable);
  }

  public final FakeProgressBinding getBinding() {
    FakeProgressBinding fakeProgressBinding = this.binding;
    if(fakeProgressBinding == null) {
      // throwUninitializedPropertyAccessException throws, so the null assignment below it is never returned.
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      fakeProgressBinding = null;
    }

    return fakeProgressBinding;
  }

  public final String getFirstTitle() {
    return this.firstTitle;
  }

  public final String getSecondTitle() {
    return this.secondTitle;
  }

  public final String getThirdTitle() {
    return this.thirdTitle;
  }

  public final Handler getTimerHandler() {
    return this.timerHandler;
  }

  public final Runnable getTimerRunnable() {
    return this.timerRunnable;
  }

  public final void setBinding(final FakeProgressBinding binding) {
    Intrinsics.checkNotNullParameter(binding, "<set-?>");
    this.binding = binding;
  }

  public final void setFirstTitle( String title) {
    Intrinsics.checkNotNullParameter(title, "<set-?>");
    this.firstTitle = title;
  }

  public final void setSecondTitle( String title) {
    Intrinsics.checkNotNullParameter(title, "<set-?>");
    this.secondTitle = title;
  }

  public final void setThirdTitle(String title) {
    Intrinsics.checkNotNullParameter(title, "<set-?>");
    this.thirdTitle = title;
  }

  public FakeProgressView(Context context,AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
    // Titles start empty so the length check in loadAttributes never sees null.
    this.firstTitle = "";
    this.secondTitle = "";
    this.thirdTitle = "";
    this.timerHandler = new Handler();
    this.timerRunnable = (Runnable)(new ProgressRunnable(this));
    // initBinding must precede loadAttributes, which writes the title into the binding's
    // titleView.
    this.initBinding();
    this.loadAttributes(attrs);
  }

  public final void setTitle( String title) {
    Intrinsics.checkNotNullParameter(title, "title");
    this.getBinding().titleView.setText(title);
  }
}
