/*
 * Lists exams as selectable names and marks the one whose id matches a given default, drawing it
 * with a filled background and white text.
 */
package tech.galrera.yikao.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.ExamsBean;

/**
 * 功能描述 选择课程adapter
 */
public class ShoiceCourseAdapter extends BaseRVAdapter<ExamsBean> {

    private Context context = null;

    public ShoiceCourseAdapter(Context context) {
        super(R.layout.item_select_course);
        this.context = context;
    }

    /**
     * 功能描述：用户默认选择课程
     */
    public void selectCourse(int defaultCourseId) {
        // An exam is checked only when its id equals defaultCourseId, so an id with no match
        // leaves every exam unchecked; the loop stops at the first null entry, and later items
        // keep their old flags.
        for (int i = 0; i < mData.size(); i++) {
            ExamsBean coursesBean = mData.get(i);
            if (coursesBean == null) {
                break;
            }
            coursesBean.isChecked = (coursesBean.id == defaultCourseId);
        }
        // Hands the same list back to the adapter so all rows are redrawn with the new flags.
        setNewData(mData);
    }

    @Override
    public void convertItem(BaseRVHolder holder, ExamsBean item, int position) {
        holder.setTextCharSequence(R.id.tv_select_course_name, item.examname);
        // isChecked alone picks between the filled and the outlined style.
        if (item.isChecked) {
            holder.setBackgroundResource(R.id.tv_select_course_name, R.drawable.shape_choice_course_y);
            holder.setTextColorValue(R.id.tv_select_course_name, ContextCompat.getColor(context, R.color.white));
        } else {
            holder.setBackgroundResource(R.id.tv_select_course_name, R.drawable.shape_choice_course_n);
            holder.setTextColorValue(R.id.tv_select_course_name, ContextCompat.getColor(context, R.color.font_brown_01));
        }
    }
}
