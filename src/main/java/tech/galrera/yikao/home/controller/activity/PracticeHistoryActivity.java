/*
 * Shows the practice history for one exam. The exam id arrives as an Intent extra, loadHistory
 * asks the view model for it, and each result fills a list of yearly papers with a course header
 * above and a paper footer below. The firstLoad flag sends the first result through fillFirstPage
 * and later ones, from pull-to-refresh or onReload, through updatePage. Tapping a row picks an
 * action from the paper's action type: open its answer card, check the membership level first,
 * show a permission dialog, or show a toast.
 */
package tech.galrera.yikao.home.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrivex.baselibrary.base.BaseListActivity;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.utils.StringUtils;

import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.CommonRecyclerBinding;
import tech.galrera.yikao.common.dialog.DialogUtils;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.home.adapter.HomeSearchAdapter;
import tech.galrera.yikao.home.answer.controller.AnswerCardActivity;
import tech.galrera.yikao.home.model.AnswerModel;
import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.home.model.HomeSearchBean;
import tech.galrera.yikao.home.model.PaperModel;
import tech.galrera.yikao.home.viewmodel.PracticeHistoryViewModel;
import tech.galrera.yikao.home.widget.CommonFooterView;
import tech.galrera.yikao.home.widget.CommonHeaderView;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.my.model.VipEnum;

/**
 * 练习历史
 */
public class PracticeHistoryActivity extends BaseListActivity<PracticeHistoryViewModel, CommonRecyclerBinding>
        implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Extra key shared by createIntent and initView, so the two always agree.
     */
    private static final String EXAM_ID_KEY = "examId_key";

    /**
     * Stays 0 when the Intent carries no extra, since initView reads it with 0 as the default.
     */
    private long examId = 0;
    /**
     * Set to this in initView and passed to the view model on every load.
     */
    private IBaseDisplay host = null;
    private HomeSearchAdapter adapter = null;
    private CommonHeaderView headerView = null;
    private CommonFooterView footerView = null;

    /**
     * True until the first result arrives; showResults uses it to call fillFirstPage once and
     * updatePage afterwards.
     */
    private boolean firstLoad = true;

    public static Intent createIntent(Context context, long examId) {
        Intent intent = new Intent(context, PracticeHistoryActivity.class);
        intent.putExtra(EXAM_ID_KEY, examId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recyclerview);
    }

    @Override
    protected void initView() {
        host = this;

        showTitle("练习历史");
        // Paging is off, so onLoadMore stays empty and every fetch returns one whole page.
        binding.refreshLayout.setEnableLoadMore(false);

        examId = getIntent().getLongExtra(EXAM_ID_KEY, 0);

        loadHistory(true);
        // createAdapter runs first as an argument, so the adapter exists before the header and
        // footer are added to it.
        setupLinearRecyclerView(createAdapter(), binding.recyclerView, null);
        adapter.addHeaderView(createHeaderView());
        adapter.addFooterView(createFooterView());
    }

    @Override
    protected void initData() {
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter hides the field, so the field is reached
                // through the outer instance.
                HomeSearchBean.YearlyPapersBean bean = PracticeHistoryActivity.this.adapter
                        .getData().get(position);

                switch (bean.paperactiontype) {
                    case 0:       //答题卡
                        openAnswerCard(bean);
                        break;
                    case 10:      //会员
                        LoginBean loginBean = UserManager.getUser();
                        // A user who isn't logged in gets no feedback; the tap is dropped.
                        if (!UserManager.isLogin()) {
                            return;
                        }

                        //弹窗提示
                        VipEnum vipEnum = VipEnum.VERIFIED_MEMBER;
                        // The dialog shows only when the paper needs a higher level than the user
                        // has and that level is no higher than VERIFIED_MEMBER's. A paper at or
                        // below the user's level, or above VERIFIED_MEMBER's, opens directly.
                        if (bean.viplevel > loginBean.viplevel && bean.viplevel <= vipEnum.getVip()) {
                            String papermissionsmessage = bean.papermissionsmessage;
                            // With no message to show, the tap does nothing.
                            if (StringUtils.isEmpty(papermissionsmessage)) {
                                return;
                            }
                            DialogUtils.showMessage(getSelf(), papermissionsmessage);
                        } else {
                            openAnswerCard(bean);
                        }
                        break;
                    case 50:
                        DialogUtils.showMessage(getSelf(), bean.papermissionstitle, bean.papermissionsmessage);
                        break;
                    default:
                        // Any action type other than 0, 10 or 50 only shows a toast from a string
                        // resource.
                        com.hjq.toast.ToastUtils.show(getSelf().getResources().getString(R.string.update_version_tips));
                }
            }
        });
    }

    /**
     * Always opens the card in ANALYSIS mode for a YEAR paper, with type 3 and the paper's title
     * and id, and null as the third argument to newIntent.
     */
    private void openAnswerCard(HomeSearchBean.YearlyPapersBean bean) {
        AnswerParamBean paramBean = new AnswerParamBean();
        paramBean.type = 3;
        paramBean.paperTitle = bean.title;
        paramBean.yearlyId = bean.id;
        paramBean.answerModel = AnswerModel.ANALYSIS;
        paramBean.paperModel = PaperModel.YEAR;

        startActivity(AnswerCardActivity.newIntent(getSelf(), paramBean, null));
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {}

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the initial load and onReload pass true for showDialog.
        loadHistory(false);
    }

    @Override
    protected void onReload() {
        // super runs first, then the history is fetched again with the dialog shown, as on the
        // first load.
        super.onReload();
        loadHistory(true);
    }

    /**
     * Each call observes the LiveData from the view model for this activity's lifecycle and sends
     * every value to showResults.
     */
    private void loadHistory(boolean showDialog) {
        viewModel.loadPracticeHistory(host, examId, showDialog).observe(PracticeHistoryActivity.this,
                bean -> {
                    showResults(bean);
                });
    }

    /**
     * Stores the adapter in the field as well as returning it, because the click listener and the
     * result handlers read the field.
     */
    private BaseQuickAdapter createAdapter() {
        adapter = new HomeSearchAdapter();
        return adapter;
    }

    private void showResults(HomeSearchBean bean) {
        if (firstLoad) {
            fillFirstPage(bean);
            firstLoad = false;
        } else {
            updatePage(bean);
        }
        // Both indicators are stopped after every result, and load-more is marked as having no
        // further data.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void fillFirstPage(HomeSearchBean bean) {
        if (bean == null) {
            showEmptyView(R.mipmap.ic_no_data, "暂无历史记录");
            return;
        }

        // The skills list may come under either field name; if both are set, skillsCourses wins
        // because it is checked last.
        List<HomeSearchBean.SkillsCoursesBean> skills = null;
        if (bean.skillscourses != null) {
            skills = bean.skillscourses;
        }

        if (bean.skillsCourses != null) {
            skills = bean.skillsCourses;
        }

        // The empty view shows only when all four lists are null, or when courses, yearlyPapers
        // and tPapers are all non-null and empty and skills is null or empty. A mix, such as
        // courses null with the other two lists empty, reaches the else branch and fills the page
        // with empty lists.
        if (bean.courses == null
                && bean.yearlyPapers == null
                && bean.tPapers == null
                && skills == null) {
            showEmptyView(R.mipmap.ic_no_data, "暂无历史记录");
        } else {
            if (bean.courses != null
                    && bean.yearlyPapers != null
                    && bean.tPapers != null
                    && bean.courses.size() == 0
                    && bean.yearlyPapers.size() == 0
                    && bean.tPapers.size() == 0
                    && (skills == null || skills.size() == 0)) {
                showEmptyView(R.mipmap.ic_no_data, "暂无历史记录");
            } else {
                // Only the first result fills the footer and passes skills to the header; the
                // header and footer each receive 3.
                adapter.setNewData(bean.yearlyPapers);
                headerView.showCourses(bean.courses, skills, 3);
                footerView.showPapers(bean.tPapers, 3);
            }
        }
    }

    private void updatePage(HomeSearchBean bean) {
        // A null result or any null list shows the empty view, using a different image from the
        // first load.
        if (bean == null || bean.courses == null || bean.yearlyPapers == null || bean.tPapers == null) {
            showEmptyView(R.mipmap.ic_no_histroy, "暂无历史记录");
            return;
        }

        if (bean.courses.size() == 0 && bean.yearlyPapers.size() == 0 && bean.tPapers.size() == 0) {
            showEmptyView(R.mipmap.ic_no_histroy, "暂无历史记录");
        } else {
            // A later result passes no skills to the header and leaves the footer as it was, while
            // replaceData swaps the list contents.
            headerView.showCourses(bean.courses, 3);
            adapter.replaceData(bean.yearlyPapers);
        }
    }

    /**
     * Stores the header in its field before returning it, as createFooterView does with the
     * footer, so both result handlers can reach them later.
     */
    private View createHeaderView() {
        headerView = new CommonHeaderView(this);
        return headerView;
    }

    private View createFooterView() {
        footerView = new CommonFooterView(getSelf());
        return footerView;
    }
}
