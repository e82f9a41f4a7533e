package com.zalnora.online.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.c_2;
import com.zalnora.online.R;

/**
 * Banner page holder; each item is an image URL string.
 */
public class NetImageLoadHolder extends Holder<String> {
    private ImageView imageView;
    private Context context;
    public NetImageLoadHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }
    @Override
    protected void a(View itemView) {
        // Runs before a(String), which needs item_image to exist in the item layout.
        imageView = itemView.findViewById(R.id.item_image);
    }
    @Override
    public void a(String string) {
        // The home_banner drawable is passed to two of the request options, so a page is not left
        // empty while its URL is unresolved.
        com.bumptech.glide.request.e options = new com.bumptech.glide.request.e()
                .a(R.mipmap.home_banner)
                .b(com.bumptech.glide.load.engine.h.e)
                .b(R.mipmap.home_banner);
        c_2.b(context).f().a(string).a(options).a(imageView);//这里的string是网络图片的URL
    }

}
