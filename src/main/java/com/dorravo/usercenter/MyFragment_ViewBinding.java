/*
 * Connects MyFragment's view fields to the views of its inflated layout and later disconnects
 * them. The constructor looks up each id in the source view and casts it to the field's declared
 * type, failing if a view is missing or of the wrong type. unbind nulls every field and the stored
 * target, so it can succeed only once per binding.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and its null value marks a binding that has already been cleared.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent or the view
    // has another type.
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.slidingLayout, "field 'slidingLayout'", LinearLayout.class);
    target.ivMyfragHead = Utils.findRequiredViewAsType(source, R.id.iv_myfrag_head, "field 'ivMyfragHead'", CircleImageView.class);
    target.tvMyfragMobile = Utils.findRequiredViewAsType(source, R.id.tv_myfrag_mobile, "field 'tvMyfragMobile'", TextView.class);
    target.ivMyRightSetting = Utils.findRequiredViewAsType(source, R.id.iv_my_right_setting, "field 'ivMyRightSetting'", ImageView.class);
    target.tvMyfragComments = Utils.findRequiredViewAsType(source, R.id.tv_myfrag_comments, "field 'tvMyfragComments'", TextView.class);
    target.tvMyfragMessage = Utils.findRequiredViewAsType(source, R.id.tv_myfrag_message, "field 'tvMyfragMessage'", TextView.class);
    target.tvMyfragFact = Utils.findRequiredViewAsType(source, R.id.tv_myfrag_fact, "field 'tvMyfragFact'", TextView.class);
    target.tvMyfragNoImg = Utils.findRequiredViewAsType(source, R.id.tv_myfrag_no_img, "field 'tvMyfragNoImg'", TextView.class);
    target.startFingerLogin = Utils.findRequiredViewAsType(source, R.id.start_finger_login, "field 'startFingerLogin'", ToggleButton.class);
    target.tvMyfragAdvice = Utils.findRequiredViewAsType(source, R.id.tv_myfrag_advice, "field 'tvMyfragAdvice'", TextView.class);
    target.tvMyfragSetpwd = Utils.findRequiredViewAsType(source, R.id.tv_myfrag_setpwd, "field 'tvMyfragSetpwd'", TextView.class);
    target.tvMyfragBindMobile = Utils.findRequiredViewAsType(source, R.id.tv_myfrag_bind_mobile, "field 'tvMyfragBindMobile'", TextView.class);
    target.tvMyfragCollection = Utils.findRequiredViewAsType(source, R.id.tv_myfrag_collection, "field 'tvMyfragCollection'", TextView.class);
    target.tvMyfragAboutCompany = Utils.findRequiredViewAsType(source, R.id.tv_myfrag_about_company, "field 'tvMyfragAboutCompany'", TextView.class);
    target.unLoginBtn = Utils.findRequiredViewAsType(source, R.id.un_login_btn, "field 'unLoginBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view references, so the fragment must not touch these views
    // after unbind.
    target.slidingLayout = null;
    target.ivMyfragHead = null;
    target.tvMyfragMobile = null;
    target.ivMyRightSetting = null;
    target.tvMyfragComments = null;
    target.tvMyfragMessage = null;
    target.tvMyfragFact = null;
    target.tvMyfragNoImg = null;
    target.startFingerLogin = null;
    target.tvMyfragAdvice = null;
    target.tvMyfragSetpwd = null;
    target.tvMyfragBindMobile = null;
    target.tvMyfragCollection = null;
    target.tvMyfragAboutCompany = null;
    target.unLoginBtn = null;
  }
}
