/*
 * Data binding mapper for this module that holds no bindings and delegates through
 * collectDependencies to five other mappers. Lookups by view or by view array return null and
 * throw only when EMPTY_TAGS lists the layout id and the first view has no tag. Every tag maps to
 * layout 0.
 */
package online.dravanor.visa.id.app.base;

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
    // Capacity 5 matches the five mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.data.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.domain.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.resources.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (EMPTY_TAGS.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read, so no index error occurs.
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
    // BR id 0 maps to "_all"; every other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
