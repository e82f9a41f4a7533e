/*
 * Answers data-binding lookups by asking a list of mappers in turn. The plain instance's
 * constructor seeds the list with one mapper, and addMapper then walks each mapper's
 * collectDependencies() depth first, adding every class it reaches once. Each lookup asks the
 * mappers in the order they were added and returns the first answer that is not null (or not 0 for
 * layout ids). A subclass holds an empty list, so any lookup it does not override always returns
 * null or 0.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the app's data-binding build generates for library 1.x: DataBindingUtil creates one plain
 * DataBinderMapper and asks it for every layout. The plain instance passes each question to
 * com.zalnora.online.DataBinderMapperImpl and to the mappers its collectDependencies() names; a
 * subclass answers for its own layouts by overriding these methods, and by default answers
 * nothing.
 */
public class DataBinderMapper {
  /**
   * The app's minSdkVersion; ViewDataBinding reads it.
   */
  public static final int TARGET_MIN_SDK = 19;

  /**
   * Filled only by addMapper while the constructor runs; the order here is the order in which
   * lookups ask.
   */
  private final List<DataBinderMapper> mMappers = new ArrayList<DataBinderMapper>();

  public DataBinderMapper() {
    // Only the plain instance gathers mappers; the subclasses it creates gather none.
    if (getClass() == DataBinderMapper.class) {
      addMapper(new com.zalnora.online.DataBinderMapperImpl());
    }
  }

  private void addMapper(DataBinderMapper mapper) {
    // Duplicates are found by exact class, so a mapper reached through two dependency paths is
    // kept once, and a dependency cycle stops instead of recursing forever.
    for (DataBinderMapper added : mMappers) {
      if (added.getClass() == mapper.getClass()) {
        return;
      }
    }
    // Added before its own dependencies, so a mapper always answers ahead of the mappers it
    // depends on.
    mMappers.add(mapper);
    for (DataBinderMapper dependency : mapper.collectDependencies()) {
      addMapper(dependency);
    }
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    for (DataBinderMapper mapper : mMappers) {
      ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    for (DataBinderMapper mapper : mMappers) {
      ViewDataBinding result = mapper.getDataBinder(bindingComponent, views, layoutId);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  public int getLayoutId(String tag) {
    for (DataBinderMapper mapper : mMappers) {
      int result = mapper.getLayoutId(tag);
      // 0 means this mapper does not know the tag. For example, if the first mapper returns 0 and
      // the second returns 7, the result is 7.
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }

  public String convertBrIdToString(int id) {
    for (DataBinderMapper mapper : mMappers) {
      String result = mapper.convertBrIdToString(id);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
