/*
 * Connects a GraphicActivity to seventeen views of its layout, taking in the toolbar, a web
 * content container, a bottom bar with comment, collect and share controls, a comment editing
 * panel and content frames. Construction looks up every view and throws when any is absent or of
 * another class, so the layout must contain all seventeen. unbind nulls the same seventeen fields
 * and may be called only once.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;
import com.dorravo.view.customview.NoTouchLinearLayout;

public class GraphicActivity_ViewBinding implements Unbinder {
    private GraphicActivity target;

    @UiThread
    public GraphicActivity_ViewBinding(GraphicActivity target) {
        // Searches from the decor view, so the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GraphicActivity_ViewBinding(GraphicActivity target, View source) {
        this.target = target;

        // Toolbar views: back icon, title, right-side text and their container.
        target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
        target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
        target.tvBaseToolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_right, "field 'tvBaseToolRight'", TextView.class);
        target.rlBaseTool = Utils.findRequiredViewAsType(source, R.id.rl_base_tool, "field 'rlBaseTool'", RelativeLayout.class);
        // Declared as a LinearLayout, so the layout's news_webview element must be a LinearLayout
        // or a subclass.
        target.newsWebview = Utils.findRequiredViewAsType(source, R.id.news_webview, "field 'newsWebview'", LinearLayout.class);
        // Bottom bar: the write-comment prompt and its collect and share controls, held in
        // rlFunction.
        target.tvWriteComment = Utils.findRequiredViewAsType(source, R.id.tv_write_comment, "field 'tvWriteComment'", TextView.class);
        // Typed as a CheckBox, so the iv_collect element in the layout must be a CheckBox even
        // though the field name starts with iv.
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", CheckBox.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.rlFunction = Utils.findRequiredViewAsType(source, R.id.rl_function, "field 'rlFunction'", LinearLayout.class);
        // Comment panel controls: cancel, send, and the text box holding the typed comment.
        target.tvCommentCancle = Utils.findRequiredViewAsType(source, R.id.tv_comment_cancle, "field 'tvCommentCancle'", TextView.class);
        target.tvCommentSend = Utils.findRequiredViewAsType(source, R.id.tv_comment_send, "field 'tvCommentSend'", TextView.class);
        target.edEditComment = Utils.findRequiredViewAsType(source, R.id.ed_edit_comment, "field 'edEditComment'", EditText.class);
        // The comment panel uses the project's NoTouchLinearLayout class, and the lookup fails if
        // the layout uses a plain LinearLayout.
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", NoTouchLinearLayout.class);
        // Containers for the main content, one a FrameLayout and one a LinearLayout.
        target.flGraphicContent = Utils.findRequiredViewAsType(source, R.id.fl_graphic_content, "field 'flGraphicContent'", FrameLayout.class);
        target.llGraphicContent = Utils.findRequiredViewAsType(source, R.id.ll_graphic_content, "field 'llGraphicContent'", LinearLayout.class);
        // A second collect and share pair, again with collect typed as a CheckBox.
        target.ivProjectCollect = Utils.findRequiredViewAsType(source, R.id.iv_project_collect, "field 'ivProjectCollect'", CheckBox.class);
        target.ivProjectShare = Utils.findRequiredViewAsType(source, R.id.iv_project_share, "field 'ivProjectShare'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GraphicActivity target = this.target;
        // Guards against a second unbind, since the first already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the activity release its layout after unbinding.
        target.ivBaseToolLeft = null;
        target.tvBaseToolTitle = null;
        target.tvBaseToolRight = null;
        target.rlBaseTool = null;
        target.newsWebview = null;
        target.tvWriteComment = null;
        target.ivCollect = null;
        target.ivShare = null;
        target.rlFunction = null;
        target.tvCommentCancle = null;
        target.tvCommentSend = null;
        target.edEditComment = null;
        target.llComment = null;
        target.flGraphicContent = null;
        target.llGraphicContent = null;
        target.ivProjectCollect = null;
        target.ivProjectShare = null;
    }
}
