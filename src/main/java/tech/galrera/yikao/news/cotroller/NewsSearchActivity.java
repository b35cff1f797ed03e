/*
 * Runs a keyword news search. The search field opens focused with the keyboard forced visible, and
 * the keyboard's search action sends the trimmed text to NewsSearchViewModel.searchNews with fixed
 * paging. The returned LiveData is observed into showResult, which fills NewsSearchAdapter or sets
 * an error layout as its empty view. Tapping a row opens NewsDetailWebActivity for that result,
 * and the cancel text hides the keyboard and closes the screen. initData uses the adapter that
 * initView creates, so initView has to run first.
 */
package tech.galrera.yikao.news.cotroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.dorrivex.baselibrary.base.BaseListActivity;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.utils.KeyboardUtils;

import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.NewsSearchBinding;
import tech.galrera.yikao.news.adapter.NewsSearchAdapter;
import tech.galrera.yikao.news.model.NewsSearchBean;
import tech.galrera.yikao.news.viewmodel.NewsSearchViewModel;

public class NewsSearchActivity extends BaseListActivity<NewsSearchViewModel,NewsSearchBinding> implements View.OnClickListener{

    /**
     * newIntent puts nothing under this key, so for intents built there examId reads back as 0.
     */
    private static final String EXTRA_EXAM_ID = "examId_key";

    private long examId = 0;

    private IBaseDisplay display = null;

    private NewsSearchAdapter searchAdapter = null;

    /**
     * Neither value changes anywhere here, so every search asks for page 1 with up to 20 results.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    public static Intent newIntent(Context context) {
        return new Intent(context,NewsSearchActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_search);
        // Sets the window so the soft keyboard is shown whenever the screen opens.
        configureSoftInput(binding.etSearch);
        binding.etSearch.requestFocus();
    }

    public void showKeyboard(EditText mEditText) {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);

    }

    private void configureSoftInput(EditText mEditText) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void initView() {
        hideTitleBar();
        initSearchAction();


        // The activity itself is the IBaseDisplay passed to searchNews.
        display = this;

        setupLinearRecyclerView(createSearchAdapter(),binding.recyclerView,null);
    }

    private void initSearchAction() {
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKeyword = binding.etSearch.getText().toString().trim();
                    // Input made only of spaces trims to empty and shows a toast instead of
                    // sending a request.
                    if (TextUtils.isEmpty(searchKeyword)) {
                        ToastUtils.show("请输入题目或者章节");
                    } else {
                        //搜索
                        examId = getIntent().getLongExtra(EXTRA_EXAM_ID,0);

                        search(searchKeyword);
                        KeyboardUtils.hideSoftInput(binding.etSearch);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void search(String searchKeyword) {
        // The LiveData from each call is observed with this activity's lifecycle, so results
        // arriving after destruction are not delivered.
        viewModel.searchNews(display,pageNum,pageSize,searchKeyword).observe(this,this::showResult);
    }


    private BaseQuickAdapter createSearchAdapter() {

        searchAdapter = new NewsSearchAdapter();
        return searchAdapter;

    }

    private void showResult(NewsSearchBean bean) {
        // A null response is ignored and the list keeps whatever it showed before.
        if(bean == null){
            return;
        }
        List<NewsSearchBean.ResultBean> list = bean.result;
        // Empty or missing results clear the adapter and attach the error layout as its empty view.
        if(list == null || list.size() == 0){
            searchAdapter.setNewData(null);
            showNoResultView();
        }else{
            searchAdapter.setNewData(list);
        }
    }

    private void showNoResultView(){
        // Inflated with the RecyclerView's parent for layout parameters but not attached, since
        // the adapter attaches it as the empty view.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_loading_home_search_error,
                (ViewGroup) binding.recyclerView.getParent(), false);

        searchAdapter.notifyDataSetChanged();

        searchAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initData() {
        binding.tvHomeSearchCancel.setOnClickListener(this);

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // position indexes the adapter's current data, which is the list last passed to
                // setNewData.
                NewsSearchBean.ResultBean bean = (NewsSearchBean.ResultBean) searchAdapter.getData().get(position);

                // 跳转文章详情页
                startActivity(NewsDetailWebActivity.newIntent(getSelf(),bean.id,bean.title));

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Hiding the keyboard before finish keeps it from lingering over the previous screen.
        if (v.getId() == R.id.tv_home_search_cancel) {
            KeyboardUtils.hideSoftInput(binding.etSearch);
            finish();
        }
    }
}
