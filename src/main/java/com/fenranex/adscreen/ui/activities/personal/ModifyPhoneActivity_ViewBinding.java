/*
 * Binds ModifyPhoneActivity's views for ButterKnife. It looks up each required view by id, stores
 * it in the activity's fields, and attaches debouncing click listeners to the two buttons that
 * forward to the activity's onClick. unbind reverses this: it clears the fields, removes the
 * listeners and drops the references, and throws if it is called a second time.
 */
package com.fenranex.adscreen.ui.activities.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.base.BaseActivity_ViewBinding;

public class ModifyPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which also lets a second unbind be detected.
     */
    private ModifyPhoneActivity target;

    /**
     * The button views are kept so unbind can remove their listeners.
     */
    private View btNextStepView;
    private View btGetCodeView;

    @UiThread
    public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_modify_phone = Utils.findRequiredViewAsType(source, R.id.tv_modify_phone, "field 'tv_modify_phone'", TextView.class);
        // The description string goes into the error that is raised if the view is not found.
        View view = Utils.findRequiredView(source, R.id.bt_next_step, "field 'bt_next_step' and method 'onClick'");
        target.bt_next_step = Utils.castView(view, R.id.bt_next_step, "field 'bt_next_step'", Button.class);
        btNextStepView = view;
        // ButterKnife's debouncing listener, which sits on top of onClick's own
        // Utility.isFastDoubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_get_code, "field 'btGetCode' and method 'onClick'");
        target.btGetCode = Utils.castView(view, R.id.bt_get_code, "field 'btGetCode'", Button.class);
        btGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etCode'", EditText.class);
    }

    @Override
    public void unbind() {
        ModifyPhoneActivity target = this.target;
        // A second unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_modify_phone = null;
        target.bt_next_step = null;
        target.btGetCode = null;
        target.etCode = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // classes.
        btNextStepView.setOnClickListener(null);
        btNextStepView = null;
        btGetCodeView.setOnClickListener(null);
        btGetCodeView = null;

        super.unbind();
    }
}
