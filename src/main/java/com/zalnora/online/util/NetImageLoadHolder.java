/*
 * Banner page holder for ConvenientBanner that treats each item as an image URL: initView finds
 * the page's ImageView and updateUI loads the URL into it with Glide.
 */
package com.zalnora.online.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.zalnora.online.R;

public class NetImageLoadHolder extends Holder<String> {
    private ImageView imageView;
    private Context context;
    public NetImageLoadHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }
    @Override
    protected void initView(View itemView) {
        // Runs before updateUI(String), which needs item_image to exist in the item layout.
        imageView = itemView.findViewById(R.id.item_image);
    }
    @Override
    public void updateUI(String string) {
        // The same banner drawable is the placeholder while loading and the fallback on error, so
        // a failed load still fills the page.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.mipmap.home_banner)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                .error(R.mipmap.home_banner);
        Glide.with(context).asBitmap().load(string).apply(options).into(imageView);//这里的string是网络图片的URL
    }

}
