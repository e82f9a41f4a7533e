/*
 * Base holder for a course group row. It holds a CourseItemView header, a layout, a text, a plain
 * view and a RecyclerView for the nested items, plus a protected CourseItemViewModel that
 * CourseMfItemBinding assigns and binds.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.ui.course.model.CourseItemViewModel;
import com.zalnora.online.widget.view.CourseItemView;

public abstract class CourseMfBaseBinding extends ViewDataBinding {
    public final CourseItemView courseItem;
    public final LinearLayout layout;
    public final TextView text;
    public final View view;
    public final RecyclerView recyclerView;
    protected CourseItemViewModel model;

    /**
     * The argument rv is stored as recyclerView once ViewDataBinding has been initialised.
     */
    protected CourseMfBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CourseItemView courseItem, LinearLayout layout, TextView text, View view, RecyclerView rv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.courseItem = courseItem;
        this.layout = layout;
        this.text = text;
        this.view = view;
        this.recyclerView = rv;
    }
}
