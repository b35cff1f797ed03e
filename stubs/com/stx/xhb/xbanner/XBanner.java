/* Stand-in for XBanner 1.6.x (com.stx.xhb.xbanner, support-library build): a banner that shows one
   page per data item in a ViewPager. Each page is an ImageView, or a view inflated from the layout
   given with the data; the app's XBannerAdapter fills it. */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's XBanner, which is a RelativeLayout with auto-play, endless paging,
 * indicator dots and tip text, this one is a plain ViewPager in a FrameLayout: pages never turn by
 * themselves and stop at either end.
 */
public class XBanner extends FrameLayout {

    /** Fills a page's view with its data item. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    /** Told of a tap on a page. */
    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final List<SimpleBannerInfo> data = new ArrayList<>();
    private final SparseArray<View> pages = new SparseArray<>();
    private int itemLayout;
    private XBannerAdapter bannerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnItemClickListener itemClickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one ImageView page per item. */
    public void setBannerData(List<? extends SimpleBannerInfo> models) {
        setBannerData(0, models);
    }

    /** Shows one page per item, each inflated from layoutResId. */
    public void setBannerData(@LayoutRes int layoutResId, List<? extends SimpleBannerInfo> models) {
        itemLayout = layoutResId;
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        pages.clear();
        viewPager.setAdapter(new BannerPagerAdapter());
    }

    /** Sets the adapter that fills each page, and fills the pages that already exist. */
    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
        if (adapter != null) {
            for (int i = 0; i < pages.size(); i++) {
                int position = pages.keyAt(i);
                adapter.loadBanner(this, data.get(position), pages.valueAt(i), position);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public int getRealCount() {
        return data.size();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page;
            if (itemLayout != 0) {
                page = LayoutInflater.from(container.getContext()).inflate(itemLayout, container, false);
            } else {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                page = image;
            }
            container.addView(page);
            pages.put(position, page);
            final int index = position;
            page.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(XBanner.this, data.get(index), v, index);
                }
            });
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, data.get(position), page, position);
            }
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            if (pages.get(position) == object) {
                pages.remove(position);
            }
        }
    }
}
