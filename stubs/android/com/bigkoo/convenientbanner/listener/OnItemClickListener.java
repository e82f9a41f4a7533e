// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.listener.OnItemClickListener: told the
// position of a tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
