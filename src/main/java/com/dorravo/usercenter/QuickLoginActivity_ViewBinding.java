/*
 * Connects QuickLoginActivity's nine view fields to its layout: the toolbar views, the phone and
 * code inputs, the CountDownTimerButton, the agreement checkbox, the login button and the protocol
 * link. Each id is looked up under the given root, or under the window's decor view by default,
 * and a missing view or a view of another type is an error. unbind nulls all nine fields and
 * throws if it is called a second time.
 */
package com.dorravo.usercenter;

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

public class QuickLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private QuickLoginActivity target;

  @UiThread
  public QuickLoginActivity_ViewBinding(QuickLoginActivity target) {
    // The decor view is the window's root, so every view of the screen can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickLoginActivity_ViewBinding(QuickLoginActivity target, View source) {
    this.target = target;

    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.tvBaseToolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_right, "field 'tvBaseToolRight'", TextView.class);
    target.etQuickLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_quick_login_phone, "field 'etQuickLoginPhone'", EditText.class);
    target.etQuickLoginMobileCode = Utils.findRequiredViewAsType(source, R.id.et_quick_login_mobile_code, "field 'etQuickLoginMobileCode'", EditText.class);
    // The layout must declare this custom class at this id, or the type check fails.
    target.tbQuickLogin = Utils.findRequiredViewAsType(source, R.id.tb_quick_login, "field 'tbQuickLogin'", CountDownTimerButton.class);
    // The field name and the id differ; the checkbox is found by cb_user_protocol, so a layout
    // change must keep that id.
    target.cbQuickLogin = Utils.findRequiredViewAsType(source, R.id.cb_user_protocol, "field 'cbQuickLogin'", CheckBox.class);
    target.btnQuickLogin = Utils.findRequiredViewAsType(source, R.id.btn_quick_login, "field 'btnQuickLogin'", Button.class);
    target.tvRegisterProtocol = Utils.findRequiredViewAsType(source, R.id.tv_register_protocol, "field 'tvRegisterProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickLoginActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.tvBaseToolRight = null;
    target.etQuickLoginPhone = null;
    target.etQuickLoginMobileCode = null;
    target.tbQuickLogin = null;
    target.cbQuickLogin = null;
    target.btnQuickLogin = null;
    target.tvRegisterProtocol = null;
  }
}
