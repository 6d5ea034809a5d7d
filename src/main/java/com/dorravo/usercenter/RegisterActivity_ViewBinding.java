/*
 * Connects RegisterActivity's toolbar, phone, verification-code and password inputs, countdown
 * button, checkboxes and protocol text to views found by id, and clears them in unbind.
 * Construction must follow setting the activity's layout, because every lookup is required; unbind
 * is meant to be called once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as released.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the decor view so the whole window, toolbar included, is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.tvBaseToolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_right, "field 'tvBaseToolRight'", TextView.class);
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    target.etRegisterMobileCode = Utils.findRequiredViewAsType(source, R.id.et_register_mobile_code, "field 'etRegisterMobileCode'", EditText.class);
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    // The type check is against CountDownTimerButton, so the layout must use that view class for
    // tb_register.
    target.tbRegister = Utils.findRequiredViewAsType(source, R.id.tb_register, "field 'tbRegister'", CountDownTimerButton.class);
    target.cbRegisterPasswardIsshow = Utils.findRequiredViewAsType(source, R.id.cb_register_passward_isshow, "field 'cbRegisterPasswardIsshow'", CheckBox.class);
    // cbRegister is bound to the view with id cb_user_protocol, not to an id matching the field
    // name.
    target.cbRegister = Utils.findRequiredViewAsType(source, R.id.cb_user_protocol, "field 'cbRegister'", CheckBox.class);
    target.tvRegisterProtocol = Utils.findRequiredViewAsType(source, R.id.tv_register_protocol, "field 'tvRegisterProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the view references held by the activity.
    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.tvBaseToolRight = null;
    target.etRegisterPhone = null;
    target.etRegisterMobileCode = null;
    target.etRegisterPassword = null;
    target.btnRegister = null;
    target.tbRegister = null;
    target.cbRegisterPasswardIsshow = null;
    target.cbRegister = null;
    target.tvRegisterProtocol = null;
  }
}
