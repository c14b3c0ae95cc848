/*
 * Moves the child and the two bars together by translation only. dispatchTouchEvent sees each
 * event before the child and takes over the gesture once a pull starts. Release either starts a
 * refresh or load through the listener, or animates back. The state decides both bar texts and
 * where the offset settles.
 */
package com.fenranex.adscreen.widget.pullableview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps one Pullable child. Pulling it down at its top past the header's height and letting go
 * refreshes; pulling it up at its bottom the same way loads more. The header or footer stays
 * shown until refreshFinish / loadmoreFinish.
 */
public class PullToRefreshLayout extends FrameLayout {
    /**
     * Refresh and load exclude each other: a pull cannot start toward one while the other is
     * running.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;

    private int state = INIT;
    private OnRefreshListener mListener;
    private View pullableView;
    private TextView headView;
    private TextView footView;
    private int barHeight;
    private int touchSlop;
    /**
     * Distance the content is moved: positive when pulled down, negative when pulled up.
     */
    private float offset;
    private float downY, lastY;
    private boolean pulling;
    private boolean pullDown;
    private ValueAnimator animator;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar height is 60 dp; at density 2 it is 120 px, which is also the pull distance
        // needed to trigger.
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must be the first child in the layout file and must implement Pullable, because touch
        // handling casts it.
        pullableView = getChildAt(0);
        // The bars are added after the child, so they draw on top of it.
        headView = addBar(Gravity.TOP);
        footView = addBar(Gravity.BOTTOM);
        changeState(INIT);
        // Offset 0 hides the header one bar height above the top and the footer one below the
        // bottom.
        setOffset(0);
    }

    private TextView addBar(int gravity) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows the header and calls onRefresh on the next pass of the main loop, so a listener set
     * right after this call is the one called.
     */
    public void autoRefresh() {
        changeState(REFRESHING);
        animateTo(barHeight);
        post(new Runnable() {
            @Override
            public void run() {
                // Runs on a later pass, so the listener must be set by then.
                mListener.onRefresh(PullToRefreshLayout.this);
            }
        });
    }

    /**
     * Does nothing when no refresh is running.
     */
    public void refreshFinish(int refreshResult) {
        if (state == REFRESHING) {
            changeState(INIT);
            animateTo(0);
        }
    }

    /**
     * Does nothing when no load is running.
     */
    public void loadmoreFinish(int refreshResult) {
        if (state == LOADING) {
            changeState(INIT);
            animateTo(0);
        }
    }

    private void changeState(int to) {
        state = to;
        headView.setText(to == RELEASE_TO_REFRESH ? "释放立即刷新" : to == REFRESHING ? "正在刷新..." : "下拉刷新");
        footView.setText(to == RELEASE_TO_LOAD ? "释放立即加载" : to == LOADING ? "正在加载..." : "上拉加载更多");
    }

    private void setOffset(float y) {
        offset = y;
        pullableView.setTranslationY(y);
        headView.setTranslationY(y - barHeight);
        footView.setTranslationY(y + barHeight);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Animates from the current offset, so an interrupted animation continues from where it
        // stopped.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (!pulling && Math.abs(ev.getY() - downY) > touchSlop) {
                    Pullable pullable = (Pullable) pullableView;
                    // A gesture that starts while a bar is still shown continues in that bar's
                    // direction, whatever the child can scroll.
                    if (offset != 0) {
                        startPull(ev, offset > 0);
                    } else if (dy > 0 && state != LOADING && pullable.canPullDown()) {
                        startPull(ev, true);
                    } else if (dy < 0 && state != REFRESHING && pullable.canPullUp()) {
                        startPull(ev, false);
                    }
                }
                if (pulling) {
                    // The content follows half the finger's travel; for example, 240 px of drag
                    // moves it 120 px.
                    move(dy / 2);
                    // Consumed here, so the child sees none of the pull after its cancel.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * From here on the gesture moves the layout; the child gets a cancel instead of the rest.
     */
    private void startPull(MotionEvent ev, boolean down) {
        pulling = true;
        pullDown = down;
        if (animator != null) {
            animator.cancel();
        }
        // A copy of the current move turned into a cancel, passed only to the normal dispatch.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void move(float d) {
        // Clamps at 0, so a downward pull cannot turn into a load and an upward one cannot turn
        // into a refresh.
        float y = pullDown ? Math.max(0, offset + d) : Math.min(0, offset + d);
        if (state != REFRESHING && state != LOADING) {
            if (y > 0) {
                // At 120 px bars, an offset of 120 or more arms the refresh; going back below 120
                // disarms it.
                changeState(y >= barHeight ? RELEASE_TO_REFRESH : INIT);
            } else {
                changeState(y <= -barHeight ? RELEASE_TO_LOAD : INIT);
            }
        }
        setOffset(y);
    }

    private void release() {
        if (state == RELEASE_TO_REFRESH) {
            changeState(REFRESHING);
            animateTo(barHeight);
            // The listener is called synchronously, so it must be set before the first pull.
            mListener.onRefresh(this);
        } else if (state == RELEASE_TO_LOAD) {
            changeState(LOADING);
            animateTo(-barHeight);
            mListener.onLoadMore(this);
        } else {
            // If a refresh or load is already running, the content settles back at its bar;
            // otherwise it returns to 0.
            animateTo(state == REFRESHING ? barHeight : state == LOADING ? -barHeight : 0);
        }
    }
}
