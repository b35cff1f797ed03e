/*
 * Builds two static tables once, at class load: one from a layout resource id to its binding
 * constructor, one from a root-view tag string to that same id. getDataBinder uses both tables. It
 * looks up the constructor by id, then checks that the root view's tag names the same layout
 * before it constructs the binding. getLayoutId reads the tag table in the other direction. Roots
 * made of several views give no binding for any id. collectDependencies hands the binder a
 * base-library mapper next to this one.
 */
package tech.galrera.yikao;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.galrera.yikao.databinding.ActivityAnswerCardBinding;
import tech.galrera.yikao.databinding.ActivityBindNetSchoolBinding;
import tech.galrera.yikao.databinding.ActivityGiftExchangeBinding;
import tech.galrera.yikao.databinding.ActivityGiftExchangeRecordBinding;
import tech.galrera.yikao.databinding.ActivityGiftExchangeSuccessBinding;
import tech.galrera.yikao.databinding.ActivitySatisfactionSurveyBinding;
import tech.galrera.yikao.databinding.ActivityStemFullScreenMediaPlayBinding;
import tech.galrera.yikao.databinding.ActivityFindPwdBinding;
import tech.galrera.yikao.databinding.ActivityLoginHomeBinding;
import tech.galrera.yikao.databinding.ActivityPersonalInfoBinding;
import tech.galrera.yikao.databinding.ActivityUpdateAvatarBinding;
import tech.galrera.yikao.databinding.ActivityUpdateNicknameBinding;
import tech.galrera.yikao.databinding.ActivitySuggestionsBinding;
import tech.galrera.yikao.databinding.ActivitySystemSettingBinding;
import tech.galrera.yikao.databinding.ActivityWebBinding;
import tech.galrera.yikao.databinding.CollectionActivityBinding;
import tech.galrera.yikao.databinding.CommentActivityBinding;
import tech.galrera.yikao.databinding.ActivityStatisticsReportBinding;
import tech.galrera.yikao.databinding.CommonRecyclerBinding;
import tech.galrera.yikao.databinding.FragmentHomeBinding;
import tech.galrera.yikao.databinding.FragmentMyBinding;
import tech.galrera.yikao.databinding.FragmentNewsBinding;
import tech.galrera.yikao.databinding.GuideBinding;
import tech.galrera.yikao.databinding.ImageBinding;
import tech.galrera.yikao.databinding.MainBinding;
import tech.galrera.yikao.databinding.NewsSearchBinding;
import tech.galrera.yikao.databinding.SplashBinding;

/**
 * Maps the app's data binding layouts to their bindings, as the data binding compiler's mapper
 * would; the base library's layouts are its own mapper's.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Matches each binding's (component, root) constructor, so every entry below can be registered
     * as a constructor reference.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent bindingComponent, View root);
    }

    /**
     * Keyed by layout resource id. SparseArray takes plain int keys without boxing them.
     */
    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    /**
     * Keyed by the root tag string. For example, "layout/activity_splash_0" maps to
     * R.layout.activity_splash.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    /**
     * Fills both tables together. layoutName must match the name inside the root view's tag, or
     * getDataBinder rejects that layout. For example, put(R.layout.fragment_my, "fragment_my",
     * ...) stores the key "layout/fragment_my_0".
     */
    private static void put(int layoutId, String layoutName, Factory factory) {
        FACTORIES.put(layoutId, factory);
        LAYOUT_IDS.put("layout/" + layoutName + "_0", layoutId);
    }

    static {
        // A layout that is not registered here makes getDataBinder return null for it, and makes
        // getLayoutId return 0 for its tag.
        put(R.layout.activity_splash, "activity_splash", SplashBinding::new);
        put(R.layout.activity_guidel, "activity_guidel", GuideBinding::new);
        put(R.layout.activity_main, "activity_main", MainBinding::new);
        put(R.layout.activity_login_home, "activity_login_home", ActivityLoginHomeBinding::new);
        put(R.layout.activity_find_pwd, "activity_find_pwd", ActivityFindPwdBinding::new);
        put(R.layout.fragment_my, "fragment_my", FragmentMyBinding::new);
        put(R.layout.activity_personal_info, "activity_personal_info", ActivityPersonalInfoBinding::new);
        put(R.layout.activity_update_nickname, "activity_update_nickname", ActivityUpdateNicknameBinding::new);
        put(R.layout.activity_update_avatar, "activity_update_avatar", ActivityUpdateAvatarBinding::new);
        put(R.layout.activity_image, "activity_image", ImageBinding::new);
        put(R.layout.activity_stem_full_screen_media_play, "activity_stem_full_screen_media_play", ActivityStemFullScreenMediaPlayBinding::new);
        put(R.layout.activity_answer_card, "activity_answer_card", ActivityAnswerCardBinding::new);
        put(R.layout.fragment_home, "fragment_home", FragmentHomeBinding::new);
        put(R.layout.activity_common_recyclerview, "activity_common_recyclerview", CommonRecyclerBinding::new);
        put(R.layout.activity_statistics_report, "activity_statistics_report", ActivityStatisticsReportBinding::new);
        put(R.layout.fragment_news, "fragment_news", FragmentNewsBinding::new);
        put(R.layout.news_search, "news_search", NewsSearchBinding::new);
        put(R.layout.activity_web, "activity_web", ActivityWebBinding::new);
        put(R.layout.activity_system_setting, "activity_system_setting", ActivitySystemSettingBinding::new);
        put(R.layout.activity_suggestions, "activity_suggestions", ActivitySuggestionsBinding::new);
        put(R.layout.activity_satisfaction_survey, "activity_satisfaction_survey", ActivitySatisfactionSurveyBinding::new);
        put(R.layout.activity_binding_net_school, "activity_binding_net_school", ActivityBindNetSchoolBinding::new);
        put(R.layout.activity_gift_exchange, "activity_gift_exchange", ActivityGiftExchangeBinding::new);
        put(R.layout.activity_gift_exchange_record, "activity_gift_exchange_record", ActivityGiftExchangeRecordBinding::new);
        put(R.layout.activity_gift_exchange_success, "activity_gift_exchange_success", ActivityGiftExchangeSuccessBinding::new);
        put(R.layout.activity_comment_recyclerview, "activity_comment_recyclerview", CommentActivityBinding::new);
        put(R.layout.activity_collection_recyclerview, "activity_collection_recyclerview", CollectionActivityBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id that is not in the table gives null rather than an exception.
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) {
            return null;
        }
        // The tag is the only way to confirm which layout the view was inflated from, so a view
        // without a tag is an error.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // This check covers two cases. A tag that is not in the table makes get return null, and
        // equals is false. A tag belonging to another layout yields that layout's id. For example,
        // the id of fragment_home with the tag "layout/fragment_my_0" fails, and the method
        // throws.
        if (!Integer.valueOf(layoutId).equals(LAYOUT_IDS.get(tag))) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        return factory.create(bindingComponent, view);
    }

    /**
     * Returns null for an array of root views, whatever the id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both end as 0.
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only BR id 0 has a name here, "_all". Every other id gives null.
        return id == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call returns a one-element list holding a new base-library mapper.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new com.dorrivex.baselibrary.DataBinderMapperImpl());
        return result;
    }
}
