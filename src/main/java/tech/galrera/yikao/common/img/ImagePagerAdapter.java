/*
 * Builds one ImageView per page only when the pager asks for it, and has Glide load that page's
 * URL into it. When a load finishes or fails, a message goes to the handler. Its what is
 * MSG_LOADED or MSG_LOAD_ERROR, and its data bundle holds the page index under
 * KEY_CURRENT_POSITION. The page's view also serves as the pager's key object for that page.
 */
package tech.galrera.yikao.common.img;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * 大图页面：每页一张图片，加载完成或失败时通知ImageActivity的handler（消息数据带页码）
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> urls;
    /**
     * Result messages are posted through this handler and handled on its thread.
     */
    private final Handler handler;

    public ImagePagerAdapter(Context context, ArrayList<String> urls, Handler handler) {
        this.context = context;
        this.urls = urls;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Added at full size before the load starts, so the page already fills the pager while the
        // image loads.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(context).load(urls.get(position)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                notifyLoaded(ImageActivity.MSG_LOAD_ERROR, position);
                // Returning false leaves Glide's own failure handling in place.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                notifyLoaded(ImageActivity.MSG_LOADED, position);
                // Returning false lets Glide still set the drawable into imageView.
                return false;
            }
        }).into(imageView);
        return imageView;
    }

    private void notifyLoaded(int what, int position) {
        // The page index goes in the data bundle, not in arg1. For example, page 2 loading gives
        // what MSG_LOADED and the bundle {KEY_CURRENT_POSITION: 2}.
        Message message = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putInt(ImageActivity.KEY_CURRENT_POSITION, position);
        message.setData(data);
        handler.sendMessage(message);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
