/*
 * Binds the views of DisplayDataActivity. The constructor looks up each view by id under a root
 * view and assigns it to the activity's package-visible fields. The one-argument form uses the
 * window's decor view as that root. unbind clears those fields and the stored target, and the base
 * class binds and clears its own views.
 */
package com.fenranex.adscreen.ui.activities.adplan;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.base.BaseActivity_ViewBinding;

public class DisplayDataActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Non-null while bound; unbind sets it to null to record that the bindings are cleared.
     */
    private DisplayDataActivity target;

    @UiThread
    public DisplayDataActivity_ViewBinding(DisplayDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisplayDataActivity_ViewBinding(DisplayDataActivity target, View source) {
        // The base class binds its views first, before this class's fields are set.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error.
        target.tv_display_count = Utils.findRequiredViewAsType(source,R.id.tv_display_count,"field 'tv_display_count'", TextView.class);
        target.tv_device_count = Utils.findRequiredViewAsType(source,R.id.tv_device_count,"field 'tv_device_count'", TextView.class);
        target.tv_saleroom_count = Utils.findRequiredViewAsType(source,R.id.tv_saleroom_count,"field 'tv_saleroom_count'", TextView.class);
        target.tv_display_date = Utils.findRequiredViewAsType(source,R.id.tv_display_date,"field 'tv_display_date'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DisplayDataActivity target = this.target;
        // A second unbind throws, because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_display_count = null;
        target.tv_device_count = null;
        target.tv_saleroom_count = null;
        target.tv_display_date = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        // The base class clears its own bindings after this class's fields are released.
        super.unbind();
    }
}
