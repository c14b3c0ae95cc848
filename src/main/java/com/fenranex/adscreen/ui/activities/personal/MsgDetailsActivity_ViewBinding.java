/*
 * Looks up the two TextViews of MsgDetailsActivity by id after the base class has bound its own
 * views, and nulls them again on unbind.
 */
package com.fenranex.adscreen.ui.activities.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.ui.base.BaseActivity_ViewBinding;

public class MsgDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MsgDetailsActivity target;

  @UiThread
  public MsgDetailsActivity_ViewBinding(MsgDetailsActivity target) {
    // With no source given, the activity window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDetailsActivity_ViewBinding(MsgDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string is only for the error message raised when a required view is missing
    // or has the wrong type.
    target.tv_msg_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tv_msg_content'", TextView.class);
    target.tv_msg_time = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tv_msg_time'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgDetailsActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg_content = null;
    target.tv_msg_time = null;

    // The subclass fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
