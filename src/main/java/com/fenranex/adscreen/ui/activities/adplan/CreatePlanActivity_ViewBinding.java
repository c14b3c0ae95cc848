/*
 * Connects CreatePlanActivity's view fields to views looked up by id in a source view, casting
 * each one to its declared widget type. It also routes clicks on the two saleroom-type texts and
 * on the next-step button to the activity's onClick, through ButterKnife's debouncing listener.
 * The one-argument constructor uses the activity window's decor view as the source. unbind nulls
 * the fields, detaches the click listeners, and may be called only once.
 */
package com.fenranex.adscreen.ui.activities.adplan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.base.BaseActivity_ViewBinding;

public class CreatePlanActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind, which is how a second unbind call is detected.
   */
  private CreatePlanActivity target;

  /**
   * These views are kept so that unbind can remove the click listeners installed on them.
   */
  private View saleroomType1View;
  private View saleroomType2View;
  private View nextStepView;

  @UiThread
  public CreatePlanActivity_ViewBinding(CreatePlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePlanActivity_ViewBinding(final CreatePlanActivity target, View source) {
    // The base binding runs first and wires the fields declared in the base activity.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source; the quoted text names the field
    // in that error message.
    view = Utils.findRequiredView(source, R.id.ll_a, "field 'll_a'");
    target.ll_a = Utils.castView(view, R.id.ll_a, "field 'll_a'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rg_screen_style, "field 'rg_screen_style'");
    target.rg_screen_style = Utils.castView(view, R.id.rg_screen_style, "field 'rg_screen_style'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rg_screen_dw, "field 'rg_screen_dw'");
    target.rg_screen_dw = Utils.castView(view, R.id.rg_screen_dw, "field 'rg_screen_dw'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.et_adplan_name, "field 'et_adplan_name'");
    target.et_adplan_name = Utils.castView(view, R.id.et_adplan_name, "field 'et_adplan_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_saleroom_type1, "field 'tv_saleroom_type1' and method 'onClick'");
    target.tv_saleroom_type1 = Utils.castView(view, R.id.tv_saleroom_type1, "field 'tv_saleroom_type1'", TextView.class);
    saleroomType1View = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // processed, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_saleroom_type2, "field 'tv_saleroom_type2' and method 'onClick'");
    target.tv_saleroom_type2 = Utils.castView(view, R.id.tv_saleroom_type2, "field 'tv_saleroom_type2'", TextView.class);
    saleroomType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_saleroom_type_tip, "field 'tv_saleroom_type_tip'");
    target.tv_saleroom_type_tip = Utils.castView(view, R.id.tv_saleroom_type_tip, "field 'tv_saleroom_type_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_screen_dw, "field 'll_screen_dw'");
    target.ll_screen_dw = Utils.castView(view, R.id.ll_screen_dw, "field 'll_screen_dw'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_saleroom_type, "field 'll_saleroom_type'");
    target.ll_saleroom_type = Utils.castView(view, R.id.ll_saleroom_type, "field 'll_saleroom_type'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_next_step, "field 'bt_next_step' and method 'onClick'");
    target.bt_next_step = Utils.castView(view, R.id.bt_next_step, "field 'bt_next_step'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreatePlanActivity target = this.target;
    // A second unbind fails fast here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_a = null;
    target.rg_screen_style = null;
    target.rg_screen_dw = null;
    target.et_adplan_name = null;
    target.tv_saleroom_type1 = null;
    target.tv_saleroom_type2 = null;
    target.tv_saleroom_type_tip = null;
    target.ll_screen_dw = null;
    target.ll_saleroom_type = null;
    target.bt_next_step = null;

    // Removing the listeners drops their references to the activity held by these views.
    saleroomType1View.setOnClickListener(null);
    saleroomType1View = null;
    saleroomType2View.setOnClickListener(null);
    saleroomType2View = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;

    // The base class unbinds its own fields last, after this subclass has cleared its own.
    super.unbind();
  }
}
