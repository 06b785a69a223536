/*
 * Binds the rejected-status layout. inflate or bind looks up the retake button and the reasons
 * list by ID, and setHandler wires the button's clicks to the handler's notifyListenerDismiss. The
 * constructor does not check either lookup, so both IDs must be present in the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import online.dravanor.visa.id.app.presentation.components.CustomRecyclerView;
import online.dravanor.visa.id.app.presentation.features.status.status.rejected.RejectedOrderStatusViewV2;
import online.dravanor.visa.id.presentation.R;

/** Binding of view_rejected_status_v2: its handler's retake button and the reasons' list. */
public class ViewRejectedStatusV2Binding extends HandWrittenDataBinding {
  @NonNull
  public final Button btnRetake;

  @NonNull
  public final CustomRecyclerView rvReasons;

  @Nullable
  private RejectedOrderStatusViewV2 handler;

  private ViewRejectedStatusV2Binding(@NonNull View root) {
    super(root);
    this.btnRetake = root.findViewById(R.id.btnRetake);
    this.rvReasons = root.findViewById(R.id.rvReasons);
  }

  @NonNull
  public static ViewRejectedStatusV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rejected_status_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRejectedStatusV2Binding bind(@NonNull View rootView) {
    return new ViewRejectedStatusV2Binding(rootView);
  }

  /** The retake button asks the handler to tell its listener. */
  public void setHandler(@Nullable RejectedOrderStatusViewV2 handler) {
    this.handler = handler;
    // A null handler clears the click listener as well as the stored field. The lambda captures
    // the parameter, so a later setHandler call replaces the listener rather than changing the
    // handler an existing one calls.
    btnRetake.setOnClickListener(handler == null ? null : v -> handler.notifyListenerDismiss());
  }
}
