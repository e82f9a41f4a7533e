/*
 * Holds the list given to the constructor and answers count and item lookups from it. A null list
 * gives a count of 0, so TagFlowLayout then adds no tags.
 */
package com.zalnora.online.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout, one per item of the list it is given.
 */
public abstract class TagAdapter<T> {
    private List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Builds the view shown for the item at position.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
