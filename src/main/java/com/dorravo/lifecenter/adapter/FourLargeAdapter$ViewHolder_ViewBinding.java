/*
 * Connects a FourLargeAdapter.ViewHolder to its row view by looking up the icon and name views by
 * id and casting them to ImageView and TextView. unbind later nulls both fields and the stored
 * holder, so the binding can be released once and only once.
 */
package com.dorravo.lifecenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

public class FourLargeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FourLargeAdapter.ViewHolder target;

  @UiThread
  public FourLargeAdapter$ViewHolder_ViewBinding(FourLargeAdapter.ViewHolder target, View source) {
    // Stored so that unbind can clear exactly the fields assigned below.
    this.target = target;

    target.ivFourLargeIcon = Utils.findRequiredViewAsType(source, R.id.iv_four_large_icon, "field 'ivFourLargeIcon'", ImageView.class);
    target.tvFourLargeName = Utils.findRequiredViewAsType(source, R.id.tv_four_large_name, "field 'tvFourLargeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FourLargeAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, and repeating it is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFourLargeIcon = null;
    target.tvFourLargeName = null;
  }
}
