/*
 * Connects StepTwoActivity's nine annotated view fields, including its CountDownTimerButton, to
 * the views of its layout, and disconnects them again later. Each constructor looks up every id
 * under a root view and casts the result to the field's type. unbind clears the same nine fields
 * so the activity no longer holds its views, and it can succeed only once per binding.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;
import com.dorravo.view.customview.CountDownTimerButton;

public class StepTwoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind, which marks this binding as used up.
   */
  private StepTwoActivity target;

  @UiThread
  public StepTwoActivity_ViewBinding(StepTwoActivity target) {
    // The decor view is the window's root, so this constructor works only after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepTwoActivity_ViewBinding(StepTwoActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong type fails the binding, and
    // the quoted field name is named in the error.
    target.rbStepOne = Utils.findRequiredViewAsType(source, R.id.rb_step_one, "field 'rbStepOne'", RadioButton.class);
    target.rbStepTwo = Utils.findRequiredViewAsType(source, R.id.rb_step_two, "field 'rbStepTwo'", RadioButton.class);
    target.rbStepThree = Utils.findRequiredViewAsType(source, R.id.rb_step_three, "field 'rbStepThree'", RadioButton.class);
    target.tvStepTwoInfo = Utils.findRequiredViewAsType(source, R.id.tv_step_two_info, "field 'tvStepTwoInfo'", TextView.class);
    target.etStepTwoPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_step_two_phone_code, "field 'etStepTwoPhoneCode'", EditText.class);
    // The cast targets the project's own view type, so the layout must use CountDownTimerButton at
    // this id.
    target.tbStepTwo = Utils.findRequiredViewAsType(source, R.id.tb_step_two, "field 'tbStepTwo'", CountDownTimerButton.class);
    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.btnStepTwoNext = Utils.findRequiredViewAsType(source, R.id.btn_step_two_next, "field 'btnStepTwoNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepTwoActivity target = this.target;
    // Clearing target first makes any second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbStepOne = null;
    target.rbStepTwo = null;
    target.rbStepThree = null;
    target.tvStepTwoInfo = null;
    target.etStepTwoPhoneCode = null;
    target.tbStepTwo = null;
    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.btnStepTwoNext = null;
  }
}
