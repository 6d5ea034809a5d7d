/*
 * Fills the view fields of NewsCommentActivity from its layout by id and clears them again on
 * unbind. Each lookup uses ButterKnife's findRequiredViewAsType. It fails if a view is missing or
 * of another type, and the quoted field name goes into that error.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.newnet.lssx.palmNews.R;
import com.dorravo.view.customview.NoTouchLinearLayout;

public class NewsCommentActivity_ViewBinding implements Unbinder {
  private NewsCommentActivity target;

  @UiThread
  public NewsCommentActivity_ViewBinding(NewsCommentActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsCommentActivity_ViewBinding(NewsCommentActivity target, View source) {
    // The target is kept so unbind can null the same fields later.
    this.target = target;

    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerview'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.rlBaseTool = Utils.findRequiredViewAsType(source, R.id.rl_base_tool, "field 'rlBaseTool'", RelativeLayout.class);
    target.tvWriteComment = Utils.findRequiredViewAsType(source, R.id.tv_write_comment, "field 'tvWriteComment'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvCommentCancle = Utils.findRequiredViewAsType(source, R.id.tv_comment_cancle, "field 'tvCommentCancle'", TextView.class);
    target.tvCommentSend = Utils.findRequiredViewAsType(source, R.id.tv_comment_send, "field 'tvCommentSend'", TextView.class);
    target.edEditComment = Utils.findRequiredViewAsType(source, R.id.ed_edit_comment, "field 'edEditComment'", EditText.class);
    // This view must be a NoTouchLinearLayout, the type the activity's field declares.
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", NoTouchLinearLayout.class);
    target.flReview = Utils.findRequiredViewAsType(source, R.id.fl_review, "field 'flReview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first because the field is cleared before the view fields are nulled.
    NewsCommentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, which is why overRefresh checks
    // swipeToLoadLayout before use.
    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.recyclerview = null;
    target.swipeToLoadLayout = null;
    target.rlBaseTool = null;
    target.tvWriteComment = null;
    target.llContent = null;
    target.tvCommentCancle = null;
    target.tvCommentSend = null;
    target.edEditComment = null;
    target.llComment = null;
    target.flReview = null;
  }
}
