/*
 * Binds the two text views of the login tips dialog's layout into its fields, and sets them back
 * to null on unbind.
 */
package com.dorravo.view.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

public class LoginTipsDialogFragment_ViewBinding implements Unbinder {
  private LoginTipsDialogFragment target;

  @UiThread
  public LoginTipsDialogFragment_ViewBinding(LoginTipsDialogFragment target, View source) {
    this.target = target;

    // Field and id are both spelled tvCancle and tv_cancle here, so renaming either in the
    // fragment or the layout needs this binding to match.
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginTipsDialogFragment target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.tvLogin = null;
  }
}
