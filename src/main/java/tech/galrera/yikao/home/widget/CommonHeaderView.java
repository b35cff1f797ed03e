package tech.galrera.yikao.home.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.adapter.SearchPaperHeaderAdapter;
import tech.galrera.yikao.home.model.HomeSearchBean;

/**
 * Inflates header_home_search into this FrameLayout and lists the courses, then the skills, as
 * groups that open to their chapters.
 */
public class CommonHeaderView extends FrameLayout {

    private RecyclerView recyclerView = null;
    private List<HomeSearchBean.SkillsCoursesBean> skills = null;

    public CommonHeaderView(Context context) {
        super(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_home_search, null);
        recyclerView = headerView.findViewById(R.id.rv_header_home_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(headerView, params);
    }

    /**
     * New courses; the skills stay those shown last.
     */
    public void showCourses(List<HomeSearchBean.CoursesBean> courses, int type) {
        showCourses(courses, skills, type);
    }

    /**
     * SearchPaperHeaderAdapter opens a group at its position and fills it from its sub items, so
     * each group gets its place in the (all collapsed) list and its chapters as sub items. Skills
     * kept from an earlier list start collapsed again.
     */
    public void showCourses(List<HomeSearchBean.CoursesBean> courses, List<HomeSearchBean.SkillsCoursesBean> skills, int type) {
        this.skills = skills;
        List<MultiItemEntity> items = new ArrayList<>();
        if (courses != null) {
            for (HomeSearchBean.CoursesBean course : courses) {
                course.position = items.size();
                course.setSubItems(course.chapterList);
                items.add(course);
            }
        }
        if (skills != null) {
            for (HomeSearchBean.SkillsCoursesBean skill : skills) {
                skill.groupPosition = items.size();
                skill.setSubItems(skill.skillsChapterList);
                skill.setExpanded(false);
                items.add(skill);
            }
        }
        recyclerView.setAdapter(new SearchPaperHeaderAdapter(getContext(), items, type));
    }
}
