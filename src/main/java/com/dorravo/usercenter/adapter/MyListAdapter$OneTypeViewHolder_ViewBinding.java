/*
 * View-binding helper for a menu-row holder. The constructor looks up four required child views of
 * the row by id, checks their types and stores them in the holder's fields. unbind() clears those
 * fields again and throws if it is called a second time.
 */
package com.dorravo.usercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

public class MyListAdapter$OneTypeViewHolder_ViewBinding implements Unbinder {
  private MyListAdapter.OneTypeViewHolder target;

  @UiThread
  public MyListAdapter$OneTypeViewHolder_ViewBinding(MyListAdapter.OneTypeViewHolder target,
      View source) {
    // The holder is kept so that unbind() can clear the same fields later. A null here marks that
    // unbinding has already happened.
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if the id is absent or
    // the view has the wrong type. This makes layout mismatches show up when the holder is
    // created.
    target.ivMyListIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_list_icon, "field 'ivMyListIcon'", ImageView.class);
    target.tvMyListTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_list_title, "field 'tvMyListTitle'", TextView.class);
    target.tbMyList = Utils.findRequiredViewAsType(source, R.id.tb_my_list, "field 'tbMyList'", ToggleButton.class);
    target.llMyList = Utils.findRequiredViewAsType(source, R.id.ll_my_list, "field 'llMyList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyListAdapter.OneTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind() call hits the
    // IllegalStateException above.
    this.target = null;

    target.ivMyListIcon = null;
    target.tvMyListTitle = null;
    target.tbMyList = null;
    target.llMyList = null;
  }
}
