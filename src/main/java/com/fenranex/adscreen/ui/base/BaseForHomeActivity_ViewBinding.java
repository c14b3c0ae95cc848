/*
 * Fills and clears the seven view fields of BaseForHomeActivity that are marked @BindView.
 * ButterKnife.bind(this) uses it, and the constructor looks up each view by id with a required
 * type. unbind nulls the fields again and can run only once.
 */
package com.fenranex.adscreen.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenranex.adscreen.R;

public class BaseForHomeActivity_ViewBinding implements Unbinder {
  private BaseForHomeActivity target;

  @UiThread
  public BaseForHomeActivity_ViewBinding(BaseForHomeActivity target) {
    // Without an explicit root, it searches the whole window decor view, which works because
    // onCreate has already set the header layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseForHomeActivity_ViewBinding(BaseForHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class, and the quoted
    // field name appears in that error.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content1, "field 'll_content'", RelativeLayout.class);
    target.rAccount = Utils.findRequiredViewAsType(source, R.id.radio_account, "field 'rAccount'", TextView.class);
    target.rMaterialBank = Utils.findRequiredViewAsType(source, R.id.radio_material_bank, "field 'rMaterialBank'", TextView.class);
    target.rADPut = Utils.findRequiredViewAsType(source, R.id.radio_adput, "field 'rADPut'", TextView.class);
    target.img_account = Utils.findRequiredViewAsType(source, R.id.img_account, "field 'img_account'", ImageView.class);
    target.img_material_bank = Utils.findRequiredViewAsType(source, R.id.img_material_bank, "field 'img_material_bank'", ImageView.class);
    target.img_adput = Utils.findRequiredViewAsType(source, R.id.img_adput, "field 'img_adput'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseForHomeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.rAccount = null;
    target.rMaterialBank = null;
    target.rADPut = null;
    target.img_account = null;
    target.img_material_bank = null;
    target.img_adput = null;
  }
}
