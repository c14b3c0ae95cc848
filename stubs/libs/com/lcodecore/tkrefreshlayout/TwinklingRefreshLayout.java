// Stand-in for TwinklingRefreshLayout 1.0.7: TwinklingRefreshLayout, a layout around one scrolling child
// that refreshes on a pull down at the top and loads more on a pull up at the end.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 * The header floats over the top of the content while the user pulls down and during a refresh; a
 * progress circle floats over its bottom while the user pulls up and during a load of more. Letting
 * go after pulling the header's height starts the refresh or the load. The listener is called on
 * the main looper after startRefresh()/startLoadMore() return; finishRefreshing()/finishLoadmore()
 * end the state and hide the indicator.
 */
public class TwinklingRefreshLayout extends RelativeLayout {

    private ProgressLayout headerView;
    private ProgressBar footerView;
    private View content;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int touchSlop;
    private int pullDistance;
    private float downY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the one child from XML; the footer goes on top of it.
        content = getChildAt(0);
        footerView = new ProgressBar(getContext());
        footerView.setIndeterminate(true);
        footerView.setVisibility(GONE);
        LayoutParams footerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        footerParams.addRule(ALIGN_PARENT_BOTTOM);
        footerParams.addRule(CENTER_HORIZONTAL);
        addView(footerView, footerParams);
    }

    /**
     * Every caller sets its header once, before anything refreshes.
     */
    public void setHeaderView(ProgressLayout header) {
        headerView = header;
        header.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, pullDistance);
        params.addRule(ALIGN_PARENT_TOP);
        addView(header, params);
    }

    /**
     * The header always floats over the content here.
     */
    public void setFloatRefresh(boolean floatRefresh) {
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.listener = refreshListener;
    }

    /**
     * Callers only ever turn refresh on; it is always on here.
     */
    public void setEnableRefresh(boolean enableRefresh) {
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /**
     * Shows the header and calls onRefresh, as a pull down does.
     */
    public void startRefresh() {
        refreshing = true;
        headerView.setAlpha(1f);
        headerView.setVisibility(VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRefresh(TwinklingRefreshLayout.this);
            }
        });
    }

    /**
     * Shows the footer and calls onLoadMore, as a pull up at the end does; nothing while load more is
     * disabled.
     */
    public void startLoadMore() {
        if (!enableLoadmore) {
            return;
        }
        loadingMore = true;
        footerView.setAlpha(1f);
        footerView.setVisibility(VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMore(TwinklingRefreshLayout.this);
            }
        });
    }

    public void finishRefreshing() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    private boolean canPullDown() {
        return !refreshing && !loadingMore && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadmore && !refreshing && !loadingMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && canPullDown()) {
                    headerView.setAlpha(Math.min(dy / pullDistance, 1f));
                    headerView.setVisibility(VISIBLE);
                } else if (dy < 0 && canPullUp()) {
                    footerView.setAlpha(Math.min(-dy / pullDistance, 1f));
                    footerView.setVisibility(VISIBLE);
                } else {
                    letGo();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dy >= pullDistance && canPullDown()) {
                    startRefresh();
                } else if (dy <= -pullDistance && canPullUp()) {
                    startLoadMore();
                } else {
                    letGo();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                letGo();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Hides what a pull showed, unless a refresh or load runs.
     */
    private void letGo() {
        if (!refreshing) {
            headerView.setVisibility(GONE);
        }
        if (!loadingMore) {
            footerView.setVisibility(GONE);
        }
    }
}
