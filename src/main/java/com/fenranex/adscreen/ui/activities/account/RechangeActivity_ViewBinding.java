/*
 * Binds RechangeActivity's amount field and next-step button to their views, and routes clicks on
 * that button through a DebouncingOnClickListener to the activity's onClick. unbind clears both
 * fields and the listener, and a second call throws IllegalStateException.
 */
package com.fenranex.adscreen.ui.activities.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.base.BaseActivity_ViewBinding;

public class RechangeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechangeActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View btNextStepView;

  @UiThread
  public RechangeActivity_ViewBinding(RechangeActivity target) {
    // The one-argument form searches the window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechangeActivity_ViewBinding(final RechangeActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string names the field in the error raised when the view is absent or has
    // the wrong type.
    target.et_cashout_amount = Utils.findRequiredViewAsType(source, R.id.et_cashout_amount, "field 'et_cashout_amount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_next_step, "field 'bt_next_step' and method 'onClick'");
    target.bt_next_step = Utils.castView(view, R.id.bt_next_step, "field 'bt_next_step'", Button.class);
    btNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechangeActivity target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind fails here instead of
    // clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_cashout_amount = null;
    target.bt_next_step = null;

    btNextStepView.setOnClickListener(null);
    btNextStepView = null;

    // The base class clears its own bindings only after this class has cleared its own.
    super.unbind();
  }
}
