/*
 * Binds SetTextSizeActivity's toolbar back icon, toolbar title and text-size RadioGroup by id, and
 * clears those three fields again in unbind.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

public class SetTextSizeActivity_ViewBinding implements Unbinder {
  private SetTextSizeActivity target;

  @UiThread
  public SetTextSizeActivity_ViewBinding(SetTextSizeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTextSizeActivity_ViewBinding(SetTextSizeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, so layout and field types must agree.
    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.setTextSizeRg = Utils.findRequiredViewAsType(source, R.id.set_text_size_rg, "field 'setTextSizeRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTextSizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind call throw instead of
    // running again.
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.setTextSizeRg = null;
  }
}
