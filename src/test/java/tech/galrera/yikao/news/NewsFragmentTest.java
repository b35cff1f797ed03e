/*
 * Tests the news tab in MainActivity against the backend. It covers the banners and the paged
 * list, which loads more on scroll and resets on pull-down; rows that open search and detail with
 * the news id; view-count text; and the no-network view with its retry button. It also checks that
 * an error answer is shown as a toast. openNewsTab builds MainActivity, switches to the second tab
 * and keeps the NewsFragment's view, which the other helpers read from.
 */
package tech.galrera.yikao.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.R;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.home.utils.FragmentSwitcher;
import tech.galrera.yikao.news.cotroller.NewsDetailWebActivity;
import tech.galrera.yikao.news.cotroller.NewsFragment;
import tech.galrera.yikao.news.cotroller.NewsSearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsFragmentTest extends BackendTestCase {
    private MainActivity main;
    private View news;

    private void openNewsTab() {
        // The switcher is kept statically: let go of the one of an earlier test's activity.
        FragmentSwitcher.release();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab2).performClick();
        idle();
        // The view is taken from whichever added fragment is a NewsFragment; if none is found,
        // news stays null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragment) {
                news = fragment.getView();
            }
        }
    }

    private ViewPager banner() {
        // The banner's first child is its pager, whose adapter count is the number of banners.
        return (ViewPager) ((ViewGroup) news.findViewById(R.id.banner)).getChildAt(0);
    }

    private RecyclerView list() {
        return news.findViewById(R.id.recyclerView);
    }

    /**
     * Scrolls the position into view and idles before asking for its holder, since a row off
     * screen may have no holder.
     */
    private View row(int position) {
        list().scrollToPosition(position);
        idle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void showsBannersAndPagesThroughTheNews() {
        openNewsTab();
        assertEquals(3, banner().getAdapter().getCount());
        // The first page holds 10 items. Scrolling far down loads the next page, which brings the
        // total to 12 and shows the no-more text.
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("2027年执业药师考试报名时间公布", text(0, R.id.tv_news_title));

        list().scrollBy(0, 100000);
        idle();
        assertEquals(12, list().getAdapter().getItemCount());
        assertNotNull(findText(news, "没有更多数据了"));

        list().scrollToPosition(0);
        idle();
        // Pulling down from the top reloads only the first page, back to 10 items, and the
        // load-more text returns.
        pullDown(news.findViewById(R.id.refreshLayout));
        idle();
        assertEquals(10, list().getAdapter().getItemCount());
        assertNotNull(findText(news, "上拉加载更多"));
    }

    @Test
    public void entriesOpenSearchAndDetail() {
        openNewsTab();
        news.findViewById(R.id.tv_news_search).performClick();
        assertEquals(NewsSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        row(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        // The second row carries news id 2 in the news_id extra; the first banner carries id 1.
        assertEquals(2L, detail.getLongExtra("news_id", 0));

        banner().getChildAt(0).performClick();
        assertEquals(1L, shadowOf(main).getNextStartedActivity().getLongExtra("news_id", 0));
    }

    @Test
    public void rowsShowViewCounts() {
        openNewsTab();
        // The first three rows show a plain count, a zero, and a count shortened with 万 and one
        // decimal, each followed by the same suffix.
        String[] counts = {"356人浏览", "0人浏览", "1.2万人浏览"};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i], text(i, R.id.tv_news_pv));
        }
    }

    @Test
    public void backendDownShowsTheNetErrorViewAndRetryLoads() {
        // With the backend stopped, the load fails, so the net-error view shows in place of the
        // list. After a restart, retry loads the first page.
        backend.stop();
        openNewsTab();
        assertTrue(findText(news, "暂无网络").isShown());
        assertFalse(list().isShown());

        startBackend();
        news.findViewById(R.id.btn_retry).performClick();
        idle();
        assertTrue(list().isShown());
        assertEquals(10, list().getAdapter().getItemCount());
    }

    @Test
    public void errorAnswerIsToastedOverTheContent() {
        // An error answer is only shown as a toast; the list stays visible rather than giving way
        // to the net-error view.
        backend.answerErrors(500, "服务器维护中");
        openNewsTab();
        assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
        assertTrue(list().isShown());
    }
}
