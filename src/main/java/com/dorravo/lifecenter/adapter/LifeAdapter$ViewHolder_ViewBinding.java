/*
 * Attaches a LifeAdapter.ViewHolder to its row view, finding the title TextView and a nested
 * RecyclerView by id and casting each to its expected type. The constructor fills both fields, and
 * unbind nulls them and the stored holder. unbind may run only once after construction, as a
 * second call finds no holder and throws.
 */
package com.dorravo.lifecenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

public class LifeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LifeAdapter.ViewHolder target;

  @UiThread
  public LifeAdapter$ViewHolder_ViewBinding(LifeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemLifeServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_life_service_title, "field 'tvItemLifeServiceTitle'", TextView.class);
    // The row view must contain a RecyclerView with this id, or the lookup fails while the holder
    // is being built.
    target.rlItemLifeService = Utils.findRequiredViewAsType(source, R.id.rl_item_life_service, "field 'rlItemLifeService'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeAdapter.ViewHolder target = this.target;
    // Rejects a second unbind, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemLifeServiceTitle = null;
    target.rlItemLifeService = null;
  }
}
