/*
 * Base for the chapter screen binding: exposes its expandable list view as a fixed field and keeps
 * a chapter model slot that subclasses fill through their setter.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalnora.online.ui.courseDetail.model.ChapterModel;

public abstract class AbstractChapterBinding extends ViewDataBinding {
    /**
     * Null until a subclass setter assigns it.
     */
    protected ChapterModel chapterModel;
    public final ExpandableListView expandableListView;

    protected AbstractChapterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ExpandableListView expandableListView) {
        super(bindingComponent, root, localFieldCount);
        this.expandableListView = expandableListView;
    }
}
