/*
 * Binds VoteActivity's nine annotated view fields to views found by id, and later clears them. The
 * one-argument constructor searches from the window's decor view; the two-argument one accepts any
 * root view. Each lookup through Utils.findRequiredViewAsType fails with an error naming the field
 * if the id is absent or of another type. unbind may succeed only once.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

public class VoteActivity_ViewBinding implements Unbinder {
  private VoteActivity target;

  @UiThread
  public VoteActivity_ViewBinding(VoteActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteActivity_ViewBinding(VoteActivity target, View source) {
    // Kept so unbind can clear the fields of this same object.
    this.target = target;

    // The string argument appears only in the error text when the view is missing or the wrong
    // class.
    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.tvBaseToolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_right, "field 'tvBaseToolRight'", TextView.class);
    target.rlBaseTool = Utils.findRequiredViewAsType(source, R.id.rl_base_tool, "field 'rlBaseTool'", RelativeLayout.class);
    target.llVoteNewsType = Utils.findRequiredViewAsType(source, R.id.ll_vote_news_type, "field 'llVoteNewsType'", LinearLayout.class);
    target.tvWriteComment = Utils.findRequiredViewAsType(source, R.id.tv_write_comment, "field 'tvWriteComment'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", CheckBox.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.rlFunction = Utils.findRequiredViewAsType(source, R.id.rl_function, "field 'rlFunction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed even while the activity object stays referenced.
    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.tvBaseToolRight = null;
    target.rlBaseTool = null;
    target.llVoteNewsType = null;
    target.tvWriteComment = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.rlFunction = null;
  }
}
