/*
 * Adapter for a list of exam options. Each row shows the exam name in bold with a checked or
 * unchecked icon picked from isChecked, and selectExam rewrites those flags and rebinds the list.
 */
package tech.galrera.yikao.my.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.ExamsBean;

public class DialogOptionExamsAdapter extends BaseRVAdapter<ExamsBean> {

    private Context context = null;

    public DialogOptionExamsAdapter(Context context) {
        super(R.layout.item_option_exams);
        this.context = context;
    }

    /**
     * Marks only the entry whose id equals examId. The loop stops at the first null entry, so
     * entries after it keep their old isChecked.
     */
    public void selectExam(int examId) {
        for (int i = 0; i < mData.size(); i++) {
            ExamsBean exam = mData.get(i);
            if (exam == null) break;
            exam.isChecked = exam.id == examId;
        }
        // Hands the same list back to setNewData so the rows redraw with the updated flags.
        setNewData(mData);
    }

    @Override
    public void convertItem(BaseRVHolder holder, ExamsBean item, int position) {
        TextView nameView = holder.getView(R.id.item_tv_exams_name);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        holder.setTextCharSequence(R.id.item_tv_exams_name, item.examname);
        // The icon comes only from the item's isChecked flag, so a row shows whatever selectExam
        // last set.
        if (item.isChecked) {
            holder.setImageRes(R.id.item_iv_option_exams, R.mipmap.ic_choice_y);
        } else {
            holder.setImageRes(R.id.item_iv_option_exams, R.mipmap.ic_choice_n);
        }
    }
}
