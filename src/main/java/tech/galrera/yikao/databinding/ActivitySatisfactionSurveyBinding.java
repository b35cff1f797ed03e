/*
 * Gives the satisfaction-survey screen its only bound view, the RatingBarView, found by id once at
 * construction; nothing is observed, and the field is null if the layout lacks that id.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.widget.RatingBarView;

/**
 * Binding of activity_satisfaction_survey.
 */
public class ActivitySatisfactionSurveyBinding extends ViewDataBinding {
    public final RatingBarView ratingBar;

    public ActivitySatisfactionSurveyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ratingBar = root.findViewById(R.id.rating_bar);
    }
}
