/*
 * Shows answer statistics for one exam: right and wrong answer counts, plus a completion
 * percentage drawn on a progress view. The exam id arrives as an Intent extra. Three tabs built
 * with MagicIndicator each ask the view model for a different report. Every query, including the
 * first one from initView, hands its result to bindReport, which overwrites the same views. No
 * ViewPager is attached, so a tab click moves the indicator itself.
 */
package tech.galrera.yikao.home.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.utils.NumberUtils;

import java.text.NumberFormat;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.ActivityStatisticsReportBinding;
import tech.galrera.yikao.home.model.StatisticsReportBean;
import tech.galrera.yikao.home.viewmodel.StatisticsReportModel;
import tech.galrera.yikao.login.widget.ReportColorFlipPagerTitleView;

/**
 * 统计报告
 */
public class StatisticsReportActivity extends BaseActivity<StatisticsReportModel, ActivityStatisticsReportBinding> {

    private static final String EXAM_ID_KEY = "examId_key";
    /**
     * The order of these labels decides which loader each tab index calls in the click handler.
     */
    private static final String[] tabTitles = {"学科", "年代", "周考"};

    private long examId = 0;
    private IBaseDisplay host = null;


    public static Intent createIntent(Context context, long examId) {
        Intent intent = new Intent(context, StatisticsReportActivity.class);
        intent.putExtra(EXAM_ID_KEY, examId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_report);

        // All three gradient colors are the same main_color.
        int[] colorDefine = new int[]{ContextCompat.getColor(this, R.color.main_color),
                ContextCompat.getColor(this, R.color.main_color),
                ContextCompat.getColor(this, R.color.main_color)};

        binding.progressView.setGradientColors(colorDefine);
        // Tabs are built in onCreate, just after the layout is set, while the first report is
        // requested from initView.
        initTabs();
    }


    @Override
    protected void initView() {
        host = this;

        showTitle("统计报告");
        // Falls back to 0 when the extra is missing.
        examId = getIntent().getLongExtra(EXAM_ID_KEY, 0);

        // Loads the summary report, the same report tab 0 loads.
        loadSummaryReport();
    }

    @Override
    protected void initData() {}

    private void initTabs() {
        MagicIndicator magicIndicator = binding.magicIndicator;
        magicIndicator.setBackgroundColor(ContextCompat.getColor(getSelf(), R.color.white));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The pivot is the fraction of the navigator's width that a selected title is scrolled
        // toward.
        commonNavigator.setScrollPivotX(0.65f);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ReportColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);

                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getSelf(), R.color.font_brown));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getSelf(), R.color.main_color));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no ViewPager driving the navigator, these two calls move the
                        // selection and the indicator to the tapped tab. An offset of 0 places the
                        // indicator exactly under that tab.
                        commonNavigator.onPageSelected(index);
                        commonNavigator.onPageScrolled(index, 0.0f, 0);

                        // Index 1 loads through loadStatisticsDetail and index 2 through
                        // loadStatisticsRank; any other index does nothing.
                        switch (index) {
                            case 0:
                                loadSummaryReport();
                                break;
                            case 1:
                                loadYearReport();
                                break;
                            case 2:
                                loadWeekReport();
                                break;
                            default:
                                break;
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY uses the fixed 20dp width instead of the title's width. The 3dp
                // radius is half the 6dp height, so the line has fully round ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6.0d));
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0d));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0d));
                // An accelerating start and a decelerating end make the line stretch, then catch
                // up, while it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));

                indicator.setColors(ContextCompat.getColor(getSelf(), R.color.main_color));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Each loader observes its own view-model query for this activity's lifecycle and passes the
     * values to bindReport, so whichever result arrives last is shown.
     */
    private void loadFullReport() {
        viewModel.loadStatisticsReport(this, examId).observe(StatisticsReportActivity.this,
                bean -> {
                    bindReport(bean);
                });
    }

    private void loadSummaryReport() {
        viewModel.loadStatisticsSummary(this, examId).observe(StatisticsReportActivity.this,
                bean -> {
                    bindReport(bean);
                });
    }

    private void loadYearReport() {
        viewModel.loadStatisticsDetail(this, examId).observe(StatisticsReportActivity.this,
                bean -> {
                    bindReport(bean);
                });
    }

    private void loadWeekReport() {
        viewModel.loadStatisticsRank(this, examId).observe(StatisticsReportActivity.this,
                bean -> {
                    bindReport(bean);
                });
    }

    private void bindReport(StatisticsReportBean bean) {
        // A null result leaves the previous report on screen.
        if (bean == null) {
            return;
        }

        binding.rightCountText.setText("正确" + "  " + bean.tirightcnt);
        binding.wrongCountText.setText("错误" + "  " + bean.tierrcnt);

        // getInstance uses the device's default locale, so its separators follow that locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        // Completed over total as a percentage with at most two decimals: 7 of 9 gives 77.777…,
        // formatted as 77.78. A total of 0 yields "0" at once instead of dividing by zero.
        String result = bean.ticnt == 0 ? "0" : numberFormat.format((float) bean.ticompletecnt / (float) bean.ticnt * 100);
        // The text is parsed back and truncated by intValue, so 77.78 shows as 77 on the progress
        // view.
        binding.progressView.setValue(NumberUtils.parseNumber(result).intValue());
    }
}
