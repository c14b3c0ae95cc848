/*
 * Rebuilds the circle path from the current size on every draw, so resizing needs no extra hook.
 */
package com.fenranex.adscreen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn clipped to the largest circle centred in it; background and image alike.
 */
public class RoundImageView extends ImageView {
    private final Path circle = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side; for example, a 100 by 60 view gets radius 30,
        // centred at 50, 30.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(circle);
        super.draw(canvas);
        // Restores the canvas so the clip does not carry over to later drawing.
        canvas.restoreToCount(save);
    }
}
