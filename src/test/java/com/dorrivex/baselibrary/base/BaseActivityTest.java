/*
 * Robolectric tests that drive BaseActivity's loading, content, network-error and empty states
 * through a started MainActivity and check which views show. They also check how request
 * exceptions map to toast texts. The visibility helper finds a view by id among the frame's
 * children, last child first, and reports the visibility of the container holding it. Each test
 * gets a fresh activity set up in the field initialisers and destroyed after it.
 */
package com.dorrivex.baselibrary.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivex.baselibrary.R;
import com.dorrivex.baselibrary.network.ApiException;
import com.google.gson.JsonParseException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

import tech.galrera.yikao.common.main.controller.activity.MainActivity;

import static org.junit.Assert.assertEquals;

/**
 * BaseActivity's state views and error mapping, through the main screen; BaseBindAdapter's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * The visibility of the state view (or content) that holds the view with this id. The state
     * views are looked in first: the home tab in the content has state views of its own.
     */
    private int visibility(int id) {
        // The parent of R.id.container is taken as the frame that holds the content and the state
        // views as siblings.
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.container).getParent();
        View view = null;
        for (int i = frame.getChildCount() - 1; view == null; i--) {
            view = frame.getChildAt(i).findViewById(id);
        }
        return ((View) view.getParent()).getVisibility();
    }

    @Test
    public void stateViews() {
        main.showLoading();
        assertEquals(View.VISIBLE, visibility(R.id.img_progress));
        assertEquals(View.GONE, visibility(tech.galrera.yikao.R.id.fl_content));

        main.showContent();
        assertEquals(View.GONE, visibility(R.id.img_progress));
        assertEquals(View.VISIBLE, visibility(tech.galrera.yikao.R.id.fl_content));

        main.showNetError();
        assertEquals("暂无网络", ((TextView) main.findViewById(R.id.tv_error_tips)).getText().toString());
        assertEquals(View.GONE, visibility(tech.galrera.yikao.R.id.fl_content));
        // Clicking retry must leave the error state: the progress view shows again and the error
        // tips' container is hidden.
        main.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.img_progress));
        assertEquals(View.GONE, visibility(R.id.tv_error_tips));

        // The empty view takes an image and text chosen by the caller and has no retry button.
        main.showEmptyView(R.mipmap.ic_net_error, "空");
        assertEquals("空", ((TextView) main.findViewById(R.id.tv_error_tips)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.btn_retry).getVisibility());
        assertEquals(View.GONE, visibility(R.id.img_progress));

        // Showing the network error after the empty view checks that the empty view's hidden retry
        // button and its text do not carry over.
        main.showNetError();
        assertEquals("暂无网络", ((TextView) main.findViewById(R.id.tv_error_tips)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_retry).getVisibility());
    }

    @Test
    public void aBindAdapterShowsPlainLayoutRows() {
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        // One string item with the news row layout; laying the list out at 1000 by 1000 must bind
        // and attach exactly one row.
        list.setAdapter(new BaseBindAdapter<>(R.layout.item_news, 0, Arrays.asList("资讯")));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void showErrorTellsEachKind() {
        main.showError(new ConnectException());
        assertEquals(main.getString(R.string.baselibrary_connect_failed), ShadowToast.getTextOfLatestToast());
        main.showError(new UnknownHostException());
        assertEquals(main.getString(R.string.baselibrary_request_serve_failed), ShadowToast.getTextOfLatestToast());
        main.showError(new SocketTimeoutException());
        assertEquals(main.getString(R.string.baselibrary_socket_timeout), ShadowToast.getTextOfLatestToast());
        main.showError(new JsonParseException("bad"));
        assertEquals(main.getString(R.string.baselibrary_parse_failed), ShadowToast.getTextOfLatestToast());
        main.showError(new ApiException(1, "用户不存在"));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
