/*
 * Binds the merge layout of the instruction indicators, whose views become children of the parent.
 * inflate always adds them to the parent and then binds the parent. bind requires the flow helper
 * among the root's children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.dravanor.visa.id.presentation.R;

/** Binding of view_indicators_instruction_element (a merge layout: its root is the parent). */
public final class InstructionElementIndicatorBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final Flow flow;

  private InstructionElementIndicatorBinding(@NonNull ViewGroup rootView, @NonNull Flow flow) {
    this.rootView = rootView;
    this.flow = flow;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructionElementIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // A merge layout can only be inflated into a parent with attachment on, so true is passed
    // whatever attachToParent says.
    inflater.inflate(R.layout.view_indicators_instruction_element, parent, true);
    return bind(parent);
  }

  @NonNull
  public static InstructionElementIndicatorBinding bind(@NonNull View rootView) {
    int id = R.id.flow;
    Flow flow = ViewBindings.findChildViewById(rootView, id);
    if (flow == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast holds whenever flow was found, since only a ViewGroup has children to search.
    return new InstructionElementIndicatorBinding((ViewGroup) rootView, flow);
  }
}
