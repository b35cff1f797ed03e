/*
 * Drives the news search screen against the test backend. Each test types a key into the search
 * field, fires the keyboard's search action and calls idle(), then checks the result list, the
 * toasts or the detail screen that was started. The activity is built on a test's first search and
 * reused after that, so a second search runs on the same screen and list. The cases are a matching
 * key, a blank key, a key with no match, and a backend that is stopped or answers with an error.
 */
package tech.galrera.yikao.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.R;
import tech.galrera.yikao.news.cotroller.NewsDetailWebActivity;
import tech.galrera.yikao.news.cotroller.NewsSearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsSearchActivityTest extends BackendTestCase {
    private NewsSearchActivity activity;

    /**
     * The field starts null in each test because JUnit makes a new instance per test method, so
     * only the first call builds the activity. A later call searches again on a list that still
     * holds the earlier results.
     */
    private void search(String key) {
        if (activity == null) {
            activity = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        }
        EditText input = activity.findViewById(R.id.et_search);
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * The row at this position must be laid out. findViewHolderForAdapterPosition returns null for
     * a position without a holder, and reading itemView would then throw.
     */
    private String title(int position) {
        View row = list().findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.btn_select_subject)).getText().toString();
    }

    @Test
    public void keyListsMatchingTitlesAndOpensDetail() {
        search("真题");
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("历年真题解析：药事管理与法规高频考点", title(0));
        assertEquals("药学专业知识一真题精选50道", title(1));

        // The second row must open the web detail screen with its news_id. getLongExtra falls back
        // to 0, so a missing extra also fails the check against 5.
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5L, detail.getLongExtra("news_id", 0));
    }

    @Test
    public void emptyKeyToasts() {
        // A key of only spaces counts as empty, so the list keeps no rows.
        search("  ");
        assertEquals("请输入题目或者章节", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void noMatchClearsTheListAndShowsTheEmptyView() {
        search("真题");
        search("没有这个标题");
        // The second search drops the three earlier rows. The single item left is the row holding
        // the news_search_empty text, which must be shown.
        assertEquals(1, list().getAdapter().getItemCount());
        assertTrue(findText(list(), activity.getString(R.string.news_search_empty)).isShown());
    }

    @Test
    public void backendDownOrAnErrorAnswerIsToasted() {
        // A stopped backend refuses connections, which gives the network-failure toast. After a
        // restart, answerErrors makes every endpoint answer code 500 with this msg, and the screen
        // must toast that msg unchanged and leave no dialog showing.
        backend.stop();
        search("真题");
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());

        startBackend();
        backend.answerErrors(500, "服务器维护中");
        search("真题");
        assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
