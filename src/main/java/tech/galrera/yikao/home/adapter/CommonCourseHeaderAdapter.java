/*
 * Binds a mixed list of course groups, course chapters, skill groups and skill chapters to the
 * rows of a multi-type RecyclerView adapter. The constructor maps each of four view-type constants
 * to a layout: both group types share one layout and both chapter types share another. convert
 * casts each item to the bean that matches its view type, then fills in the number, name and
 * question-count text. Row clicks go to an optional group listener or child listener, and the kind
 * of bean that does not apply is passed as null.
 */
package tech.galrera.yikao.home.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.HomeSearchBean;

public class CommonCourseHeaderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Exactly one argument is null on each call: course rows pass null for the skill group, and
     * skill rows pass null for the course.
     */
    public interface OnGroupClickListener {
        void onGroupClick(HomeSearchBean.CoursesBean group, HomeSearchBean.SkillsCoursesBean skillGroup);
    }

    /**
     * Course chapter clicks fill the first two arguments and pass null and 0 for the skill pair.
     * Skill chapter clicks do the reverse, passing null and 0 for the course pair.
     */
    public interface OnChildClickListener {
        void onChildClick(HomeSearchBean.CoursesBean.ChapterListBean child, int courseId, HomeSearchBean.SkillsCoursesBean.SkillsChapterListBean skillsChildren, int skillCourseId);
    }

    /**
     * View-type codes; convert's switch handles only these four values, so a row whose item
     * reports any other type gets no text or click handling.
     */
    public static final int ITEM_TYPE_COURSE_GROUP = 0;
    public static final int ITEM_TYPE_COURSE_CHILD = 1;
    public static final int ITEM_TYPE_SKILL_GROUP = 2;
    public static final int ITEM_TYPE_SKILL_CHILD = 3;
    public int selectedPosition = -1;
    private OnGroupClickListener groupClickListener = null;
    private OnChildClickListener childClickListener = null;
    /**
     * Holds the course id of the most recently clicked course chapter; it is written before the
     * listener null check, so it updates even with no listener set.
     */
    private int courseId;
    private String keyword;

    /**
     * Group and chapter types reuse the same two layouts, so course rows and skill rows bind the
     * same view ids.
     */
    public CommonCourseHeaderAdapter(Context context, List<MultiItemEntity> data, int headerType) {
        super(data);
        addItemType(ITEM_TYPE_COURSE_GROUP, R.layout.item_course_list_group);
        addItemType(ITEM_TYPE_COURSE_CHILD, R.layout.item_course_list_child);
        addItemType(ITEM_TYPE_SKILL_GROUP, R.layout.item_course_list_group);
        addItemType(ITEM_TYPE_SKILL_CHILD, R.layout.item_course_list_child);
    }

    public void setOnGroupClickListener(OnGroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    public void setOnChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_COURSE_GROUP:
                //注意数字1-9之前要加0
                final HomeSearchBean.CoursesBean course = (HomeSearchBean.CoursesBean) item;
                // position is zero-based, so the label shows position plus one, padded to two
                // digits for the first nine: 0 shows "01", 8 shows "09" and 9 shows "10".
                int position = course.position;
                if (position < 9) {
                    helper.setText(R.id.tv_group_course_num, "0" + (position + 1));
                } else {
                    helper.setText(R.id.tv_group_course_num, "" + (position + 1));
                }

                helper.setText(R.id.tv_group_course_name, course.coursename);
                helper.setText(R.id.tv_group_question_num, course.ticnt + "题");

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, a click on the row does nothing.
                        if (groupClickListener == null) return;
                        groupClickListener.onGroupClick(course, null);
                    }
                });

                break;
            case ITEM_TYPE_COURSE_CHILD:
                final HomeSearchBean.CoursesBean.ChapterListBean chapter = (HomeSearchBean.CoursesBean.ChapterListBean) item;
                helper.setText(R.id.tv_child_course_name, chapter.chaptername);
                // setVisible returns the holder, so setText chains onto it; the count reads as
                // ticnt followed by 题, for example 12 becomes "12题".
                helper.setVisible(R.id.item_tv_courses_chapter_subject_num, true).setText(R.id.item_tv_courses_chapter_subject_num, chapter.ticnt + "题");

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chapter's course id is copied into the adapter field first and then
                        // passed on to the listener.
                        courseId = chapter.courseId;

                        if (childClickListener == null) return;
                        childClickListener.onChildClick(chapter, courseId, null, 0);
                    }
                });

                break;
            case ITEM_TYPE_SKILL_GROUP:
                final HomeSearchBean.SkillsCoursesBean skillsCourse = (HomeSearchBean.SkillsCoursesBean) item;
                // groupPosition follows the same zero-based, two-digit rule as course groups, so 3
                // shows "04".
                int groupPosition = skillsCourse.groupPosition;
                if (groupPosition < 9) {
                    helper.setText(R.id.tv_group_course_num, "0" + (groupPosition + 1));
                } else {
                    helper.setText(R.id.tv_group_course_num, "" + (groupPosition + 1));
                }
                helper.setText(R.id.tv_group_course_name, skillsCourse.skillscoursename);
                helper.setText(R.id.tv_group_question_num, skillsCourse.ticnt + "题");

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (groupClickListener == null) return;
                        groupClickListener.onGroupClick(null, skillsCourse);
                    }
                });
                break;
            case ITEM_TYPE_SKILL_CHILD:
                final HomeSearchBean.SkillsCoursesBean.SkillsChapterListBean skillsChapter = (HomeSearchBean.SkillsCoursesBean.SkillsChapterListBean) item;
                helper.setText(R.id.tv_child_course_name, skillsChapter.skillschaptername);
                helper.setVisible(R.id.item_tv_courses_chapter_subject_num, true).setText(R.id.item_tv_courses_chapter_subject_num, skillsChapter.ticnt + "题");

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike a course chapter click, a skill chapter click keeps its id in a
                        // local variable and leaves the courseId field unchanged.
                        int skillcourseId = skillsChapter.skillcourseId;

                        if (childClickListener == null) return;
                        childClickListener.onChildClick(null, 0, skillsChapter, skillcourseId);
                    }
                });

                break;
        }
    }
}
