/*
 * ButterKnife binder for StepOneActivity: the constructor finds nine views by id and stores them
 * in the activity's fields, and unbind nulls the same nine so the activity no longer holds them.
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

public class StepOneActivity_ViewBinding implements Unbinder {
  private StepOneActivity target;

  @UiThread
  public StepOneActivity_ViewBinding(StepOneActivity target) {
    // Uses the decor view as the search root, which requires the content view to have been set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepOneActivity_ViewBinding(StepOneActivity target, View source) {
    this.target = target;

    // An id that is missing from the layout, or bound to another view class, makes
    // findRequiredViewAsType throw with the quoted field name.
    target.rbStepOne = Utils.findRequiredViewAsType(source, R.id.rb_step_one, "field 'rbStepOne'", RadioButton.class);
    target.rbStepTwo = Utils.findRequiredViewAsType(source, R.id.rb_step_two, "field 'rbStepTwo'", RadioButton.class);
    target.rbStepThree = Utils.findRequiredViewAsType(source, R.id.rb_step_three, "field 'rbStepThree'", RadioButton.class);
    target.etStepOnePhone = Utils.findRequiredViewAsType(source, R.id.et_step_one_phone, "field 'etStepOnePhone'", EditText.class);
    target.etStepOnePhoneCode = Utils.findRequiredViewAsType(source, R.id.et_step_one_phone_code, "field 'etStepOnePhoneCode'", EditText.class);
    // The field btnStepNext is bound to the id btn_step_one_next; because the names differ,
    // renaming either one needs this line updated.
    target.btnStepNext = Utils.findRequiredViewAsType(source, R.id.btn_step_one_next, "field 'btnStepNext'", Button.class);
    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.ivStepImgAuth = Utils.findRequiredViewAsType(source, R.id.iv_step_img_auth, "field 'ivStepImgAuth'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepOneActivity target = this.target;
    // target doubles as the bound flag: null means already unbound, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbStepOne = null;
    target.rbStepTwo = null;
    target.rbStepThree = null;
    target.etStepOnePhone = null;
    target.etStepOnePhoneCode = null;
    target.btnStepNext = null;
    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.ivStepImgAuth = null;
  }
}
