/*
 * Binds the icon and name views of a FourSmallAdapter.ViewHolder by id lookup with a type check to
 * ImageView and TextView. unbind, called after the constructor, releases both views and the holder
 * reference, and a later call fails.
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

public class FourSmallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FourSmallAdapter.ViewHolder target;

  @UiThread
  public FourSmallAdapter$ViewHolder_ViewBinding(FourSmallAdapter.ViewHolder target, View source) {
    // Kept for unbind, which clears this holder's fields.
    this.target = target;

    target.ivFourSmallIcon = Utils.findRequiredViewAsType(source, R.id.iv_four_small_icon, "field 'ivFourSmallIcon'", ImageView.class);
    target.tvFourSmallName = Utils.findRequiredViewAsType(source, R.id.tv_four_small_name, "field 'tvFourSmallName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FourSmallAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored holder first makes any second unbind hit the null check above.
    this.target = null;

    target.ivFourSmallIcon = null;
    target.tvFourSmallName = null;
  }
}
