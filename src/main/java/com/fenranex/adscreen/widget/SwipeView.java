/*
 * Reveals the menu by scrolling the row itself horizontally, not by moving children. A move counts
 * as a drag only past the touch slop and more horizontal than vertical. On release, the row
 * settles open or closed with a 200 ms scroll animation.
 */
package com.fenranex.adscreen.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row: the first child is the content and fills the width, the children after it form the
 * menu laid out to its right. A left swipe scrolls the menu into view; only one row is open at a
 * time.
 */
public class SwipeView extends ViewGroup {
    /**
     * Static, so it is shared by every row in the process. It is set when a release leaves a row
     * open and cleared by closeMenu, by a release that closes, or by detaching.
     */
    private static SwipeView openView;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Closes the open row, if any. Returns whether one was open.
     */
    public static boolean closeMenu(View anyChild) {
        if (openView == null) {
            return false;
        }
        // Animates the open row back to scroll 0, then forgets it.
        openView.smoothTo(0);
        openView = null;
        return true;
    }

    /**
     * The sum of the measured widths of every child after the first, which is also the largest
     * allowed scrollX.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View content = getChildAt(0);
        // The content always gets exactly the row's width, so the menu starts just past the right
        // edge.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // The width is unspecified, so a wrap_content menu child takes its natural width. The
            // height is forced to the row's height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed side by side from x 0; for example, in a 400 px row the menu
            // begins at x 400 and is visible once scrollX reaches menuWidth.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Pulls the scroll back if the menu became narrower while open.
        if (getScrollX() > menuWidth()) {
            scrollTo(menuWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Vertical or short moves are left to the children and to the scrolling parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDrag(ev.getX());
                }
                break;
        }
        return dragging;
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        // Stops the enclosing list from taking the gesture as a vertical scroll.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (openView != null && openView != this) {
            closeMenu(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Claiming the down keeps the rest of the gesture coming here when no child took
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (Math.abs(ev.getX() - downX) <= touchSlop) {
                        return true;
                    }
                    startDrag(ev.getX());
                }
                if (animator != null) {
                    animator.cancel();
                }
                // Moving the finger left increases scrollX. For example, scrollX 0, lastX 300 and
                // x 280 give 20, clamped to 0 through menuWidth.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Past half the menu opens, otherwise it closes. With a 160 px menu, scrollX
                    // 90 opens and 70 closes.
                    if (getScrollX() > menuWidth() / 2) {
                        smoothTo(menuWidth());
                        openView = this;
                    } else {
                        smoothTo(0);
                        if (openView == this) {
                            openView = null;
                        }
                    }
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current scroll, so a release mid-animation continues smoothly.
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row must not come back open.
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
        if (openView == this) {
            openView = null;
        }
        super.onDetachedFromWindow();
    }
}
