/*
 * Connects LoginActivity's toolbar, phone and password inputs, password-visibility checkbox, login
 * buttons and login icons to views found by id in its window, and clears them again in unbind.
 * Construction must come after the activity's layout is set, since every lookup is required;
 * unbind is then called once to release the views.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity layout,
    // toolbar included, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view is not of the given
    // class; the quoted text names the field in that message.
    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.tvBaseToolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_right, "field 'tvBaseToolRight'", TextView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    target.cbLoginPasswardIsshow = Utils.findRequiredViewAsType(source, R.id.cb_login_passward_isshow, "field 'cbLoginPasswardIsshow'", CheckBox.class);
    target.tvLoginForgetpwd = Utils.findRequiredViewAsType(source, R.id.tv_login_forgetpwd, "field 'tvLoginForgetpwd'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvLoginQuickLogin = Utils.findRequiredViewAsType(source, R.id.tv_login_quick_login, "field 'tvLoginQuickLogin'", TextView.class);
    target.lnQqWxLogin = Utils.findRequiredViewAsType(source, R.id.ln_qq_wx_login, "field 'lnQqWxLogin'", LinearLayout.class);
    target.ivWechatLogin = Utils.findRequiredViewAsType(source, R.id.iv_wechat_login, "field 'ivWechatLogin'", ImageView.class);
    target.ivQqLogin = Utils.findRequiredViewAsType(source, R.id.iv_qq_login, "field 'ivQqLogin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding onto views after unbinding.
    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.tvBaseToolRight = null;
    target.etLoginPhone = null;
    target.etLoginPassword = null;
    target.cbLoginPasswardIsshow = null;
    target.tvLoginForgetpwd = null;
    target.btnLogin = null;
    target.tvLoginQuickLogin = null;
    target.lnQqWxLogin = null;
    target.ivWechatLogin = null;
    target.ivQqLogin = null;
  }
}
