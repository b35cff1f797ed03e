/*
 * Keeps the logged-in user, the first-launch flag and the chosen exam in the app's default
 * SharedPreferences, through static calls on that one shared store. A user is saved as Gson JSON
 * under one key. Separate profile keys hold values that getUser lays over the JSON's username,
 * imgurl and locationaddress. Saving or clearing the user drops those profile values in the same
 * edit. Exam keys are separate, so clearing the user keeps them until clearGuestData runs.
 */
package tech.galrera.yikao.common.user;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorrivex.baselibrary.BaseApplication;
import com.google.gson.Gson;

import java.io.File;

import tech.galrera.yikao.login.model.LoginBean;

/**
 * 用户信息：登录用户、首次启动、所选考试，保存在 SharedPreferences。
 * A guest's data is the exam chosen while no one is logged in.
 * The store is SPUtil's: the profile keys the screens write there are the user's.
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_EXAM_ID = "exam_id";
    private static final String KEY_EXAM_NAME = "exam_name";
    private static final String KEY_EXAM_SELECTED = "exam_selected";
    /**
     * getUser reads these by index 0 to 2 into username, imgurl and locationaddress, so reordering
     * the array would swap fields.
     */
    private static final String[] PROFILE_KEYS = {"username", "imgurl", "locationaddress"};

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
    }

    public static boolean isFirstLaunch() {
        return prefs().getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        prefs().edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    /**
     * Removing the profile keys in the same edit stops a former user's values from masking the new
     * user's fields.
     */
    public static void saveUser(LoginBean user) {
        clearProfile().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /**
     * The logged-in user, or for a guest a user with no id (userid 0).
     */
    public static LoginBean getUser() {
        String json = prefs().getString(KEY_USER, null);
        LoginBean user = json == null ? new LoginBean() : new Gson().fromJson(json, LoginBean.class);
        // An absent profile key falls back to the JSON value. For example, with only imgurl stored
        // apart, username still comes from the JSON.
        user.username = prefs().getString(PROFILE_KEYS[0], user.username);
        user.imgurl = prefs().getString(PROFILE_KEYS[1], user.imgurl);
        user.locationaddress = prefs().getString(PROFILE_KEYS[2], user.locationaddress);
        return user;
    }

    public static boolean isLogin() {
        return prefs().contains(KEY_USER);
    }

    public static void clearUser() {
        clearProfile().remove(KEY_USER).apply();
    }

    /**
     * Returns the editor unapplied, so the caller must add its own change and call apply.
     */
    private static SharedPreferences.Editor clearProfile() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : PROFILE_KEYS) editor.remove(key);
        return editor;
    }

    public static void saveExamId(String examId) {
        prefs().edit().putString(KEY_EXAM_ID, examId).apply();
    }

    public static void saveExamName(String examName) {
        prefs().edit().putString(KEY_EXAM_NAME, examName).apply();
    }

    public static String getExamId() {
        return prefs().getString(KEY_EXAM_ID, "");
    }

    public static String getExamName() {
        return prefs().getString(KEY_EXAM_NAME, "");
    }

    public static void setExamSelected(boolean selected) {
        prefs().edit().putBoolean(KEY_EXAM_SELECTED, selected).apply();
    }

    /**
     * Leaves the user and the first-launch flag in place.
     */
    public static void clearGuestData() {
        prefs().edit().remove(KEY_EXAM_ID).remove(KEY_EXAM_NAME).remove(KEY_EXAM_SELECTED).apply();
    }

    public static void clearGuestCache() {
        deleteContents(BaseApplication.getInstance().getCacheDir());
    }

    /**
     * Empties the directory but keeps it. listFiles gives null for a non-directory or an I/O
     * error, which ends that branch.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first, since File.delete removes a directory only when it is empty;
                // a failed delete is ignored.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
