/*
 * A popup offering two sort choices. The constructor colours the option that matches the current
 * sort type and leaves the other in the normal colour. A tap closes the popup and reports the
 * chosen type, if a listener is set.
 */
package tech.galrera.yikao.comment.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import tech.galrera.yikao.R;
import tech.galrera.yikao.comment.model.Comment;

/**
 * 描述: 评论排序选择，最新或最热
 */
public class SortPopupWindow extends PopupWindow implements View.OnClickListener {

    private SortListener sortListener;

    /**
     * A currentSortType equal to neither constant leaves both options in the normal colour.
     */
    public SortPopupWindow(Context context, int currentSortType) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_sort, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the focusable popup a transparent background. Together with outside-touchable,
        // this lets a tap outside close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        TextView latest = getContentView().findViewById(R.id.tv_sort_latest);
        TextView hot = getContentView().findViewById(R.id.tv_sort_hot);
        int selected = ContextCompat.getColor(context, R.color.font_blue_01);
        int normal = ContextCompat.getColor(context, R.color.text_dark);
        latest.setTextColor(currentSortType == Comment.COMMENT_TYPE_LATEST ? selected : normal);
        hot.setTextColor(currentSortType == Comment.COMMENT_TYPE_HOT ? selected : normal);
        latest.setOnClickListener(this);
        hot.setOnClickListener(this);
    }

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the listener runs, and it closes even when no listener is set.
        dismiss();
        if (sortListener != null) {
            // Any clicked view other than tv_sort_latest maps to HOT. Only the two option views
            // carry this listener.
            sortListener.onSortSelected(v.getId() == R.id.tv_sort_latest ? Comment.COMMENT_TYPE_LATEST : Comment.COMMENT_TYPE_HOT);
        }
    }

    public interface SortListener {
        void onSortSelected(int type);
    }
}
