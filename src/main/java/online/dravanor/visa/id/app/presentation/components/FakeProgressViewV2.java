/*
 * Three-step verification progress view: three dots and a highlighted title animate while a
 * verification result is awaited, then the outcome is shown and handed to a listener.
 * startAnimation clears the previous result, grays the dots, shows the first title and starts a
 * 3000 ms countdown timer. setApiResult stores the result. A connection error is passed to the
 * listener at once, while other results update the last dot only if animationFinishedWithoutResult
 * is already true. setLastDotStatus paints the outcome and posts deliverResult after 1000 ms on
 * the main-thread handler, and stopTimer cancels both the timer and that pending delivery.
 */
package online.dravanor.visa.id.app.presentation.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import compat.ColorResolver;

import online.dravanor.visa.id.app.presentation.features.photos.photoverifcation.VerificationResult;
import online.dravanor.visa.id.domain.models.PhotoVerificationResult;
import online.dravanor.visa.id.presentation.R;
import online.dravanor.visa.id.utils.DimensionUtils;

import bindings.FakeProgressV2Binding;

import progress.ProgressCountDownTimer;

public final class FakeProgressViewV2 extends ConstraintLayout {
  /**
   * Read by setApiResult: when true, an arriving result immediately updates the last dot; when
   * false, the result is only stored.
   */
  public boolean animationFinishedWithoutResult;
  /**
   * May be null; deliveries are skipped while it is unset.
   */
  public FakeProgressViewV2.ResultListener listener;
  /**
   * Latest result. It is cleared by startAnimation and checked for null in deliverResult.
   */
  public VerificationResult result;
  public FakeProgressV2Binding binding;
  public String firstTitle = "";
  public String secondTitle = "";
  public String thirdTitle = "";
  /**
   * Highlight text for each title. loadAttributes and startAnimation apply only
   * firstTitleHighlight, coloring it green50 inside firstTitle.
   */
  public String firstTitleHighlight = "";
  public String secondTitleHighlight = "";
  public String thirdTitleHighlight = "";
  /**
   * Same duration as the 3000L the constructor passes to the timer; this field itself is only
   * returned by getTime.
   */
  public final long time = 3000L;
  public final int steps = 3;
  public final CountDownTimer timer;
  /**
   * Bound to the main looper, so deliverResult runs on the UI thread whichever thread posts it.
   */
  public final Handler timerHandler;
  public final Runnable timerRunnable;

  /**
   * Called when the delayed runnable fires. It notifies only when both a result and a listener are
   * present, so a result cleared by startAnimation or a missing listener makes it a no-op.
   */
  public static final void deliverResult(final FakeProgressViewV2 progressView) {
    Intrinsics.checkNotNullParameter(progressView, "this$0");
    VerificationResult currentResult = progressView.result;
    if(currentResult != null) {
      FakeProgressViewV2.ResultListener resultListener = progressView.listener;
      if (resultListener != null) {
        resultListener.onResultReady(currentResult);
      }
    }

  }

  /**
   * All three dots turn red. A connection error shows its own title; any other result shows the
   * verification label and the failed text on two lines, with the failed part colored red50.
   */
  private final void setVerificationErrorState(VerificationResult result) {
    this.getBinding().firstDot.setImageResource(R.drawable.ic_tick_round_red);
    this.getBinding().secondDot.setImageResource(R.drawable.ic_tick_round_red);
    this.getBinding().thirdDot.setImageResource(R.drawable.ic_tick_round_red);
    String text;
    if (result instanceof VerificationResult.ConnectionErrorResult) {
      TextView titleView = this.getBinding().titleView;
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      titleView.setText(DimensionUtils.getString(context, R.string.verification_connection_error_title));
    } else {
      String label = this.getContext().getString(R.string.fragment_photo_verification_initial_verification_label);
      Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri\u2026itial_verification_label)");
      String error = this.getContext().getString(R.string.fragment_photo_verification_initial_verification_failed);
      Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri\u2026tial_verification_failed)");
      // For example, label L and error E give L, a newline, then E, and only E is highlighted.
      text = label + "\n" + error;
      CharSequence highlighted = DimensionUtils.INSTANCE.highlight(text, error, ColorResolver.getColor(this.getContext(), R.color.red50));
      this.getBinding().titleView.setText(highlighted);
    }

  }

  /**
   * Resolves up to six string attributes from the FakeProgressView styleable, using -1 as the
   * absent marker, then shows firstTitle with firstTitleHighlight in green50.
   */
  public final void loadAttributes(AttributeSet attrs) {
    Context context = this.getContext();
    TypedArray ta = context.obtainStyledAttributes(attrs, online.dravanor.visa.id.presentation.R.styleable.FakeProgressView);
    Intrinsics.checkNotNullExpressionValue(ta, "context.obtainStyledAttr\u2026yleable.FakeProgressView)");
    int firstTitleId = ta.getResourceId(online.dravanor.visa.id.presentation.R.styleable.FakeProgressView_first_title, -1);
    String value;
    if (firstTitleId != -1) {
      context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      value = DimensionUtils.getString(context, firstTitleId);
      this.firstTitle = value;
    }

    int secondTitleId = ta.getResourceId(online.dravanor.visa.id.presentation.R.styleable.FakeProgressView_second_title, -1);
    if (secondTitleId != -1) {
      context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      value = DimensionUtils.getString(context, secondTitleId);
      this.secondTitle = value;
    }

    int thirdTitleId = ta.getResourceId(online.dravanor.visa.id.presentation.R.styleable.FakeProgressView_third_title, -1);
    if (thirdTitleId != -1) {
      context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      value = DimensionUtils.getString(context, thirdTitleId);
      this.thirdTitle = value;
    }

    int firstTitleHighlightId = ta.getResourceId(online.dravanor.visa.id.presentation.R.styleable.FakeProgressView_first_title_highlight, -1);
    if (firstTitleHighlightId != -1) {
      context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      value = DimensionUtils.getString(context, firstTitleHighlightId);
      this.firstTitleHighlight = value;
    }

    int secondTitleHighlightId = ta.getResourceId(online.dravanor.visa.id.presentation.R.styleable.FakeProgressView_second_title_highlight, -1);
    if (secondTitleHighlightId != -1) {
      context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      value = DimensionUtils.getString(context, secondTitleHighlightId);
      this.secondTitleHighlight = value;
    }

    int thirdTitleHighlightId = ta.getResourceId(online.dravanor.visa.id.presentation.R.styleable.FakeProgressView_third_title_highlight, -1);
    if (thirdTitleHighlightId != -1) {
      context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      value = DimensionUtils.getString(context, thirdTitleHighlightId);
      this.thirdTitleHighlight = value;
    }

    String firstTitleStr = this.firstTitle;
    // An empty first title, the constructor's default, falls back to the default progress string.
    if (firstTitleStr.length() == 0) {
      context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      this.firstTitle = DimensionUtils.getString(context, R.string.photo_verification_verification_progress);
    }

    CharSequence highlighted = DimensionUtils.INSTANCE.highlight(this.firstTitle, this.firstTitleHighlight, ColorResolver.getColor(this.getContext(), R.color.green50));
    this.getBinding().titleView.setText(highlighted);
    // The TypedArray is released only after all six reads.
    ta.recycle();
  }

  public final void initBinding() {
    LayoutInflater inflater = LayoutInflater.from(this.getContext());
    FakeProgressV2Binding binding = FakeProgressV2Binding.inflate(inflater, this, true);
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), this, true)");
    this.setBinding(binding);
  }

  public final void startAnimation() {
    // Stopping first cancels a running countdown and any queued delivery, so a restart does not
    // report a stale result.
    this.stopTimer();
    this.result = null;
    this.getBinding().firstDot.setImageResource(R.drawable.ic_tick_round_gray);
    this.getBinding().secondDot.setImageResource(R.drawable.ic_tick_round_gray);
    this.getBinding().thirdDot.setImageResource(R.drawable.ic_tick_round_gray);
    TextView titleView = this.getBinding().titleView;
    DimensionUtils dimensionUtils = DimensionUtils.INSTANCE;
    String title = this.firstTitle;
    String highlight = this.firstTitleHighlight;
    Context context = this.getContext();
    titleView.setText(dimensionUtils.highlight(title, highlight, ColorResolver.getColor(context, R.color.green50)));
    this.timer.start();
  }

  public final void stopTimer() {
    this.timer.cancel();
    // Only removes the delivery runnable; result and animationFinishedWithoutResult are left
    // unchanged.
    this.timerHandler.removeCallbacks(this.timerRunnable);
  }

  public final boolean getAnimationFinishedWithoutResult() {
    return this.animationFinishedWithoutResult;
  }

  public final FakeProgressV2Binding getBinding() {
    FakeProgressV2Binding currentBinding = this.binding;
    if(currentBinding == null) {
      // throwUninitializedPropertyAccessException throws, so a null binding is never returned.
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }

    return currentBinding;
  }

  public final String getFirstTitle() {
    return this.firstTitle;
  }

  public final String getFirstTitleHighlight() {
    return this.firstTitleHighlight;
  }

  public final FakeProgressViewV2.ResultListener getListener() {
    return this.listener;
  }

  public final VerificationResult getResult() {
    return this.result;
  }

  public final String getSecondTitle() {
    return this.secondTitle;
  }

  public final String getSecondTitleHighlight() {
    return this.secondTitleHighlight;
  }

  public final int getSteps() {
    return this.steps;
  }

  public final String getThirdTitle() {
    return this.thirdTitle;
  }

  public final String getThirdTitleHighlight() {
    return this.thirdTitleHighlight;
  }

  public final long getTime() {
    return this.time;
  }

  public final CountDownTimer getTimer() {
    return this.timer;
  }

  public final Handler getTimerHandler() {
    return this.timerHandler;
  }

  public final Runnable getTimerRunnable() {
    return this.timerRunnable;
  }

  public final void setAnimationFinishedWithoutResult(boolean finished) {
    this.animationFinishedWithoutResult = finished;
  }

  public final void setBinding(final FakeProgressV2Binding binding) {
    Intrinsics.checkNotNullParameter(binding, "<set-?>");
    this.binding = binding;
  }

  public final void setFirstTitle(String title) {
    Intrinsics.checkNotNullParameter(title, "<set-?>");
    this.firstTitle = title;
  }

  public final void setFirstTitleHighlight(String highlight) {
    Intrinsics.checkNotNullParameter(highlight, "<set-?>");
    this.firstTitleHighlight = highlight;
  }

  public final void setListener(FakeProgressViewV2.ResultListener listener) {
    this.listener = listener;
  }

  public final void setResult(VerificationResult result) {
    this.result = result;
  }

  public final void setSecondTitle(String title) {
    Intrinsics.checkNotNullParameter(title, "<set-?>");
    this.secondTitle = title;
  }

  public final void setSecondTitleHighlight(String highlight) {
    Intrinsics.checkNotNullParameter(highlight, "<set-?>");
    this.secondTitleHighlight = highlight;
  }

  public final void setThirdTitle(String title) {
    Intrinsics.checkNotNullParameter(title, "<set-?>");
    this.thirdTitle = title;
  }

  public final void setThirdTitleHighlight(String highlight) {
    Intrinsics.checkNotNullParameter(highlight, "<set-?>");
    this.thirdTitleHighlight = highlight;
  }

  public FakeProgressViewV2(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
    this.firstTitle = "";
    this.secondTitle = "";
    this.thirdTitle = "";
    this.firstTitleHighlight = "";
    this.secondTitleHighlight = "";
    this.thirdTitleHighlight = "";
    this.timerHandler = new Handler(Looper.getMainLooper());
    this.timerRunnable = () -> deliverResult(this);
    // The timer is built with this view and 3000 ms; startAnimation starts it and stopTimer
    // cancels it.
    this.timer = (CountDownTimer)(new ProgressCountDownTimer(this, 3000L));
    // loadAttributes writes to titleView, so initBinding must run first.
    this.initBinding();
    this.loadAttributes(attrs);
  }

  /**
   * The result must be non-null, and it is stored in every case so deliverResult can later read
   * it.
   */
  public final void setApiResult(VerificationResult result) {
    Intrinsics.checkNotNullParameter(result, "result");
    this.result = result;
    if (result instanceof VerificationResult.ConnectionErrorResult) {
      // A connection error skips the animation: any queued delivery is dropped and the listener is
      // told right away, without touching the dots.
      this.timerHandler.removeCallbacks(this.timerRunnable);
      ResultListener resultListener = this.listener;
      if (resultListener != null) {
        resultListener.onResultReady(result);
      }
    } else if (this.animationFinishedWithoutResult) {
      this.setLastDotStatus(result);
    }
  }

  /**
   * Paints the third step from the result and then always schedules delivery 1000 ms later.
   */
  public final void setLastDotStatus(VerificationResult result) {
    Intrinsics.checkNotNullParameter(result, "result");
    String text;
    if (result instanceof VerificationResult.CompletedResult) {
      // A completed result passes if its PhotoVerificationResult data is valid or can be fixed.
      // The data must be of that type, or the cast throws ClassCastException.
      if (((PhotoVerificationResult)((VerificationResult.CompletedResult)result).getData()).isValid() ||
              ((PhotoVerificationResult)((VerificationResult.CompletedResult)result).getData()).getCanBeFixed()) {
        this.getBinding().thirdDot.setImageResource(R.drawable.ic_tick_round_green);
        String label = this.getContext().getString(R.string.fragment_photo_verification_initial_verification_label);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri\u2026itial_verification_label)");
        String passed = this.getContext().getString(R.string.fragment_photo_verification_initial_verification_passed);
        Intrinsics.checkNotNullExpressionValue(passed, "context.getString(R.stri\u2026tial_verification_passed)");
        // For example, label L and passed P give L, a newline, then P, with only P in green50.
        text = label + "\n" + passed;
        CharSequence highlighted = DimensionUtils.INSTANCE.highlight(text, passed, ColorResolver.getColor(this.getContext(), R.color.green50));
        this.getBinding().titleView.setText(highlighted);
      } else {
        this.setVerificationErrorState(result);
      }
    } else if (result instanceof VerificationResult.ConnectionErrorResult) {
      this.setVerificationErrorState(result);
    }

    // After 1000 ms, deliverResult passes the stored result to the listener; stopTimer or
    // startAnimation removes this if called first.
    this.timerHandler.postDelayed(this.timerRunnable, 1000L);
  }

  /**
   * Plain text only: unlike the other title updates, no highlight span is applied.
   */
  public final void setTitle(final String title) {
    Intrinsics.checkNotNullParameter(title, "title");
    this.getBinding().titleView.setText((CharSequence)title);
  }

  /**
   * Receives the final result on the main thread from deliverResult, or directly from setApiResult
   * on the caller's thread for a connection error.
   */
  public interface ResultListener {
    void onResultReady(VerificationResult result);
  }
}
