/*
 * Connects the four views of QRCodeResultActivity: the toolbar back arrow and title, the result
 * text and the web view. It looks each one up by id under a root view, and unbind() clears them
 * again.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;
import com.dorravo.view.widget.webview.X5LoadWebview;

public class QRCodeResultActivity_ViewBinding implements Unbinder {
  private QRCodeResultActivity target;

  @UiThread
  public QRCodeResultActivity_ViewBinding(QRCodeResultActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeResultActivity_ViewBinding(QRCodeResultActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if an id is absent or its view has the wrong
    // class.
    target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
    target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    target.tvRqCodeResult = Utils.findRequiredViewAsType(source, R.id.tv_rq_code_result, "field 'tvRqCodeResult'", TextView.class);
    target.rQCodeWebView = Utils.findRequiredViewAsType(source, R.id.rq_code_webView, "field 'rQCodeWebView'", X5LoadWebview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeat unbind() call throws at the check above.
    this.target = null;

    target.ivBaseToolLeft = null;
    target.tvBaseToolTitle = null;
    target.tvRqCodeResult = null;
    target.rQCodeWebView = null;
  }
}
