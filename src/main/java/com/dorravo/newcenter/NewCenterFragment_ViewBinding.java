/*
 * Binds the six annotated view fields of NewCenterFragment from its inflated root view and clears
 * them again on unbind.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;
import com.dorravo.view.widget.tablayout.XTabLayout;
import com.dorravo.view.widget.viewpager.LazyViewPager;

public class NewCenterFragment_ViewBinding implements Unbinder {
  private NewCenterFragment target;

  @UiThread
  public NewCenterFragment_ViewBinding(NewCenterFragment target, View source) {
    this.target = target;

    target.tlNew = Utils.findRequiredViewAsType(source, R.id.tl_new, "field 'tlNew'", XTabLayout.class);
    target.vpNew = Utils.findRequiredViewAsType(source, R.id.vp_new, "field 'vpNew'", LazyViewPager.class);
    target.ivChannelHandle = Utils.findRequiredViewAsType(source, R.id.iv_channel_handle, "field 'ivChannelHandle'", ImageView.class);
    target.cbNewcenterImgmodel = Utils.findRequiredViewAsType(source, R.id.cb_newcenter_imgmodel, "field 'cbNewcenterImgmodel'", CheckBox.class);
    target.ivNewcenterSearch = Utils.findRequiredViewAsType(source, R.id.iv_newcenter_search, "field 'ivNewcenterSearch'", ImageView.class);
    target.rlNewcenterTool = Utils.findRequiredViewAsType(source, R.id.rl_newcenter_tool, "field 'rlNewcenterTool'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCenterFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment instance lives on.
    target.tlNew = null;
    target.vpNew = null;
    target.ivChannelHandle = null;
    target.cbNewcenterImgmodel = null;
    target.ivNewcenterSearch = null;
    target.rlNewcenterTool = null;
  }
}
