/*
 * A text view that shows the current page over the page count, counting pages from 1. It is
 * recomputed when a page is selected, when the pager's adapter is replaced, and once when the
 * pager is attached.
 */
package tech.galrera.yikao.common.img;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 页码指示器：显示“当前页/总页数”，随ViewPager的页面和适配器更新
 */
public class PageIndicator extends AppCompatTextView {
    private ViewPager viewPager;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before anything else, because update reads viewPager.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update();
            }
        });
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                update();
            }
        });
        update();
    }

    private void update() {
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Item 0 of 5 shows "1/5". No adapter, or an adapter with zero pages, shows empty text.
        setText(count == 0 ? "" : (viewPager.getCurrentItem() + 1) + "/" + count);
    }
}
