package tech.galrera.yikao.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.c_2;
import com.scwang.smartrefresh.layout.d.b_2;

import tech.galrera.yikao.R;

/**
 * 全局刷新的header
 */
public class CustomRefreshHeader extends LinearLayout implements g {

    private SpinnerDrawable spinnerDrawable;
    private ImageView refreshingImage;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        // Both constructors end here with defStyleAttr 0, and the child view is built in code.
        super(context, attrs, 0);

        // Centers the single image inside the header.
        setGravity(Gravity.CENTER);

        spinnerDrawable = new SpinnerDrawable();

        refreshingImage = new ImageView(context);

        // Spinner colour comes from colorLine; setPrimaryColors below ignores its colours, so this
        // colour stays.
        spinnerDrawable.setColor(ContextCompat.getColor(context, R.color.colorLine));
        refreshingImage.setImageDrawable(spinnerDrawable);
        // Width and height both take b_2.a(25), so the image is square.
        addView(refreshingImage, b_2.a(25), b_2.a(25));

        setMinimumHeight(b_2.a(60));
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public c_2 getSpinnerStyle() {
        return c_2.a;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(@NonNull i kernel, int height, int maxDragHeight) {
    }

    @Override
    public void b(@NonNull j layout, int height, int maxDragHeight) {
        // The spinner starts only here and stops in a(j, boolean).
        spinnerDrawable.start();
    }

    @Override
    public int a(@NonNull j layout, boolean success) {
        // Stops the spinner and hides the image before returning 500.
        spinnerDrawable.stop();
        refreshingImage.setVisibility(GONE);
        return 500;
    }

    @Override
    public void a(@NonNull j refreshLayout, @NonNull com.scwang.smartrefresh.layout.b.b_2 oldState, @NonNull com.scwang.smartrefresh.layout.b.b_2 newState) {
        // Only None, PullDownToRefresh and Refreshing change visibility; every other state keeps
        // the last one, so the image stays visible from Refreshing until hidden again.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                refreshingImage.setVisibility(GONE);
                break;
            case Refreshing:
                refreshingImage.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void a(float percent, int offset, int offsetMax) {

    }

    @Override
    public void a(@NonNull j layout, int height, int maxDragHeight) {

    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean a() {
        return false;
    }
}
