/*
 * Fills the icon and name fields of an EightSmallAdapter.ViewHolder from its row view, and empties
 * them again on unbind. The constructor must run before unbind, because unbind reads the holder it
 * stored, and unbind works once per binding.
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

public class EightSmallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EightSmallAdapter.ViewHolder target;

  @UiThread
  public EightSmallAdapter$ViewHolder_ViewBinding(EightSmallAdapter.ViewHolder target, View source) {
    // The holder is kept so unbind can later reach the same fields it fills here.
    this.target = target;

    target.ivEightSmallIcon = Utils.findRequiredViewAsType(source, R.id.iv_eight_small_icon, "field 'ivEightSmallIcon'", ImageView.class);
    target.tvEightSmallName = Utils.findRequiredViewAsType(source, R.id.tv_eight_small_name, "field 'tvEightSmallName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EightSmallAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEightSmallIcon = null;
    target.tvEightSmallName = null;
  }
}
