// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.holder.Holder: one banner page
// built from an inflated item view; initView finds the views, updateUI fills them for one item.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Unlike ConvenientBanner's Holder, which extends RecyclerView.ViewHolder, this stub's Holder
 * extends nothing.
 */
public abstract class Holder<T> {
    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
