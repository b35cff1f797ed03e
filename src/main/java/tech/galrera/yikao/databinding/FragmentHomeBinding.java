/*
 * Wraps the home fragment layout, resolving an XBanner, two RecyclerViews for exams and courses,
 * and two TextViews by id once; callers set adapters and listeners on them, since the binding
 * observes nothing.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;

import tech.galrera.yikao.R;

/**
 * Binding of fragment_home.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    public final XBanner banner;
    public final RecyclerView rvExams;
    public final TextView tvPracticeHistory;
    public final TextView tvStatisticsReport;
    public final RecyclerView rvCourses;

    public FragmentHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        banner = root.findViewById(R.id.banner);
        rvExams = root.findViewById(R.id.rv_exams);
        tvPracticeHistory = root.findViewById(R.id.tv_practice_history);
        tvStatisticsReport = root.findViewById(R.id.tv_statistics_report);
        rvCourses = root.findViewById(R.id.rv_courses);
    }
}
