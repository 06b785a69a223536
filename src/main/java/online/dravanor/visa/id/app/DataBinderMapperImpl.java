/*
 * Root data binding mapper that exposes no bindings itself. Through collectDependencies it lists
 * the mappers of eight modules so lookups can be routed to them. Both getDataBinder overloads end
 * in null, and they throw only when EMPTY_TAGS marks the layout id and the view has no tag.
 */
package online.dravanor.visa.id.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray EMPTY_TAGS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 8 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.app.base.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.data.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.domain.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.features.face_detector.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.presentation.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.resources.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, with EMPTY_TAGS empty, get(layoutId) is 0, the tag check is skipped and null is
    // returned.
    if (EMPTY_TAGS.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array has no first view to inspect, so null comes back before the table
    // lookup.
    if (views == null || views.length == 0) {
      return null;
    }
    if (EMPTY_TAGS.get(layoutId) <= 0) {
      return null;
    }
    if ((views[0].getTag()) == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This module has no layouts of its own.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
