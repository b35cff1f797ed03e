/*
 * A FrameLayout that inflates the home-search header layout and shows a list of papers in its
 * RecyclerView. showPapers installs a new adapter and routes each tap by the paper's
 * paperactiontype: 0 opens the answer card, 10 checks login and VIP level first, 50 shows a
 * dialog, and any other value shows an update-version toast. openAnswerCard passes the chosen
 * paper to AnswerCardActivity in week paper mode and analysis answer mode.
 */
package tech.galrera.yikao.home.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.dorrivex.baselibrary.utils.StringUtils;

import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.dialog.DialogUtils;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.home.adapter.HomeSearchFooterAdapter;
import tech.galrera.yikao.home.answer.controller.AnswerCardActivity;
import tech.galrera.yikao.home.model.AnswerModel;
import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.home.model.HomeSearchBean;
import tech.galrera.yikao.home.model.PaperModel;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.my.model.VipEnum;

public class CommonFooterView extends FrameLayout {

    private RecyclerView recyclerView = null;
    private Context context = null;
    private View headerView = null;
    private TopicCommentListener listener = null;

    /**
     * Every constructor stores the context and calls initView, so recyclerView is set before
     * showPapers can use it.
     */
    public CommonFooterView(Context context) {
        super(context, null);
        this.context = context;
        initView();
    }

    public CommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initView();
    }

    public CommonFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setOnTopicComentDetailClickListener(TopicCommentListener listener) {
        this.listener = listener;
    }

    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Inflated with a null parent, so the layout parameters come only from params given to
        // addView.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_home_search, null);
        recyclerView = headerView.findViewById(R.id.rv_header_home_search);
        addView(headerView, params);
    }

    /**
     * A null list returns without touching the view. Each call replaces the layout manager and
     * adapter, and taps index into the same papers list that was handed to the adapter.
     */
    public void showPapers(final List<HomeSearchBean.TPapersBean> papers, final int type) {
        if (papers == null) return;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final HomeSearchFooterAdapter adapter = new HomeSearchFooterAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(papers);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Assumes the view was created with a FragmentActivity context; any other context
                // throws ClassCastException on the first tap.
                FragmentActivity activity = (FragmentActivity)context;
                HomeSearchBean.TPapersBean paper = papers.get(position);
                if (paper == null) return;

                switch (paper.paperactiontype) {
                    case 0:
                        openAnswerCard(paper, type);
                        break;
                    case 10:
                        LoginBean loginBean = UserManager.getUser();
                        // The login check runs before loginBean.viplevel is read, so a logged-out
                        // user gets no reaction and no dereference of the user.
                        if (!UserManager.isLogin()) return;

                        // The paper is blocked only when its level is above the user's and no
                        // higher than VERIFIED_MEMBER. For example, paper level 2 and user level 1
                        // block, provided the VERIFIED_MEMBER level is at least 2. A paper level
                        // above that limit falls through and opens.
                        if (paper.viplevel > loginBean.viplevel && paper.viplevel <= VipEnum.VERIFIED_MEMBER.getVip()) {
                            String message = paper.papermissionsmessage;
                            // A blocked paper with an empty message gives no feedback at all.
                            if (StringUtils.isEmpty(message)) return;
                            DialogUtils.showMessage(activity, message);
                            return;
                        }

                        openAnswerCard(paper, type);
                        break;
                    case 50:
                        DialogUtils.showMessage(activity,paper.papermissionstitle,paper.papermissionsmessage);
                        break;
                    default:
                        // Action types not handled here tell the user to update the app.
                        String msg = context.getResources().getString(R.string.update_version_tips);
                        ToastUtils.show(msg);
                        break;
                }
            }
        });
    }

    /**
     * Only type, title and id come from the caller and the paper; the paper and answer modes are
     * fixed.
     */
    private void openAnswerCard(HomeSearchBean.TPapersBean paper, int type) {
        AnswerParamBean paramBean = new AnswerParamBean();
        paramBean.type = type;
        paramBean.paperTitle = paper.title;
        paramBean.paperId = paper.id;
        paramBean.paperModel = PaperModel.WEEK;
        paramBean.answerModel = AnswerModel.ANALYSIS;
        context.startActivity(AnswerCardActivity.newIntent(context, paramBean, null));
    }

    /**
     * Callbacks for report, like and reply actions; the report and like callbacks carry an id and
     * a type.
     */
    public interface TopicCommentListener {
        void onReportClick(long id, int type);
        void onLikeClick(long id, int type);
        void onReplyClick();
    }

}
