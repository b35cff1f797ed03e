/*
 * Shows an expandable two-level list of courses and their chapters, and a second list of skill
 * courses and their skill chapters. Tapping a group row expands it, and tapping a chapter row
 * opens the answer card screen. A group tap stores that group's id in a field, and the later
 * chapter tap reads it, so a chapter row depends on its group having been tapped first. Course and
 * skill groups share lastClickPosition, so expanding one group first collapses the last one
 * expanded. A chapter tap branches on paperactiontype: it starts answering, checks membership
 * level, shows a message dialog, or shows an update toast.
 */
package tech.galrera.yikao.home.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hjq.toast.ToastUtils;
import com.dorrivex.baselibrary.utils.StringUtils;

import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.dialog.DialogUtils;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.home.answer.controller.AnswerCardActivity;
import tech.galrera.yikao.home.model.AnswerModel;
import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.home.model.HomeSearchBean;
import tech.galrera.yikao.home.model.PaperModel;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.my.model.VipEnum;

/**
 * 功能描述:搜索套题
 */
public class SearchPaperHeaderAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Id of the last tapped course group, passed as the course id when a course chapter starts
     * answering; it stays 0 until a course group is tapped.
     */
    private int selectedCourseId;
    private String selectedCourseName;//课程名称
    /**
     * Adapter position of the last expanded group, or -1 before any; course and skill groups share
     * it, so expanding either kind collapses whichever group was expanded last.
     */
    private int lastClickPosition = -1;
    //一级分类，即课程列表
    public static final int ITEM_TYPE_COURSE_GROUP = 0;
    //二级分类，即课程下面的章节列表
    public static final int ITEM_TYPE_COURSE_CHILD = 1;

    //技能课程一级分类
    public static final int ITEM_TYPE_SKILL_GROUP = 2;
    //技能课程下的章节列表
    public static final int ITEM_TYPE_SKILL_CHILD = 3;
    private Context context = null;
    /**
     * Copied into AnswerParamBean.type for every paper this adapter opens.
     */
    private int answerType = 0;
    /**
     * Id of the last tapped skill group, read when a skill chapter starts answering; it stays 0
     * until a skill group is tapped.
     */
    private int selectedSkillCourseId;

    /**
     * Both group types share the group layout and both child types share the child layout, so
     * course and skill rows differ only in how they are bound.
     */
    public SearchPaperHeaderAdapter(Context context, List<MultiItemEntity> data, int answerType) {
        super(data);
        this.context = context;
        this.answerType = answerType;
        addItemType(ITEM_TYPE_COURSE_GROUP, R.layout.item_course_list_group);
        addItemType(ITEM_TYPE_COURSE_CHILD, R.layout.item_course_list_child);

        addItemType(ITEM_TYPE_SKILL_GROUP, R.layout.item_course_list_group);
        addItemType(ITEM_TYPE_SKILL_CHILD, R.layout.item_course_list_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The view type registered for each item decides which bean class bindItem casts it to
        // next.
        bindItem(helper, (MultiItemEntity) item);
    }

    /**
     * 功能描述：绑定BaseViewHolder
     */
    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        // Each case casts the item to its bean class without a check, so an item's view type must
        // match its class.
        switch (holder.getItemViewType()) {

            case ITEM_TYPE_COURSE_GROUP:

                //课程一级分类
                final HomeSearchBean.CoursesBean course = (HomeSearchBean.CoursesBean) item;
                // The bean's own position is also passed to expand and collapse, so it must equal
                // the row's adapter position.
                final int position = course.position;
                // Pads the one-based index to two digits: position 0 shows "01", 8 shows "09", 9
                // shows "10".
                if (position < 9) {
                    holder.setText(R.id.tv_group_course_num, "0" + (position + 1));
                } else {
                    holder.setText(R.id.tv_group_course_num, "" + (position + 1));
                }

                holder.setText(R.id.tv_group_course_name, course.coursename);
                TextView tvGift = holder.getView(R.id.tv_gift);
                // A paperactiontype of 50 shows the gift badge and switches the number, divider
                // line and name to main_color; any other value hides the badge and uses
                // font_brown.
                if (course.paperactiontype == 50) {
                    tvGift.setVisibility(View.VISIBLE);
                } else {
                    tvGift.setVisibility(View.GONE);
                }
                if (50 == course.paperactiontype) {
                    holder.setTextColor(R.id.tv_group_course_num, ContextCompat.getColor(mContext, R.color.main_color));
                    holder.setBackgroundColor(R.id.tv_group_course_line, ContextCompat.getColor(mContext, R.color.main_color));
                    holder.setTextColor(R.id.tv_group_course_name, ContextCompat.getColor(mContext, R.color.main_color));
                } else {
                    holder.setTextColor(R.id.tv_group_course_num, ContextCompat.getColor(mContext, R.color.font_brown));
                    holder.setBackgroundColor(R.id.tv_group_course_line, ContextCompat.getColor(mContext, R.color.font_brown));
                    holder.setTextColor(R.id.tv_group_course_name, ContextCompat.getColor(mContext, R.color.font_brown));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedCourseName = course.coursename;
                        // Tapping an open group only collapses it; tapping a closed one first
                        // collapses the previously expanded group, so these taps keep at most one
                        // group open.
                        if (course.isExpanded()) {
                            collapse(position);
                        } else {
                            if (lastClickPosition != -1) {
                                collapse(lastClickPosition);
                            }
                            expand(position);
                            Log.e(TAG, "lastClickPosition=" + lastClickPosition + "----------pos=" + position);
                            lastClickPosition = position;
                        }
                        // Recorded on every group tap, so the chapters just expanded use this
                        // course's id when tapped.
                        selectedCourseId = course.id;
                    }
                });
                break;


            case ITEM_TYPE_COURSE_CHILD:

                //课程章节二级分类
                final HomeSearchBean.CoursesBean.ChapterListBean chapter = (HomeSearchBean.CoursesBean.ChapterListBean) item;
                holder.setText(R.id.tv_child_course_name, chapter.chaptername);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Value 0 starts answering at once, 10 checks membership level first, 50
                        // shows the paper's title and message in a dialog, and any other value
                        // shows the update-version toast.
                        switch (chapter.paperactiontype) {
                            case 0:
                                startChapterAnswer(chapter, selectedCourseId);
                                break;
                            case 10:
                                LoginBean loginBean = UserManager.getUser();
                                // When the user is not logged in, the tap does nothing.
                                if (!UserManager.isLogin()) return;
                                // The permission message is shown only when the chapter's level is
                                // above the user's and no higher than VERIFIED_MEMBER's; a chapter
                                // at or below the user's level, or above VERIFIED_MEMBER's, opens
                                // answering directly.
                                if (chapter.viplevel > loginBean.viplevel && chapter.viplevel <= VipEnum.VERIFIED_MEMBER.getVip()) {
                                    String papermissionsmessage = chapter.papermissionsmessage;
                                    // With no message text the tap is ignored instead of opening
                                    // an empty dialog.
                                    if (StringUtils.isEmpty(papermissionsmessage)) return;
                                    // The adapter's context must be a FragmentActivity here, or
                                    // the cast throws.
                                    DialogUtils.showMessage((FragmentActivity) context, papermissionsmessage);
                                } else {
                                    startChapterAnswer(chapter, selectedCourseId);
                                }
                                break;
                            case 50:
                                //赠送题
                                DialogUtils.showMessage((FragmentActivity) context, chapter.papermissionstitle, chapter.papermissionsmessage);
                                break;
                            default:
                                ToastUtils.show(mContext.getResources().getString(R.string.update_version_tips));
                                break;
                        }
                    }
                });

                break;

            case ITEM_TYPE_SKILL_GROUP:

                //技能课程一级分类
                final HomeSearchBean.SkillsCoursesBean skillsCourse = (HomeSearchBean.SkillsCoursesBean) item;
                // Skill groups number and expand by groupPosition, padded the same way as courses,
                // and always use font_brown.
                final int groupPosition = skillsCourse.groupPosition;
                if (groupPosition < 9) {
                    holder.setText(R.id.tv_group_course_num, "0" + (groupPosition + 1));
                } else {
                    holder.setText(R.id.tv_group_course_num, "" + (groupPosition + 1));
                }

                holder.setText(R.id.tv_group_course_name, skillsCourse.skillscoursename);
                holder.setTextColor(R.id.tv_group_course_num, ContextCompat.getColor(mContext, R.color.font_brown));
                holder.setBackgroundColor(R.id.tv_group_course_line, ContextCompat.getColor(mContext, R.color.font_brown));
                holder.setTextColor(R.id.tv_group_course_name, ContextCompat.getColor(mContext, R.color.font_brown));


                // Same single-open expand and collapse as course groups, through the same
                // lastClickPosition.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedCourseName = skillsCourse.skillscoursename;
                        if (skillsCourse.isExpanded()) {
                            collapse(groupPosition);
                        } else {
                            if (lastClickPosition != -1) {
                                collapse(lastClickPosition);
                            }
                            expand(groupPosition);
                            Log.e(TAG, "lastClickPosition=" + lastClickPosition + "----------pos=" + groupPosition);
                            lastClickPosition = groupPosition;
                        }
                        // Only the skill course id is recorded; selectedCourseId is left
                        // unchanged.
                        selectedSkillCourseId = skillsCourse.id;
                    }
                });
                break;

            case ITEM_TYPE_SKILL_CHILD:

                //技能课程章节二级分类
                final HomeSearchBean.SkillsCoursesBean.SkillsChapterListBean skillsChapter = (HomeSearchBean.SkillsCoursesBean.SkillsChapterListBean) item;
                holder.setText(R.id.tv_child_course_name, skillsChapter.skillschaptername);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same branching as course chapters, but answering goes through
                        // startSkillChapterAnswer with the last tapped skill group's id.
                        switch (skillsChapter.paperactiontype) {
                            case 0:
                                startSkillChapterAnswer(skillsChapter, selectedSkillCourseId);
                                break;
                            case 10:
                                LoginBean loginBean = UserManager.getUser();
                                if (!UserManager.isLogin()) return;
                                if (skillsChapter.viplevel > loginBean.viplevel && skillsChapter.viplevel <= VipEnum.VERIFIED_MEMBER.getVip()) {
                                    String papermissionsmessage = skillsChapter.papermissionsmessage;
                                    if (StringUtils.isEmpty(papermissionsmessage)) return;
                                    DialogUtils.showMessage((FragmentActivity) context, papermissionsmessage);
                                } else {
                                    startSkillChapterAnswer(skillsChapter, selectedSkillCourseId);
                                }
                                break;
                            case 50:
                                //赠送题
                                DialogUtils.showMessage((FragmentActivity) context, skillsChapter.papermissionstitle, skillsChapter.papermissionsmessage);
                                break;
                            default:
                                ToastUtils.show(mContext.getResources().getString(R.string.update_version_tips));
                                break;
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * 功能描述：章节答题
     */
    private void startChapterAnswer(HomeSearchBean.CoursesBean.ChapterListBean chapter, int courseId) {
        // Builds launch parameters for a subject chapter in ANALYSIS mode and starts
        // AnswerCardActivity from the adapter's context.
        AnswerParamBean paramBean = new AnswerParamBean();
        paramBean.paperTitle = chapter.chaptername;
        paramBean.chapterId = chapter.chapterid;
        paramBean.courseId = courseId;
        paramBean.type = answerType;
        paramBean.paperModel = PaperModel.SUBJECT;
        paramBean.answerModel = AnswerModel.ANALYSIS;
        context.startActivity(AnswerCardActivity.newIntent(context, paramBean, null));
    }


    /**
     * 功能描述：技能课程答题
     */
    private void startSkillChapterAnswer(HomeSearchBean.SkillsCoursesBean.SkillsChapterListBean skillsChapter, int skillsCourseId) {
        // Mirrors startChapterAnswer but fills the skill chapter and skill course fields and uses
        // PaperModel.SKILL.
        AnswerParamBean paramBean = new AnswerParamBean();
        paramBean.paperTitle = skillsChapter.skillschaptername;
        paramBean.skillsChapterId = skillsChapter.skillschapterid;
        paramBean.skillsCourseId = skillsCourseId;
        paramBean.type = answerType;
        paramBean.paperModel = PaperModel.SKILL;
        paramBean.answerModel = AnswerModel.ANALYSIS;
        context.startActivity(AnswerCardActivity.newIntent(context, paramBean, null));
    }
}
