/*
 * Connects the @BindView fields of ResetPWDActivity to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup goes through Utils.findRequiredViewAsType, with a string naming the
 * field for its error message when a view is missing or of the wrong type.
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

public class ResetPWDActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields; it is set to null on the first unbind.
   */
  private ResetPWDActivity target;

  @UiThread
  public ResetPWDActivity_ViewBinding(ResetPWDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPWDActivity_ViewBinding(ResetPWDActivity target, View source) {
    this.target = target;

    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.etResetNewPwd = Utils.findRequiredViewAsType(source, R.id.et_reset_new_pwd, "field 'etResetNewPwd'", EditText.class);
    target.etResetAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_reset_again_pwd, "field 'etResetAgainPwd'", EditText.class);
    target.btnResetPwd = Utils.findRequiredViewAsType(source, R.id.btn_reset_pwd, "field 'btnResetPwd'", Button.class);
    target.cbResetNewPwd = Utils.findRequiredViewAsType(source, R.id.cb_reset_new_pwd, "field 'cbResetNewPwd'", CheckBox.class);
    target.cbResetAgainPwd = Utils.findRequiredViewAsType(source, R.id.cb_reset_again_pwd, "field 'cbResetAgainPwd'", CheckBox.class);
    target.tvResetNewPwd = Utils.findRequiredViewAsType(source, R.id.tv_reset_new_pwd, "field 'tvResetNewPwd'", TextView.class);
    target.tvResetAgainPwd = Utils.findRequiredViewAsType(source, R.id.tv_reset_again_pwd, "field 'tvResetAgainPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPWDActivity target = this.target;
    // A second unbind throws because the first one set target to null; the check runs before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of the views inside the activity sees null.
    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.etResetNewPwd = null;
    target.etResetAgainPwd = null;
    target.btnResetPwd = null;
    target.cbResetNewPwd = null;
    target.cbResetAgainPwd = null;
    target.tvResetNewPwd = null;
    target.tvResetAgainPwd = null;
  }
}
