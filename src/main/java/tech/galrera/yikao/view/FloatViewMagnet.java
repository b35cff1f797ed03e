/*
 * A frame that follows the finger once it moves beyond the touch slop and, on release, animates to
 * the nearer left or right edge of its parent or to the bottom edge. Touches that never start a
 * drag end in performClick. ACTION_DOWN records the starting finger and view positions that
 * ACTION_MOVE offsets from, and the dragging flag carries the decision from MOVE to UP.
 */
package tech.galrera.yikao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的吸边悬浮框：手指拖动移动，松开后吸到左右较近的一边（或底边）；轻点为点击
 */
public abstract class FloatViewMagnet extends FrameLayout {
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean canTalk = true;
    private boolean needMoveBottom;

    public FloatViewMagnet(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /**
     * false: the float stays where it is; taps still click.
     */
    public void setCanTalk(boolean canTalk) {
        this.canTalk = canTalk;
    }

    public abstract void setTalkStatus(int status);

    /**
     * true: a released float goes to the bottom edge instead of the nearer side.
     */
    public void setNeedMoveBottom(boolean needMoveBottom) {
        this.needMoveBottom = needMoveBottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Raw screen coordinates are used because the view itself moves under the finger.
                // Once a drag has started it continues even if the finger returns inside the slop,
                // and with canTalk false a drag never starts.
                if (canTalk && (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    setX(downX + dx);
                    setY(downY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToEdge();
                } else {
                    performClick();
                }
                return true;
            // Other actions, ACTION_CANCEL among them, go to FrameLayout and leave the view where
            // the drag stopped, without snapping to an edge.
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        if (needMoveBottom) {
            animate().y(parent.getHeight() - getHeight()).start();
        } else {
            // Compares centres: in a parent 1080 wide, a view 200 wide at x 300 has its centre at
            // 400, which is below 540, so it goes to x 0.
            boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
            animate().x(left ? 0 : parent.getWidth() - getWidth()).start();
        }
    }
}
