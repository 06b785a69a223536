/*
 * RecyclerView variant that turns off the bottom fading edge by reporting zero strength, with
 * constructors that funnel into the three-argument form.
 */
package online.dravanor.visa.id.app.presentation.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomRecyclerView extends RecyclerView {
  @Override
  public float getBottomFadingEdgeStrength() {
    return 0;
  }

  // Bits of mask mark the arguments that take their default value.
  public CustomRecyclerView(Context context,
                            AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
    // For example, mask 6 sets both bits, so attrs becomes null and defStyleAttr 0; mask 0 keeps
    // both given values.
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public CustomRecyclerView(Context context,AttributeSet attrs) {
    this(context, attrs,0);
  }

  public CustomRecyclerView(Context context,AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    Intrinsics.checkNotNullParameter(context, "context");
  }
}
