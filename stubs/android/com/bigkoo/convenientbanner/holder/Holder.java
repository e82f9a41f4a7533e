// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.holder.Holder: one banner page
// built from an inflated item view; initView finds the views, updateUI fills them for one item.
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Holder<T> extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
