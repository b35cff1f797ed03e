/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): a layout that holds one
   content view (e.g. a RecyclerView) and fills itself with it, keeps a header above and a footer below
   it out of sight, and lets the user pull the content down to refresh or up (or scroll a list to its
   end) to load more rows, telling the listeners and the header or footer as it goes. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    /** The content can be pulled at most this many header (footer) heights. */
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private final int touchSlop;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private int headerHeight = -1;
    private int footerHeight = -1;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private int spinner;

    private float downX;
    private float downY;
    private float dragStartY;
    private int dragMode = DRAG_NONE;

    private RecyclerView watchedList;
    private final RecyclerView.OnScrollListener listScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // A list that does not scroll at all is left to the pull-up gesture; one scrolled down
            // to its last row asks for more, after the list has finished this layout or scroll.
            if ((dy > 0 || recyclerView.canScrollVertically(-1)) && canLoadMoreAtEnd()) {
                removeCallbacks(autoLoadMore);
                post(autoLoadMore);
            }
        }
    };
    private final Runnable autoLoadMore = new Runnable() {
        @Override
        public void run() {
            if (canLoadMoreAtEnd()) {
                startLoadMore(false);
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            if (header != null) {
                header.onFinish(this, true);
            }
            setState(RefreshState.RefreshFinish);
            // The wait in milliseconds that onFinish returns is ignored here and the content snaps
            // back at once, whereas the library waits that long and then animates the header out
            // of view.
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        endLoading();
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        endLoading();
        setNoMore(true);
        return this;
    }

    private void endLoading() {
        if (state == RefreshState.Loading) {
            if (footer != null) {
                footer.onFinish(this, true);
            }
            setState(RefreshState.LoadFinish);
            // As in finishRefresh, the footer's returned wait is ignored; the library waits for it
            // before animating the footer away.
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    }

    private void setNoMore(boolean value) {
        noMoreData = value;
        if (footer != null) {
            footer.setNoMoreData(value);
        }
    }

    // ---- header, footer and content ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addMissingParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addMissingParts();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoLoadMore);
        super.onDetachedFromWindow();
    }

    private void addMissingParts() {
        if (header == null) {
            header = headerCreator != null
                    ? headerCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            addPart(header.getView(), 0);
        }
        if (footer == null) {
            footer = footerCreator != null
                    ? footerCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addPart(footer.getView(), -1);
            footer.setNoMoreData(noMoreData);
        }
        applySpinner();
    }

    private void addPart(View view, int index) {
        if (view.getParent() != null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, index, params);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isPart(header, child) || isPart(footer, child)) {
            return;
        }
        if (header == null && child instanceof RefreshHeader) {
            header = (RefreshHeader) child;
        } else if (footer == null && child instanceof RefreshFooter) {
            footer = (RefreshFooter) child;
            footer.setNoMoreData(noMoreData);
        } else if (content == null) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            content = null;
        } else if (isPart(header, child)) {
            header = null;
            headerHeight = -1;
        } else if (isPart(footer, child)) {
            footer = null;
            footerHeight = -1;
        }
    }

    private static boolean isPart(RefreshInternal part, View child) {
        return part != null && part.getView() == child;
    }

    private static View viewOf(RefreshInternal part) {
        return part == null ? null : part.getView();
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        boolean exact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        if (!exact) {
            int contentW = 0;
            int contentH = 0;
            if (content != null && content.getVisibility() != GONE) {
                measureChild(content, widthMeasureSpec, heightMeasureSpec);
                contentW = content.getMeasuredWidth();
                contentH = content.getMeasuredHeight();
            }
            width = resolveSize(Math.max(contentW + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
            height = resolveSize(Math.max(contentH + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);

        int innerW = Math.max(0, width - padH);
        int innerH = Math.max(0, height - padV);
        if (content != null && content.getVisibility() != GONE) {
            // The content always fills the layout.
            content.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
        }
        measurePart(viewOf(header), innerW);
        measurePart(viewOf(footer), innerW);
    }

    private void measurePart(View view, int width) {
        if (view == null || view.getParent() != this) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        if (content != null && content.getVisibility() != GONE) {
            content.layout(left, top, right, bottom);
        }
        View headerView = viewOf(header);
        if (headerView != null && headerView.getParent() == this) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(left, top - h, right, top);
            if (h != headerHeight) {
                headerHeight = h;
                header.onInitialized(kernel, h, maxDrag(h));
            }
        }
        View footerView = viewOf(footer);
        if (footerView != null && footerView.getParent() == this) {
            int h = footerView.getMeasuredHeight();
            footerView.layout(left, bottom, right, bottom + h);
            if (h != footerHeight) {
                footerHeight = h;
                footer.onInitialized(kernel, h, maxDrag(h));
            }
        }
        watchList();
        applySpinner();
    }

    private static int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    /** Follows the list inside the content so that scrolling it to its end loads more. */
    private void watchList() {
        View scrollable = findScrollable(content);
        RecyclerView list = scrollable instanceof RecyclerView ? (RecyclerView) scrollable : null;
        if (list != watchedList) {
            if (watchedList != null) {
                watchedList.removeOnScrollListener(listScrollListener);
            }
            watchedList = list;
            if (list != null) {
                list.addOnScrollListener(listScrollListener);
            }
        }
    }

    private static View findScrollable(View view) {
        if (view == null || view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean contentCanScroll(int direction) {
        View scrollable = findScrollable(content);
        if (scrollable == null) {
            scrollable = content;
        }
        return scrollable != null && scrollable.canScrollVertically(direction);
    }

    private boolean canLoadMoreAtEnd() {
        if (state != RefreshState.None || !enableLoadMore || noMoreData || loadMoreListener == null
                || watchedList == null || watchedList.getAdapter() == null) {
            return false;
        }
        return watchedList.getAdapter().getItemCount() > 0 && !watchedList.canScrollVertically(1);
    }

    // ---- pulling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragMode != DRAG_NONE || startDragIfPulled(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode != DRAG_NONE || startDragIfPulled(ev)) {
                    drag(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragMode != DRAG_NONE) {
                    dragMode = DRAG_NONE;
                    release();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != DRAG_NONE) {
                    dragMode = DRAG_NONE;
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    /** A vertical move past the touch slop, towards an edge the content cannot scroll past, starts a pull. */
    private boolean startDragIfPulled(MotionEvent ev) {
        if (state != RefreshState.None) {
            return false;
        }
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && enableRefresh && header != null && !contentCanScroll(-1)) {
            dragMode = DRAG_DOWN;
            dragStartY = downY + touchSlop;
        } else if (dy < 0 && enableLoadMore && !noMoreData && footer != null && !contentCanScroll(1)) {
            dragMode = DRAG_UP;
            dragStartY = downY - touchSlop;
        } else {
            return false;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void drag(MotionEvent ev) {
        // Motion here is linear at half the finger's distance up to the cap; the library damps the
        // move with a curve once it passes the header or footer height.
        float moved = (ev.getY() - dragStartY) * DRAG_RATE;
        if (dragMode == DRAG_DOWN) {
            int h = Math.max(0, headerHeight);
            int offset = (int) Math.max(0, moved);
            if (h > 0) {
                offset = Math.min(offset, maxDrag(h));
            }
            moveSpinner(offset, true);
            setState(offset >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (header.isSupportHorizontalDrag() && getWidth() > 0) {
                header.onHorizontalDrag(ev.getX() / getWidth(), (int) ev.getX(), getWidth());
            }
        } else {
            int h = Math.max(0, footerHeight);
            int offset = (int) Math.max(0, -moved);
            if (h > 0) {
                offset = Math.min(offset, maxDrag(h));
            }
            moveSpinner(-offset, true);
            setState(offset >= h ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            if (footer.isSupportHorizontalDrag() && getWidth() > 0) {
                footer.onHorizontalDrag(ev.getX() / getWidth(), (int) ev.getX(), getWidth());
            }
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore(true);
        } else {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    }

    private void startRefresh() {
        int h = Math.max(0, headerHeight);
        header.onReleased(this, h, maxDrag(h));
        // A refresh reloads the first page, so the list may grow again.
        setNoMore(false);
        moveSpinner(h, false);
        setState(RefreshState.Refreshing);
        header.onStartAnimator(this, h, maxDrag(h));
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            // With no listener the refresh ends at once in this stub, while the library ends it
            // only after a delay.
            finishRefresh();
        }
    }

    private void startLoadMore(boolean released) {
        if (footer == null) {
            return;
        }
        int h = Math.max(0, footerHeight);
        if (released) {
            footer.onReleased(this, h, maxDrag(h));
        }
        moveSpinner(-h, false);
        setState(RefreshState.Loading);
        footer.onStartAnimator(this, h, maxDrag(h));
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    /**
     * Every offset is applied in one step, even when dragging is false; the library animates those
     * moves, such as the return after a release or a finish.
     */
    private void moveSpinner(int offset, boolean dragging) {
        spinner = offset;
        applySpinner();
        if (offset >= 0 && header != null) {
            int h = Math.max(0, headerHeight);
            header.onMoving(dragging, h > 0 ? offset / (float) h : 0f, offset, h, maxDrag(h));
        }
        if (offset <= 0 && footer != null) {
            int h = Math.max(0, footerHeight);
            footer.onMoving(dragging, h > 0 ? -offset / (float) h : 0f, -offset, h, maxDrag(h));
        }
    }

    /** Header, content and footer move together; the header or footer shows only while pulled out. */
    private void applySpinner() {
        if (content != null) {
            content.setTranslationY(spinner);
        }
        View headerView = viewOf(header);
        if (headerView != null) {
            headerView.setTranslationY(spinner);
            headerView.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
        }
        View footerView = viewOf(footer);
        if (footerView != null) {
            footerView.setTranslationY(spinner);
            footerView.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }
}
