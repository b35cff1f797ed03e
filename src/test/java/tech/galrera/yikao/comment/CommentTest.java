/*
 * Drives the comment list, the comment detail screen and the collected-comments list end to end
 * under Robolectric, against the backend that BackendTestCase provides. Before each test user 1 is
 * logged in; some tests then clear the user or log in as another. Each test opens an activity
 * through open(), acts on rows found by adapter position, and checks texts, counts and title-bar
 * titles. openDetail stores the intent the source screen started in detailRequest, and backTo
 * later delivers the detail's result under that same request, so it must follow openDetail. The
 * comment input dialog is looked up by its fragment tag "dialog".
 */
package tech.galrera.yikao.comment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.R;
import tech.galrera.yikao.comment.adapter.CommentAdapter;
import tech.galrera.yikao.comment.controller.CommentCollectionListActivity;
import tech.galrera.yikao.comment.controller.CommentDetailActivity;
import tech.galrera.yikao.comment.controller.CommentListActivity;
import tech.galrera.yikao.comment.model.CommentList;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.login.model.LoginBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentTest extends BackendTestCase {
    /**
     * Expected first-row texts for topic 11: NEWEST under the default "最新" order, MOST_LIKED after
     * switching to "最热".
     */
    private static final String NEWEST = "考前再看一遍这个知识点。";
    private static final String MOST_LIKED = "这道题考的是药物的相互作用，记住口诀就不难。";

    /**
     * Runs before every test, so the screens act for user 1 unless a test switches identity
     * afterwards.
     */
    @Before
    public void logIn() {
        logIn(1);
    }

    /**
     * Tests switch identity only through this and UserManager.clearUser; the saved LoginBean
     * carries nothing but the user id.
     */
    private static void logIn(int userid) {
        LoginBean user = new LoginBean();
        user.userid = userid;
        UserManager.saveUser(user);
    }

    /**
     * Builds the activity through its setup lifecycle, then idles so work started during startup
     * has finished; openList's callers rely on this when they read a count of 15 right away.
     */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static CommentListActivity openList(int topicId) {
        // The values 17 and 101 go unchanged to newIntent next to the topic id; topic 11 is the
        // one whose title reports 17 comments, and topic 2 is the one with none.
        return open(CommentListActivity.class, CommentListActivity.newIntent(RuntimeEnvironment.getApplication(), 17, 101, topicId));
    }

    /**
     * Request intent captured by the latest openDetail; backTo replays it, so openDetail must run
     * before backTo.
     */
    private Intent detailRequest;

    /** The detail screen the activity started, opened with the intent it built. */
    private CommentDetailActivity openDetail(Activity from, int position) {
        // Clicking the row's item layout makes the source screen start the detail for a result.
        // Robolectric only records that start, so the captured intent is used to build the detail
        // activity here.
        row(from, position).findViewById(R.id.ll_comment_item).performClick();
        detailRequest = shadowOf(from).getNextStartedActivityForResult().intent;
        return open(CommentDetailActivity.class, detailRequest);
    }

    /**
     * Only a finishing detail has a result to hand back, so the assertion stops a stale or missing
     * result intent from being delivered.
     */
    private void backTo(Activity activity, CommentDetailActivity detail) {
        assertTrue(detail.isFinishing());
        // Delivers the detail's result intent to the source activity with RESULT_OK, the way the
        // framework would once the detail closes.
        shadowOf(activity).receiveResult(detailRequest, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static int count(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    private static View row(Activity activity, int position) {
        // RecyclerView binds view holders only near the visible range, so without this scroll
        // findViewHolderForAdapterPosition returns null for far rows, such as those on a later
        // page.
        list(activity).scrollToPosition(position);
        idle();
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int position, int id) {
        row(activity, position).findViewById(id).performClick();
        idle();
    }

    /**
     * True when findText locates the given title anywhere in the activity's title bar.
     */
    private static boolean titled(BaseActivity activity, String title) {
        return findText(activity.titleBar, title) != null;
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        // Idles first so a pending show or dismiss has taken effect; the result is null once the
        // fragment is gone, which postsAComment checks.
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static EditText dialogInput(FragmentActivity activity) {
        return dialog(activity).getDialog().findViewById(R.id.et_comment_input);
    }

    /**
     * Types the content into the dialog's input and presses its send view; new comments and
     * replies both go through this path.
     */
    private static void sendInDialog(FragmentActivity activity, String content) {
        dialogInput(activity).setText(content);
        dialog(activity).getDialog().findViewById(R.id.tv_comment_send).performClick();
        idle();
    }

    /**
     * Looks only at the most recently shown dialog, so it must run before any later dialog
     * appears.
     */
    private static boolean prompted(String message) {
        return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null;
    }

    @Test
    public void listsSortsRefreshesAndLoadsMore() {
        CommentListActivity activity = openList(11);
        // The title reports all 17 comments, while the first page binds only 15.
        assertTrue(titled(activity, "全部17条评论"));
        assertEquals(15, count(activity));
        assertEquals(NEWEST, text(activity, 0, R.id.tv_comment_content));
        // Scrolling far past the end triggers load more, which brings in the remaining 2 rows for
        // a count of 17.
        list(activity).scrollBy(0, 100000);
        idle();
        assertEquals(17, count(activity));

        // Choosing "最热" in the popup from the title bar's right view reloads from the first page,
        // so the count drops back to 15 and the most-liked comment leads.
        activity.titleBar.getRightView().performClick();
        findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "最热").performClick();
        idle();
        assertEquals("最热", activity.titleBar.getRightView().getText().toString());
        assertEquals(MOST_LIKED, text(activity, 0, R.id.tv_comment_content));
        assertEquals(15, count(activity));

        // A pull-to-refresh keeps the chosen order: the first row is still the most-liked comment
        // and the count is still 15.
        pullDown(activity.findViewById(R.id.refreshLayout));
        idle();
        assertEquals(MOST_LIKED, text(activity, 0, R.id.tv_comment_content));
        assertEquals(15, count(activity));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        CommentListActivity activity = openList(11);
        // While errors are answered, the load-more request fails. After reset, scrolling up a
        // little and back down must request the same page again, which ends with all 17 rows.
        backend.answerErrors(500, "服务器繁忙");
        list(activity).scrollBy(0, 100000);
        idle();
        backend.reset();
        list(activity).scrollBy(0, -100);
        list(activity).scrollBy(0, 100000);
        idle();
        assertEquals(17, count(activity));
    }

    @Test
    public void aListOpenedWithACommentShowsItsTopicAndSetsUpItsList() {
        // Takes the first comment of topic 11 as bound by the adapter and opens a new list from
        // that comment alone.
        CommentList.ResultBean comment = ((CommentAdapter) list(openList(11)).getAdapter()).getData().get(0);
        CommentListActivity activity = open(CommentListActivity.class,
                CommentListActivity.newIntentWithBean(RuntimeEnvironment.getApplication(), comment));
        assertEquals(NEWEST, text(activity, 0, R.id.tv_comment_content));
        // setupAdapterList is given a fresh adapter and a null second argument, and must return a
        // view whose adapter is the one passed in.
        CommentAdapter adapter = new CommentAdapter(activity, 0);
        assertEquals(adapter, activity.setupAdapterList(adapter, null).getAdapter());
    }

    @Test
    public void postsAComment() {
        CommentListActivity activity = openList(11);
        // Sending with an empty inline input is refused with a toast.
        activity.findViewById(R.id.iv_comment_send).performClick();
        assertEquals("请输入评论内容~", ShadowToast.getTextOfLatestToast());
        // Switches to "最热" first, so the later check shows that posting puts the list back to
        // "最新".
        activity.titleBar.getRightView().performClick();
        findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "最热").performClick();
        idle();

        // Clicking the inline input opens the input dialog instead of typing in place.
        activity.findViewById(R.id.tv_input_comment_content).performClick();
        sendInDialog(activity, "半衰期这个考点记住了");
        // A successful post puts the new comment first, raises the total to 18, shows the success
        // prompt and closes the dialog.
        assertEquals("半衰期这个考点记住了", text(activity, 0, R.id.tv_comment_content));
        assertTrue(titled(activity, "全部18条评论"));
        assertTrue(prompted("提交成功"));
        assertNull(dialog(activity));
        assertEquals("最新", activity.titleBar.getRightView().getText().toString());
        // Load more after a post must fetch the next page of the newest order. Collecting the ids
        // into a set shows 18 distinct comments, so no comment is repeated and none is skipped.
        list(activity).scrollBy(0, 100000);
        idle();
        Set<Integer> shown = new HashSet<>();
        for (CommentList.ResultBean comment : ((CommentAdapter) list(activity).getAdapter()).getData()) shown.add(comment.id);
        assertEquals("load more appends the latest's next page", 18, shown.size());
    }

    @Test
    public void aGuestSeesTheCommentsWithoutDeleteIcons() {
        // Without a saved user the comments still load, but row 0 shows no delete icon.
        UserManager.clearUser();
        CommentListActivity activity = openList(11);
        assertEquals(NEWEST, text(activity, 0, R.id.tv_comment_content));
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.iv_comment_delete).getVisibility());
    }

    @Test
    public void inlineSendPostsOnceAndTheDialogKeepsItsDraft() {
        CommentListActivity activity = openList(11);
        ((EditText) activity.findViewById(R.id.tv_input_comment_content)).setText("直接发送");
        // Two quick clicks must post only once. Afterwards the new comment is at row 0, NEWEST is
        // at row 1 and the total is 18, not 19, and the inline input is cleared.
        activity.findViewById(R.id.iv_comment_send).performClick();
        activity.findViewById(R.id.iv_comment_send).performClick();
        idle();
        assertEquals("直接发送", text(activity, 0, R.id.tv_comment_content));
        assertEquals("", ((EditText) activity.findViewById(R.id.tv_input_comment_content)).getText().toString());
        assertEquals(NEWEST, text(activity, 1, R.id.tv_comment_content));
        assertTrue(titled(activity, "全部18条评论"));

        // A draft typed in the dialog survives a dismiss; the one-second idle lets the dismiss
        // finish before the dialog is opened again.
        activity.findViewById(R.id.tv_input_comment_content).performClick();
        dialogInput(activity).setText("还没写完");
        dialog(activity).dismiss();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_input_comment_content).performClick();
        assertEquals("还没写完", dialogInput(activity).getText().toString());
    }

    @Test
    public void repliesToAComment() {
        CommentListActivity activity = openList(11);
        assertEquals("查看2条回复", text(activity, 0, R.id.tv_comment_reply_num));
        // A reply on row 0 raises its count text from 2 to 3 and shows the reply tip, which is
        // gone after two seconds of main-looper time.
        click(activity, 0, R.id.tv_comment_reply);
        sendInDialog(activity, "说得对");
        assertEquals("查看3条回复", text(activity, 0, R.id.tv_comment_reply_num));
        View tip = activity.findViewById(R.id.reply_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void likesCollectsAndUncollects() {
        CommentListActivity activity = openList(11);
        // A second like click leaves the count at 1, so the like does not toggle.
        click(activity, 1, R.id.ll_comment_like);
        assertEquals("1", text(activity, 1, R.id.tv_comment_like_num));
        click(activity, 1, R.id.ll_comment_like);
        assertEquals("1", text(activity, 1, R.id.tv_comment_like_num));
        // The first collection click on row 1 shows 0, so user 1 starts with that comment
        // collected; the next click collects it again.
        click(activity, 1, R.id.ll_comment_collection);
        assertEquals("0", text(activity, 1, R.id.tv_comment_collection_num));
        click(activity, 1, R.id.ll_comment_collection);
        click(activity, 0, R.id.ll_comment_collection);

        // A fresh list reads the counts back, which proves the like and both collection changes
        // were stored.
        activity = openList(11);
        assertEquals("1", text(activity, 1, R.id.tv_comment_like_num));
        assertEquals("1", text(activity, 1, R.id.tv_comment_collection_num));
        assertEquals("2", text(activity, 0, R.id.tv_comment_collection_num));
    }

    @Test
    public void deletesOnlyOnesOwnComment() {
        CommentListActivity activity = openList(11);
        // Row 0 belongs to another user and has no delete icon; row 2 is user 1's own comment.
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.iv_comment_delete).getVisibility());
        // Deleting removes one of the 15 rows and one from the total of 17; the next comment moves
        // up to position 2, and a fresh list confirms the deletion was stored.
        click(activity, 2, R.id.iv_comment_delete);
        assertEquals(14, count(activity));
        assertTrue(titled(activity, "全部16条评论"));
        assertEquals("备考中", text(activity, 2, R.id.tv_comment_nickname));
        assertEquals("这道题的陷阱在选项D。", text(openList(11), 2, R.id.tv_comment_content));
    }

    @Test
    public void anEmptyTopicSaysSo() {
        // Topic 2 has no comments, so the screen shows its empty-state text.
        assertNotNull(findText(openList(2).getWindow().getDecorView(), "暂无评论，快来抢沙发~"));
    }

    @Test
    public void anErrorAnswerIsToldAndChangesNothing() {
        CommentListActivity activity = openList(11);
        backend.answerErrors(500, "服务器繁忙");
        // The failed like is reported with the server's message, and the like count stays at 0.
        click(activity, 1, R.id.ll_comment_like);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(activity, 1, R.id.tv_comment_like_num));
    }

    @Test
    public void detailShowsRepliesAndRepliesToAReply() {
        // Row 0 of the detail is the comment itself and rows 1 to 2 are its replies, 3 rows in
        // all.
        CommentDetailActivity detail = openDetail(openList(11), 0);
        assertEquals(NEWEST, text(detail, 0, R.id.tv_comment_content));
        assertEquals(3, count(detail));
        assertEquals("考生小王@药学达人", text(detail, 2, R.id.tv_comment_nickname));

        // Replying to reply 1 appends a fourth row with the same "@" nickname form as row 2 and
        // raises the header's count to 3.
        click(detail, 1, R.id.tv_comment_reply);
        sendInDialog(detail, "也谢谢你");
        assertEquals(4, count(detail));
        assertEquals("考生小王@药学达人", text(detail, 3, R.id.tv_comment_nickname));
        assertEquals("3条回复", text(detail, 0, R.id.tv_comment_reply_num));
        assertTrue(prompted("提交成功"));
    }

    @Test
    public void detailLikesCollectsAndDeletesRepliesAndHandsBackTheComment() {
        CommentListActivity activity = openList(11);
        CommentDetailActivity detail = openDetail(activity, 0);
        // In the detail, a like on reply 1 goes from 1 to 2 and the collection click shows 0.
        // Reply 1 has no delete icon, while reply 2 does, and deleting it leaves 2 rows.
        click(detail, 1, R.id.ll_comment_like);
        assertEquals("2", text(detail, 1, R.id.tv_comment_like_num));
        click(detail, 1, R.id.ll_comment_collection);
        assertEquals("0", text(detail, 1, R.id.tv_comment_collection_num));
        assertEquals(View.GONE, row(detail, 1).findViewById(R.id.iv_comment_delete).getVisibility());
        click(detail, 2, R.id.iv_comment_delete);
        assertEquals(2, count(detail));
        click(detail, 0, R.id.ll_comment_like);
        assertEquals("1", text(detail, 0, R.id.tv_comment_like_num));

        // The back press finishes the detail with the updated comment as its result. Delivering
        // that result updates list row 0 to the new like count and to 1 reply.
        detail.onBackPressed();
        backTo(activity, detail);
        assertEquals("1", text(activity, 0, R.id.tv_comment_like_num));
        assertEquals("查看1条回复", text(activity, 0, R.id.tv_comment_reply_num));
    }

    @Test
    public void deletingOnesCommentInTheDetailRemovesItFromTheList() {
        CommentListActivity activity = openList(11);
        // Row 2 is user 1's own comment. Deleting it as the detail's row 0 finishes the detail,
        // and the result removes it from the list and lowers the total to 16.
        CommentDetailActivity detail = openDetail(activity, 2);
        click(detail, 0, R.id.iv_comment_delete);
        backTo(activity, detail);
        assertEquals(14, count(activity));
        assertTrue(titled(activity, "全部16条评论"));
    }

    @Test
    public void collectedCommentsListLikeUncollectAndOpen() {
        CommentCollectionListActivity activity = open(CommentCollectionListActivity.class,
                CommentCollectionListActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 0, 0));
        // User 1's collection holds 2 entries. A like only changes a count, but un-collecting row
        // 0 removes it from this list at once.
        assertTrue(titled(activity, "已收藏的评论"));
        assertEquals(2, count(activity));
        assertEquals("同意，这题很典型。", text(activity, 0, R.id.tv_comment_content));
        click(activity, 1, R.id.ll_comment_like);
        assertEquals("1", text(activity, 1, R.id.tv_comment_like_num));
        click(activity, 0, R.id.ll_comment_collection);
        assertEquals(1, count(activity));

        // The remaining entry opens a detail whose row 0 hides its reply action; collecting it
        // there shows a count of 1.
        CommentDetailActivity detail = openDetail(activity, 0);
        assertEquals("每天坚持刷题，加油！", text(detail, 0, R.id.tv_comment_content));
        assertEquals(View.GONE, row(detail, 0).findViewById(R.id.tv_comment_reply).getVisibility());
        click(detail, 0, R.id.ll_comment_collection);
        assertEquals("1", text(detail, 0, R.id.tv_comment_collection_num));
    }

    @Test
    public void refreshingAnEmptiedCollectionEndsTheRefresh() {
        CommentCollectionListActivity activity = open(CommentCollectionListActivity.class,
                CommentCollectionListActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 0, 0));
        // Each un-collect drops the row and the next one moves up, so two clicks on row 0 empty
        // the collection.
        click(activity, 0, R.id.ll_comment_collection);
        click(activity, 0, R.id.ll_comment_collection);
        // Refreshing an empty collection must show the empty text and must not leave the list
        // shifted down by the pull.
        pullDown(activity.findViewById(R.id.refreshLayout));
        idle();
        assertNotNull(findText(activity.getWindow().getDecorView(), "暂无收藏~"));
        assertEquals(0f, list(activity).getTranslationY(), 0f);
    }

    @Test
    public void deletesOnesOwnCollectedComment() {
        // Collecting user 1's own comment from topic 11 puts it first in a collection of 3;
        // deleting it there leaves 2.
        click(openList(11), 2, R.id.ll_comment_collection);
        CommentCollectionListActivity activity = open(CommentCollectionListActivity.class,
                CommentCollectionListActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 0, 0));
        assertEquals("做了三遍终于理解了。", text(activity, 0, R.id.tv_comment_content));
        click(activity, 0, R.id.iv_comment_delete);
        assertEquals(2, count(activity));
    }

    @Test
    public void aCollectedReplyOpensAloneUnderItsComment() {
        CommentCollectionListActivity activity = open(CommentCollectionListActivity.class,
                CommentCollectionListActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 0, 0));
        // The first collected entry is a reply. Its detail shows the parent comment and then only
        // that reply, 2 rows, not all of the parent's replies.
        CommentDetailActivity detail = openDetail(activity, 0);
        assertEquals(NEWEST, text(detail, 0, R.id.tv_comment_content));
        assertEquals(2, count(detail));
        assertEquals("同意，这题很典型。", text(detail, 1, R.id.tv_comment_content));
    }

    @Test
    public void noCollectionsSaysSo() {
        // User 3 has no collected comments.
        logIn(3);
        CommentCollectionListActivity activity = open(CommentCollectionListActivity.class,
                CommentCollectionListActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 0, 0));
        assertNotNull(findText(activity.getWindow().getDecorView(), "暂无收藏~"));
    }
}
