/*
 * Wraps the statistics-report layout, looking up a MagicIndicator, a CircleProgress and two
 * TextViews by id once in the constructor; callers fill them directly, since the binding holds no
 * variables and observes nothing.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.littlejie.circleprogress.CircleProgress;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tech.galrera.yikao.R;

/**
 * Binding of activity_statistics_report.
 */
public class ActivityStatisticsReportBinding extends ViewDataBinding {
    public final MagicIndicator magicIndicator;
    public final CircleProgress progressView;
    public final TextView rightCountText;
    public final TextView wrongCountText;

    public ActivityStatisticsReportBinding(DataBindingComponent bindingComponent, View root) {
        // Each lookup yields null when the root has no view with that id, so a renamed id surfaces
        // only when the field is used.
        super(bindingComponent, root, 0);
        magicIndicator = root.findViewById(R.id.magicIndicator);
        progressView = root.findViewById(R.id.progressView);
        rightCountText = root.findViewById(R.id.rightCountText);
        wrongCountText = root.findViewById(R.id.wrongCountText);
    }
}
