/*
 * ButterKnife binder that looks up ten views of SettingActivity by id, assigns them to its
 * package-visible fields, and nulls the same fields in unbind. The fields it fills match the
 * activity's @BindView declarations, so a newly bound view needs a matching line both in the
 * constructor and in unbind.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the given class; the quoted field
    // name appears in that error message.
    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.tvSettingMobile = Utils.findRequiredViewAsType(source, R.id.tv_setting_mobile, "field 'tvSettingMobile'", TextView.class);
    target.tvSettingNickName = Utils.findRequiredViewAsType(source, R.id.tv_setting_nick_name, "field 'tvSettingNickName'", TextView.class);
    // The head view is cast to CircleImageView, so the layout must declare that widget type under
    // iv_setting_head.
    target.ivSettingHead = Utils.findRequiredViewAsType(source, R.id.iv_setting_head, "field 'ivSettingHead'", CircleImageView.class);
    target.tvSettingClearCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_cache, "field 'tvSettingClearCache'", TextView.class);
    target.tvSettingTextsize = Utils.findRequiredViewAsType(source, R.id.tv_setting_textsize, "field 'tvSettingTextsize'", TextView.class);
    target.activitySetting = Utils.findRequiredViewAsType(source, R.id.activity_setting, "field 'activitySetting'", LinearLayout.class);
    target.llSettingNickName = Utils.findRequiredViewAsType(source, R.id.ll_setting_nick_name, "field 'llSettingNickName'", LinearLayout.class);
    target.tvSettingShareapp = Utils.findRequiredViewAsType(source, R.id.tv_setting_shareapp, "field 'tvSettingShareapp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than clear the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.tvSettingMobile = null;
    target.tvSettingNickName = null;
    target.ivSettingHead = null;
    target.tvSettingClearCache = null;
    target.tvSettingTextsize = null;
    target.activitySetting = null;
    target.llSettingNickName = null;
    target.tvSettingShareapp = null;
  }
}
