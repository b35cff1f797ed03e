/*
 * Each show lists the given exams in a RecyclerView through DialogOptionExamsAdapter. A tap marks
 * that exam in the adapter, closes the picker and reports the exam. Back or an outside tap reports
 * onCancel.
 */
package tech.galrera.yikao.common.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorrivex.baselibrary.base.BaseDialog;

import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.ExamsBean;
import tech.galrera.yikao.my.adapter.DialogOptionExamsAdapter;

/**
 * 考试选择: a tap on an exam marks it, closes the picker and hands the exam to the listener.
 */
public class ExamPicker {

    public interface ExamSelectListener {
        void onExamSelected(BaseDialog dialog, ExamsBean examsBean);

        void onCancel(BaseDialog dialog);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Kept by reference and handed to the adapter only when show runs.
         */
        private final List<ExamsBean> exams;
        private ExamSelectListener listener;

        public Builder(Activity activity, List<ExamsBean> exams) {
            this.activity = activity;
            this.exams = exams;
        }

        public Builder setListener(ExamSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialog show() {
            final BaseDialog dialog = new BaseDialog(activity);
            dialog.setContentView(R.layout.dialog_exam_picker);
            final DialogOptionExamsAdapter adapter = new DialogOptionExamsAdapter(activity);
            RecyclerView list = dialog.findViewById(R.id.rv_exams);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);
            // Set after the adapter is attached, so the list fills as soon as it is laid out.
            adapter.setNewData(exams);
            adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                ExamsBean exam = adapter.getItem(position);
                // Marks the exam by id before the dialog closes and before the listener runs.
                adapter.selectExam(exam.id);
                dialog.dismiss();
                // Called without a null check, so setListener must come before show.
                listener.onExamSelected(dialog, exam);
            });
            // The dismiss above is not a cancel, so a selected exam never reaches onCancel.
            dialog.setOnCancelListener(d -> listener.onCancel(dialog));
            dialog.show();
            return dialog;
        }
    }
}
