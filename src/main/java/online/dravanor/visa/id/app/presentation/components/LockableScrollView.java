/*
 * ScrollView whose vertical scrollability can be switched off through the lockedScroll flag.
 */
package online.dravanor.visa.id.app.presentation.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class LockableScrollView extends ScrollView {
  /**
   * Defaults to false, so scrolling is unlocked until the flag is set.
   */
  public boolean lockedScroll;

  @Override
  public boolean canScrollVertically(int direction) {
    // While locked, this reports false for both directions; when unlocked, it returns whatever
    // ScrollView reports.
    return !this.lockedScroll && super.canScrollVertically(direction);
  }

  public final boolean getLockedScroll() {
    return this.lockedScroll;
  }

  public final  void setLockedScroll(boolean lockedScroll) {
    this.lockedScroll = lockedScroll;
  }

  public LockableScrollView(Context context,AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
  }
}
