/*
 * Connects the 16 view fields of ProjectActivity to their views. The constructor finds each one by
 * id under a root view and checks it against the stated class, and unbind() sets the same 16
 * fields back to null. Several ids come in pairs, such as two collect CheckBoxes and two share
 * images, and each is bound on its own. The comment box (edEditComment with its cancel and send
 * texts inside llComment) is bound together with the toolbar and function-bar views.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;
import com.dorravo.view.customview.NoTouchLinearLayout;
import com.dorravo.view.widget.webview.X5LoadWebview;

public class ProjectActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind(); null afterwards marks the bindings as cleared.
     */
    private ProjectActivity target;

    @UiThread
    public ProjectActivity_ViewBinding(ProjectActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectActivity_ViewBinding(ProjectActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view is not of the
        // given class; the quoted field name only appears in that message. The iv-named collect
        // fields are CheckBoxes, not ImageViews.
        target.ivMessageDetailCollect = Utils.findRequiredViewAsType(source, R.id.iv_message_detail_collect, "field 'ivMessageDetailCollect'", CheckBox.class);
        target.ivMessageDetailShare = Utils.findRequiredViewAsType(source, R.id.iv_message_detail_share, "field 'ivMessageDetailShare'", ImageView.class);
        target.newsWebview = Utils.findRequiredViewAsType(source, R.id.news_webview, "field 'newsWebview'", X5LoadWebview.class);
        target.ivGoback = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        target.tvLookComment = Utils.findRequiredViewAsType(source, R.id.tv_look_comment, "field 'tvLookComment'", TextView.class);
        target.tvWriteComment = Utils.findRequiredViewAsType(source, R.id.tv_write_comment, "field 'tvWriteComment'", TextView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", CheckBox.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.rlFunction = Utils.findRequiredViewAsType(source, R.id.rl_function, "field 'rlFunction'", LinearLayout.class);
        target.llProjectContent = Utils.findRequiredViewAsType(source, R.id.ll_project_content, "field 'llProjectContent'", LinearLayout.class);
        target.tvCommentCancle = Utils.findRequiredViewAsType(source, R.id.tv_comment_cancle, "field 'tvCommentCancle'", TextView.class);
        target.tvCommentSend = Utils.findRequiredViewAsType(source, R.id.tv_comment_send, "field 'tvCommentSend'", TextView.class);
        target.edEditComment = Utils.findRequiredViewAsType(source, R.id.ed_edit_comment, "field 'edEditComment'", EditText.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", NoTouchLinearLayout.class);
        target.flProjectContent = Utils.findRequiredViewAsType(source, R.id.fl_project_content, "field 'flProjectContent'", FrameLayout.class);
        target.tvTitle =  Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields means a second unbind() call reaches
        // the guard above and throws.
        this.target = null;

        // Nulling every field stops the activity from holding on to the old view tree after
        // unbinding.
        target.ivMessageDetailCollect = null;
        target.ivMessageDetailShare = null;
        target.newsWebview = null;
        target.ivGoback = null;
        target.tvLookComment = null;
        target.tvWriteComment = null;
        target.ivCollect = null;
        target.ivShare = null;
        target.rlFunction = null;
        target.llProjectContent = null;
        target.tvCommentCancle = null;
        target.tvCommentSend = null;
        target.edEditComment = null;
        target.llComment = null;
        target.flProjectContent = null;
        target.tvTitle = null;
    }
}
