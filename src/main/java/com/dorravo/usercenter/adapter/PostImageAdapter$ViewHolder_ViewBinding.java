/*
 * View-binding helper for a post-image holder: it finds the required ImageView by id and assigns
 * it to the holder. unbind() clears that field and rejects a second call.
 */
package com.dorravo.usercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

public class PostImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostImageAdapter.ViewHolder target;

  @UiThread
  public PostImageAdapter$ViewHolder_ViewBinding(PostImageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with a message naming the field if the id is absent or the view is not an ImageView.
    target.ivPostImage = Utils.findRequiredViewAsType(source, R.id.iv_post_image, "field 'ivPostImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind() throw rather than silently succeed.
    this.target = null;

    target.ivPostImage = null;
  }
}
