/*
 * Fills BindMobileDialogFragment's eight view fields from the inflated layout and clears them
 * again. The constructor finds each id with findRequiredViewAsType, which throws if the view is
 * missing or has the wrong type; the quoted field name goes into that error. unbind nulls the
 * target reference first, then every field, so a later call fails fast.
 */
package com.dorravo.view.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;
import com.dorravo.view.customview.CountDownTimerButton;

public class BindMobileDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null means the bindings are cleared.
   */
  private BindMobileDialogFragment target;

  @UiThread
  public BindMobileDialogFragment_ViewBinding(BindMobileDialogFragment target, View source) {
    this.target = target;

    target.ivBindMobileClose = Utils.findRequiredViewAsType(source, R.id.iv_bind_mobile_close, "field 'ivBindMobileClose'", ImageView.class);
    target.etBindMobileNum = Utils.findRequiredViewAsType(source, R.id.et_bind_mobile_num, "field 'etBindMobileNum'", EditText.class);
    target.etBindMobileAuthcode = Utils.findRequiredViewAsType(source, R.id.et_bind_mobile_authcode, "field 'etBindMobileAuthcode'", EditText.class);
    target.tbBinDowntimebtn = Utils.findRequiredViewAsType(source, R.id.tb_bin_downtimebtn, "field 'tbBinDowntimebtn'", CountDownTimerButton.class);
    target.cbUserProtocol = Utils.findRequiredViewAsType(source, R.id.cb_user_protocol, "field 'cbUserProtocol'", CheckBox.class);
    target.btnBindMobileBind = Utils.findRequiredViewAsType(source, R.id.btn_bind_mobile_bind, "field 'btnBindMobileBind'", Button.class);
    target.tvJumpbind = Utils.findRequiredViewAsType(source, R.id.tv_jumpbind, "field 'tvJumpbind'", TextView.class);
    target.tvRegisterProtocol = Utils.findRequiredViewAsType(source, R.id.tv_register_protocol, "field 'tvRegisterProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileDialogFragment target = this.target;
    // A second unbind reaches this check because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBindMobileClose = null;
    target.etBindMobileNum = null;
    target.etBindMobileAuthcode = null;
    target.tbBinDowntimebtn = null;
    target.cbUserProtocol = null;
    target.btnBindMobileBind = null;
    target.tvJumpbind = null;
    target.tvRegisterProtocol = null;
  }
}
