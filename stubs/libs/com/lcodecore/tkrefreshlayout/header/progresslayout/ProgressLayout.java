// Stand-in for TwinklingRefreshLayout 1.0.7: ProgressLayout, a header with a spinning progress circle.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * TwinklingRefreshLayout shows and fades it as the user pulls.
 */
public class ProgressLayout extends FrameLayout {

    private ProgressBar progressBar;

    public ProgressLayout(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The circle takes the first colour.
     */
    public void setColorSchemeColors(int... colors) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }
}
