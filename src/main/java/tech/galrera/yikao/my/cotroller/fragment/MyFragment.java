/*
 * My tab: initData gives each row a click that opens its screen, and the user's name and avatar
 * are fetched again whenever the tab becomes visible. Visibility is caught two ways: onResume
 * while not hidden, and onHiddenChanged when a hide/show transaction reveals the tab, since such
 * transactions don't call onResume. onReload from the base class fetches once more, and each fetch
 * observes a new LiveData.
 */
package tech.galrera.yikao.my.cotroller.fragment;

import android.content.Intent;

import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.baselibrary.image.ImageLoader;

import tech.galrera.yikao.R;
import tech.galrera.yikao.comment.controller.CommentCollectionListActivity;
import tech.galrera.yikao.databinding.FragmentMyBinding;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.my.cotroller.activity.BindNetSchoolActivity;
import tech.galrera.yikao.my.cotroller.activity.ExchangeActivity;
import tech.galrera.yikao.my.cotroller.activity.PersonalInfoActivity;
import tech.galrera.yikao.my.cotroller.activity.SatisfactionSurveyActivity;
import tech.galrera.yikao.my.cotroller.activity.SuggestionsActivity;
import tech.galrera.yikao.my.cotroller.activity.SystemSettingActivity;
import tech.galrera.yikao.my.viewmodel.MyInfoViewModel;

/**
 * 我的: the user's avatar and name, loaded each time the tab shows, and a row for each of the
 * user's screens.
 */
public class MyFragment extends BaseFragment<MyInfoViewModel, FragmentMyBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        binding.stvPersonalInfo.setOnSuperTextViewClickListener(row ->
                startActivity(new Intent(getContext(), PersonalInfoActivity.class)));
        binding.stvCollectedComments.setOnSuperTextViewClickListener(row ->
                startActivity(CommentCollectionListActivity.newIntent(getContext(), 0, 0, 0)));
        binding.stvGiftExchange.setOnSuperTextViewClickListener(row ->
                startActivity(ExchangeActivity.newIntent(getContext())));
        binding.stvSuggestions.setOnSuperTextViewClickListener(row ->
                startActivity(new Intent(getContext(), SuggestionsActivity.class)));
        binding.stvSatisfactionSurvey.setOnSuperTextViewClickListener(row ->
                startActivity(new Intent(getContext(), SatisfactionSurveyActivity.class)));
        binding.stvBindNetSchool.setOnSuperTextViewClickListener(row ->
                startActivity(new Intent(getContext(), BindNetSchoolActivity.class)));
        binding.stvSystemSetting.setOnSuperTextViewClickListener(row ->
                startActivity(new Intent(getContext(), SystemSettingActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, so a tab resumed behind another one doesn't load until it is
        // shown.
        if (!isHidden()) loadUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the switch to shown loads; hiding does nothing.
        if (!hidden) loadUserInfo();
    }

    @Override
    protected void onReload() {
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Each call adds an observer on a new LiveData, and showUser fills the views from whatever
        // it gets.
        viewModel.getUserInfo(this).observe(this, this::showUser);
    }

    private void showUser(LoginBean user) {
        // A null user leaves the name and avatar as they were.
        if (user == null) return;
        binding.tvUserName.setText(user.username);
        ImageLoader.with(getContext()).load(user.imgurl).into(binding.ivAvatar);
    }
}
