/*
 * Connects StepThreeActivity's eight annotated view fields to the views of its layout, and
 * disconnects them again later. A constructor looks up each id under a root view and casts the
 * result to the field's type. unbind clears the same eight fields so the activity no longer holds
 * its views. unbind can succeed only once per binding.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

public class StepThreeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private StepThreeActivity target;

  @UiThread
  public StepThreeActivity_ViewBinding(StepThreeActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // has been set; otherwise the lookups cannot find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepThreeActivity_ViewBinding(StepThreeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of a different type makes the binding fail,
    // and the quoted field name appears in the error message.
    target.rbStepTwo = Utils.findRequiredViewAsType(source, R.id.rb_step_two, "field 'rbStepTwo'", RadioButton.class);
    target.rbStepThree = Utils.findRequiredViewAsType(source, R.id.rb_step_three, "field 'rbStepThree'", RadioButton.class);
    target.etStepThreeNewPwd = Utils.findRequiredViewAsType(source, R.id.et_step_three_new_pwd, "field 'etStepThreeNewPwd'", EditText.class);
    target.cbStepIsshowPwd = Utils.findRequiredViewAsType(source, R.id.cb_step_isshow_pwd, "field 'cbStepIsshowPwd'", CheckBox.class);
    target.btnStepComplete = Utils.findRequiredViewAsType(source, R.id.btn_step_complete, "field 'btnStepComplete'", Button.class);
    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.rbStepOne = Utils.findRequiredViewAsType(source, R.id.rb_step_one, "field 'rbStepOne'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepThreeActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbStepTwo = null;
    target.rbStepThree = null;
    target.etStepThreeNewPwd = null;
    target.cbStepIsshowPwd = null;
    target.btnStepComplete = null;
    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.rbStepOne = null;
  }
}
