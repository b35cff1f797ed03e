/*
 * Personal info screen. It fills the nickname, exam, address and avatar from the stored user, and
 * each row starts an edit. The nickname and avatar rows open other screens for a result and, on
 * RESULT_OK, read the new value back from shared preferences; the password row opens the password
 * reset screen. The exam row loads the list and shows a picker, and the address row shows a region
 * picker. Each picker sends its own fields through updateUserInfo with the other fields empty, and
 * its result goes to a separate handler that stores the returned values and shows a success
 * prompt.
 */
package tech.galrera.yikao.my.cotroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.allen.library.SuperTextView;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.BaseDialog;
import com.dorrivex.baselibrary.dialog.PromptDialog;
import com.dorrivex.baselibrary.helper.FastClickHelper;
import com.dorrivex.baselibrary.image.ImageLoader;
import com.dorrivex.baselibrary.utils.LogUtils;
import com.dorrivex.baselibrary.utils.SPUtil;
import com.dorrivex.baselibrary.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.dialog.AddressPicker;
import tech.galrera.yikao.common.dialog.ExamPicker;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.databinding.ActivityPersonalInfoBinding;
import tech.galrera.yikao.event.SubjectUpdateEvent;
import tech.galrera.yikao.home.model.ExamsBean;
import tech.galrera.yikao.login.controller.activity.FindPwdActivity;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.my.viewmodel.MyInfoViewModel;

public class PersonalInfoActivity extends BaseActivity<MyInfoViewModel, ActivityPersonalInfoBinding> implements SuperTextView.OnSuperTextViewClickListener {
    /**
     * Request codes that tell onActivityResult which edit screen has returned.
     */
    private static final int REQUEST_NICKNAME = 1;
    private static final int REQUEST_AVATAR = 2;
    /**
     * Copy of the current user, read in initView and used only to fill the rows.
     */
    private LoginBean loginBean = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
    }

    @Override
    protected void initView() {
        showTitle("个人信息");
        loginBean = UserManager.getUser();
        // The rows are filled only for a logged-in user; otherwise they keep what the layout gives
        // them.
        if (!UserManager.isLogin()) return;
        LogUtils.log("loginBean", "getExamName=" + UserManager.getExamName());
        binding.stvNickname.setRightString(loginBean.username);
        binding.stvExams.setRightString(UserManager.getExamName());
        // An empty address shows a prompt to choose one instead of blank text.
        if (!StringUtils.isEmpty(loginBean.locationaddress)) {
            binding.stvAddress.setRightString(loginBean.locationaddress);
        } else {
            binding.stvAddress.setRightString("去选择");
        }
        ImageLoader.with(getSelf()).load(loginBean.imgurl).into(binding.ivAvatar);
    }

    @Override
    protected void initData() {
        binding.stvAddress.setOnSuperTextViewClickListener(this);
        binding.stvNickname.setOnSuperTextViewClickListener(this);
        binding.stvExams.setOnSuperTextViewClickListener(this);
        binding.stvUpdatePassword.setOnSuperTextViewClickListener(this);
        binding.layoutAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(UpdateAvatarActivity.createIntent(getSelf()), REQUEST_AVATAR);
            }
        });
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        if (FastClickHelper.isFastClick(superTextView)) {
            return;
        }
        switch (superTextView.getId()) {
            case R.id.stv_nickname:
                // Passes the nickname now shown on the row, not loginBean.username, so a name
                // changed earlier on this screen carries over to the edit.
                startActivityForResult(UpdateNickNameActivity.createIntent(this, binding.stvNickname.getRightString()), REQUEST_NICKNAME);
                break;
            case R.id.stv_update_password:
                launchActivity(getSelf(), FindPwdActivity.class);
                break;
            case R.id.stv_exams:
                loadExams();
                break;
            case R.id.stv_address:
                showAddressPicker();
                break;
        }
    }

    public void loadExams() {
        viewModel.getExams(this).observe(this, examsBeans -> onExamsLoaded(examsBeans));
    }

    private void onExamsLoaded(List<ExamsBean> data) {
        // A null or empty list shows no picker and no message.
        if (data == null || data.size() == 0) return;
        showExamPicker(data);
    }

    /**
     * 考试选择
     */
    private void showExamPicker(List<ExamsBean> examsBeans) {
        new ExamPicker.Builder(this, examsBeans).setListener(new ExamPicker.ExamSelectListener() {
            @Override
            public void onExamSelected(BaseDialog dialog, ExamsBean examsBean) {
                // The row takes the new name when it is picked, before the save result arrives.
                binding.stvExams.setRightString(examsBean.examname);
                // Only the exam id and name are sent; the username and location arguments are
                // empty strings.
                saveExam("", String.valueOf(examsBean.id), examsBean.examname, "", "");
            }

            @Override
            public void onCancel(BaseDialog dialog) {

            }
        }).show();
    }

    private void showAddressPicker() {
        new AddressPicker.Builder(this)
                .setTitle(getString(R.string.address_title))
                .setListener(new AddressPicker.AddressSelectListener() {
                    @Override
                    public void onAddressSelected(BaseDialog dialog,
                                                          String provinceId, String provinceName,
                                                          String cityId, String cityName,
                                                          String districtId, String districtName) {
                        // Names are joined with "/" for display and ids with "," for the codes;
                        // ids "11", "1101", "110101" give "11,1101,110101".
                        String locationAddressName = provinceName + "/" + cityName + "/" + districtName;
                        String locationCodes = provinceId + "," + cityId + "," + districtId;
                        binding.stvAddress.setRightString(locationAddressName);
                        saveInfo("", "", "", locationAddressName, locationCodes);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * 保存用户信息
     */
    private void saveInfo(String username, String examId, String examName, String locationAddress, String locationCodes) {
        // Same request as saveExam; the two differ only in which result handler runs.
        viewModel.updateUserInfo(this, username, examId, examName, locationAddress, locationCodes)
                .observe(this, loginBean -> onLocationSaved(loginBean));
    }

    private void saveExam(String username, String examId, String examName, String locationAddress, String locationCodes) {
        viewModel.updateUserInfo(this, username, examId, examName, locationAddress, locationCodes)
                .observe(this, loginBean -> onExamSaved(loginBean));
    }

    /**
     * Handles the result of an address save.
     */
    private void onLocationSaved(LoginBean loginBean) {
        if (loginBean == null) return;
        // A non-empty returned address is stored under "locationaddress"; an empty one is not
        // stored, but the success prompt still shows.
        if (!StringUtils.isEmpty(loginBean.locationaddress)) {
            SPUtil.putString(getSelf(), "locationaddress", loginBean.locationaddress);
        }
        new PromptDialog.Builder(this).setType(PromptDialog.Type.FINISH).setMessage("设置成功").show();
    }

    private void onExamSaved(final LoginBean loginBean) {
        if (loginBean == null) return;
        // The exam id, the name and the selected flag are saved only when the returned name is not
        // empty.
        if (!StringUtils.isEmpty(loginBean.examname)) {
            UserManager.saveExamId(loginBean.examid);
            UserManager.saveExamName(loginBean.examname);
            UserManager.setExamSelected(true);
        }
        // Posted even when the returned exam name is empty.
        EventBus.getDefault().post(new SubjectUpdateEvent());
        new PromptDialog.Builder(this).setType(PromptDialog.Type.FINISH).setMessage("设置成功").show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits return here and leave the rows as they were.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_NICKNAME:
                // The new nickname is read from shared preferences under "username"; the result
                // Intent's extras are not read.
                String nickname = SPUtil.getString(getSelf(), "username", "");
                binding.stvNickname.setRightString(nickname);
                break;
            case REQUEST_AVATAR:
                // The avatar is reloaded from the url stored under "imgurl" in shared preferences.
                String imgurl = SPUtil.getString(getSelf(), "imgurl", "");
                ImageLoader.with(getSelf()).load(imgurl).into(binding.ivAvatar);
                break;
        }
    }
}
