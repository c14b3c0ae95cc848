/*
 * Binds the order-pay screen's views into fields of the OrderPayActivity and sends taps on the
 * next button, the previous button and the red-packet row to the activity's single onClick.
 * Lookups start from a root view and are required, so a missing id or wrong view type fails at
 * bind time instead of leaving a null field. unbind undoes this: it nulls the activity's fields,
 * detaches the three click listeners and then lets the base binding clear its own views.
 */
package com.fenranex.adscreen.ui.activities.adplan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.base.BaseActivity_ViewBinding;

public class OrderPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings were already
   * cleared.
   */
  private OrderPayActivity target;

  /**
   * These three views are kept only so unbind can detach their listeners; the red-packet row has
   * no field on the activity, so this is its only reference.
   */
  private View btnNextView;

  private View btnPreviousView;

  private View llRedPacketView;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    // The base binding runs first, so views shared through BaseActivity are bound before this
    // screen's own views.
    super(target, source);

    this.target = target;

    target.tv_adplan_price = Utils.findRequiredViewAsType(source, R.id.tv_adplan_price, "field 'tv_adplan_price'", TextView.class);
    target.tv_adplan_time = Utils.findRequiredViewAsType(source, R.id.tv_adplan_time, "field 'tv_adplan_time'", TextView.class);
    target.tv_adplan_title = Utils.findRequiredViewAsType(source, R.id.tv_adplan_title, "field 'tv_adplan_title'", TextView.class);
    target.tv_adplan_detail = Utils.findRequiredViewAsType(source, R.id.tv_adplan_detail, "field 'tv_adplan_detail'", TextView.class);
    target.tv_alipay_amount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_amount, "field 'tv_alipay_amount'", TextView.class);
    target.tv_self_tip = Utils.findRequiredViewAsType(source, R.id.tv_self_tip, "field 'tv_self_tip'", TextView.class);
    target.tv_balance_amount = Utils.findRequiredViewAsType(source, R.id.tv_balance_amount, "field 'tv_balance_amount'", TextView.class);
    target.tv_red_packet = Utils.findRequiredViewAsType(source, R.id.tv_red_packet, "field 'tv_red_packet'", TextView.class);
    target.ll_wallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'll_wallet'", LinearLayout.class);
    target.ll_not_self = Utils.findRequiredViewAsType(source, R.id.ll_not_self, "field 'll_not_self'", LinearLayout.class);
    target.ll_alipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    target.iv_adplan_img = Utils.findRequiredViewAsType(source, R.id.iv_adplan_img, "field 'iv_adplan_img'", ImageView.class);
    // One lookup serves both the field and the click listener; the description string only appears
    // in the error raised when the view is missing.
    View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // The debouncing listener drops a second tap that comes in before the first is handled, so
    // onClick does not run twice on a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'btn_previous' and method 'onClick'");
    target.btn_previous = Utils.castView(view, R.id.btn_previous, "field 'btn_previous'", Button.class);
    btnPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line_wallet = Utils.findRequiredView(source, R.id.line_wallet, "field 'line_wallet'");
    target.line_alipay = Utils.findRequiredView(source, R.id.line_alipay, "field 'line_alipay'");
    // This row only gets a listener and no activity field, so the looked-up view is stored only in
    // llRedPacketView.
    view = Utils.findRequiredView(source, R.id.ll_red_packet, "method 'onClick'");
    llRedPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_adplan_price = null;
    target.tv_adplan_time = null;
    target.tv_adplan_title = null;
    target.tv_adplan_detail = null;
    target.tv_alipay_amount = null;
    target.tv_self_tip = null;
    target.tv_balance_amount = null;
    target.tv_red_packet = null;
    target.ll_wallet = null;
    target.ll_not_self = null;
    target.ll_alipay = null;
    target.iv_adplan_img = null;
    target.btn_next = null;
    target.btn_previous = null;
    target.line_wallet = null;
    target.line_alipay = null;

    // The anonymous listeners capture the activity, so detaching them lets the views stop holding
    // it.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
    llRedPacketView.setOnClickListener(null);
    llRedPacketView = null;

    super.unbind();
  }
}
