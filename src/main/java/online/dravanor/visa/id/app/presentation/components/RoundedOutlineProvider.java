/*
 * Outline provider that gives a view a rounded-rectangle outline with an 8 dp corner radius
 * converted to pixels.
 */
package online.dravanor.visa.id.app.presentation.components;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

import online.dravanor.visa.id.utils.DimensionUtils;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
  public final View targetView;

  @Override
  public void getOutline(View view,  Outline outline) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(outline, "outline");
    // Bounds come from the view being outlined at call time, so the shape follows its current
    // size; only the context comes from targetView.
    Rect rectBounds = new Rect(0, 0, view.getWidth(), view.getHeight());
    Context context = this.targetView.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "context");
    outline.setRoundRect(rectBounds, DimensionUtils.INSTANCE.dpToPx(8.0F, context));
  }

  public RoundedOutlineProvider(final View targetView) {
    super();
    this.targetView = targetView;
  }
}
