/*
 * ButterKnife view binding for NewFragment. The constructor looks up the four annotated views in
 * the inflated layout, then assigns them to the fragment's fields. A missing view or a wrong type
 * makes the lookup fail. unbind clears those fields again.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.newnet.lssx.palmNews.R;
import com.dorravo.view.widget.webview.X5LoadWebview;

public class NewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, which marks the binding as cleared.
   */
  private NewFragment target;

  @UiThread
  public NewFragment_ViewBinding(NewFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.fragmentNewsDetail = Utils.findRequiredViewAsType(source, R.id.fragment_news_detail, "field 'fragmentNewsDetail'", LinearLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.news_web_view, "field 'webview'", X5LoadWebview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields is why NewFragment checks swipeToLoadLayout for null before touching it
    // in overRefresh.
    target.swipeToLoadLayout = null;
    target.fragmentNewsDetail = null;
    target.swipeTarget = null;
    target.webview = null;
  }
}
