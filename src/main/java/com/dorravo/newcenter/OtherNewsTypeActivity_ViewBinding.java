/*
 * Assigns the activity's five view fields from views found by ID in a source view and clears them
 * again in unbind. The one-argument constructor uses the window's decor view as that source.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;
import com.dorravo.view.widget.webview.X5LoadWebview;

public class OtherNewsTypeActivity_ViewBinding implements Unbinder {
  private OtherNewsTypeActivity target;

  @UiThread
  public OtherNewsTypeActivity_ViewBinding(OtherNewsTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherNewsTypeActivity_ViewBinding(OtherNewsTypeActivity target, View source) {
    this.target = target;

    // Each lookup fails when the ID is missing or the view has another type; the quoted text names
    // the field in that error.
    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.tvBaseToolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_right, "field 'tvBaseToolRight'", TextView.class);
    target.wvOther = Utils.findRequiredViewAsType(source, R.id.wv_other, "field 'wvOther'", X5LoadWebview.class);
    target.tvBaseToolShare = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_share, "field 'tvBaseToolShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherNewsTypeActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.tvBaseToolRight = null;
    target.wvOther = null;
    target.tvBaseToolShare = null;
  }
}
