/*
 * Fills FactActivity's six view fields by looking each resource id up under a root view, and
 * unbind sets them back to null. The one-argument constructor uses the window's decor view as that
 * root. Each lookup is given the field name to use in its error message when the view cannot be
 * found or has the wrong type.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

public class FactActivity_ViewBinding implements Unbinder {
    private FactActivity target;

    @UiThread
    public FactActivity_ViewBinding(FactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FactActivity_ViewBinding(FactActivity target, View source) {
        this.target = target;

        target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
        target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
        target.rlImages = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'rlImages'", RecyclerView.class);
        target.edFactTitle = Utils.findRequiredViewAsType(source, R.id.ed_fact_title, "field 'edFactTitle'", EditText.class);
        target.edFactContent = Utils.findRequiredViewAsType(source, R.id.ed_fact_content, "field 'edFactContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FactActivity target = this.target;
        // target is cleared before the fields are nulled, so a second unbind call throws and never
        // touches the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBaseToolLeft = null;
        target.tvBaseToolTitle = null;
        target.btnSend = null;
        target.rlImages = null;
        target.edFactTitle = null;
        target.edFactContent = null;
    }
}
