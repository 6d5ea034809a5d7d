/*
 * ButterKnife view binding for ShareDialogFragment. The constructor finds five views in the
 * inflated root by id and stores them in the fragment's package-private fields. unbind drops the
 * fragment reference and sets those fields back to null.
 */
package com.dorravo.view.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  @UiThread
  public ShareDialogFragment_ViewBinding(ShareDialogFragment target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not of the given class; the quoted field name is
    // used in that error message.
    target.tvShareQq = Utils.findRequiredViewAsType(source, R.id.tv_share_qq, "field 'tvShareQq'", TextView.class);
    target.tvShareQzone = Utils.findRequiredViewAsType(source, R.id.tv_share_qzone, "field 'tvShareQzone'", TextView.class);
    target.tvShareWechat = Utils.findRequiredViewAsType(source, R.id.tv_share_wechat, "field 'tvShareWechat'", TextView.class);
    target.tvShareFriends = Utils.findRequiredViewAsType(source, R.id.tv_share_friends, "field 'tvShareFriends'", TextView.class);
    target.btnShareCanle = Utils.findRequiredViewAsType(source, R.id.btn_share_canle, "field 'btnShareCanle'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogFragment target = this.target;
    // A cleared target marks the binding as already used, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareQq = null;
    target.tvShareQzone = null;
    target.tvShareWechat = null;
    target.tvShareFriends = null;
    target.btnShareCanle = null;
  }
}
