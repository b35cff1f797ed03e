/*
 * Satisfaction rating screen. A star bar starts with no stars selected, any tap on it marks a
 * rating as chosen, and the right title button submits. Submitting without a tap shows a reminder
 * toast. Submitting after a tap shows a thanks prompt, and the screen closes two seconds later.
 */
package tech.galrera.yikao.my.cotroller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.NoViewModel;
import com.dorrivex.baselibrary.dialog.PromptDialog;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.widget.RatingBarView;
import tech.galrera.yikao.databinding.ActivitySatisfactionSurveyBinding;

public class SatisfactionSurveyActivity extends BaseActivity<NoViewModel, ActivitySatisfactionSurveyBinding> {

    /**
     * Set by the first star tap and never reset; only whether a tap happened is recorded, not how
     * many stars were chosen.
     */
    private boolean ratingSelected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satisfaction_survey);
    }

    @Override
    protected void initView() {
        showTitle("满意度调查");
        binding.ratingBar.setNormalIconResId(R.mipmap.ic_big_star_n);
        binding.ratingBar.setSelectedIconResId(R.mipmap.ic_big_star_y);
        // Starts at zero stars so that nothing looks chosen before the user taps.
        binding.ratingBar.setSelectedCount(0);
        binding.ratingBar.setChildDimension(40);
    }

    @Override
    protected void initData() {
        showRightTitle("提交", R.color.white, 14);
        binding.ratingBar.setOnRatingBarClickListener(new RatingBarView.OnRatingBarClickListener() {
            @Override
            public void onRatingBarClick(LinearLayout container, View view, int selectedCount) {
                // selectedCount goes unused; any tap, whatever its count, allows a submit.
                ratingSelected = true;
            }
        });
        // Setting this listener replaces the title bar's handling, so the left button has to call
        // finish itself.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Submitting needs at least one star tap first; without one, only the reminder
                // toast is shown.
                if (ratingSelected) {
                    showThanksAndFinish();
                } else {
                    ToastUtils.show("请打分哦~");
                }
            }
        });
    }

    private void showThanksAndFinish() {
        new PromptDialog.Builder(getSelf()).setType(PromptDialog.Type.FINISH).setMessage("感谢您的评分").show();
        // The two-second delay keeps the thanks prompt on screen before the activity closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
