// Stand-in for TwinklingRefreshLayout 1.0.7: IHeaderView, the header a TwinklingRefreshLayout shows above
// its content while the user pulls down and while it refreshes.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    /**
     * The user pulls down; fraction is the distance pulled over the distance that starts a refresh.
     */
    void onPullingDown(float fraction);

    /**
     * A refresh runs.
     */
    void startAnim();

    /**
     * Back to rest, after a refresh or a pull let go too early.
     */
    void reset();
}
