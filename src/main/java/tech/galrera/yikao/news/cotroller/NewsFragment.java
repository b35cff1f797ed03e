/*
 * Shows the news tab: a banner of up to five items above a paged list, each opening a detail web
 * page when tapped. initData asks the view model for the banners and for page 1. Pull-to-refresh
 * asks for page 1 again, and load more asks for the page after pageNum, both without the loading
 * view. Every page's answer goes through showNews, which replaces or appends rows, updates pageNum
 * and tells the refresh layout whether more pages remain.
 */
package tech.galrera.yikao.news.cotroller;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.baselibrary.image.ImageLoader;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.FragmentNewsBinding;
import tech.galrera.yikao.news.adapter.NewsAdapter;
import tech.galrera.yikao.news.model.NewsBannerBean;
import tech.galrera.yikao.news.model.NewsListBean;
import tech.galrera.yikao.news.viewmodel.NewsViewModel;

/**
 * 资讯
 */
public class NewsFragment extends BaseFragment<NewsViewModel, FragmentNewsBinding> {

    private static final int BANNER_COUNT = 5;
    private static final int PAGE_SIZE = 10;

    private NewsAdapter adapter;

    /**
     * The last page shown.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        binding.tvNewsSearch.setOnClickListener(v -> startActivity(NewsSearchActivity.newIntent(getContext())));

        binding.banner.loadImage((banner, model, view, position) ->
                ImageLoader.with(getContext()).load(((NewsBannerBean) model).thumbnailUrl).into((ImageView) view));
        binding.banner.setOnItemClickListener((banner, model, view, position) -> {
            NewsBannerBean bean = (NewsBannerBean) model;
            startActivity(NewsDetailWebActivity.newIntent(getContext(), bean.id, bean.title));
        });

        adapter = new NewsAdapter(getContext());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            NewsListBean.ResultBean bean = adapter.getData().get(position);
            startActivity(NewsDetailWebActivity.newIntent(getContext(), bean.id, bean.title));
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshListener(layout -> loadNews(1, false));
        // pageNum only advances when an answer reaches showNews, so load more after page 2 has
        // loaded asks for page 3. A request that never answers leaves pageNum as it was.
        binding.refreshLayout.setOnLoadMoreListener(layout -> loadNews(pageNum + 1, false));
    }

    @Override
    protected void initData() {
        viewModel.getBanners(this, 1, BANNER_COUNT).observe(this, banners -> binding.banner.setBannerData(banners));
        loadNews(1, true);
    }

    @Override
    protected void onReload() {
        // Reloading repeats initData, so the banners are fetched again and page 1 replaces the
        // list with the loading view shown.
        initData();
    }

    private void loadNews(int page, boolean showLoading) {
        viewModel.getNewsList(this, page, PAGE_SIZE, showLoading).observe(this, bean -> showNews(page, bean));
    }

    /**
     * Page 1 replaces the list, a later page is appended; once the list holds all there is, load
     * more stops until the next refresh.
     */
    private void showNews(int page, NewsListBean bean) {
        pageNum = page;
        if (page == 1) {
            adapter.setNewData(bean.result);
            binding.refreshLayout.finishRefresh();
        } else {
            adapter.addData(bean.result);
        }
        // With PAGE_SIZE 10 and a total of 23, page 1 leaves 10 rows and load more stays on, and
        // page 2 gives 20. Page 3 gives 23, which is not below the total, so load more is marked
        // as having no more data.
        if (adapter.getData().size() >= bean.total) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            binding.refreshLayout.finishLoadMore();
        }
    }
}
