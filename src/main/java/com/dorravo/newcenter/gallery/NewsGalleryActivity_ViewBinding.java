/*
 * Looks up NewsGalleryActivity's pager and two text views by id, in the given root or the window's
 * decor view, and stores them in the activity's fields. unbind nulls them and the target, and
 * throws if called again after clearing.
 */
package com.dorravo.newcenter.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;
import com.dorravo.view.customview.InterceptViewPager;

public class NewsGalleryActivity_ViewBinding implements Unbinder {
  private NewsGalleryActivity target;

  @UiThread
  public NewsGalleryActivity_ViewBinding(NewsGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsGalleryActivity_ViewBinding(NewsGalleryActivity target, View source) {
    this.target = target;

    // The view must be an InterceptViewPager in the layout, or the lookup fails with an exception
    // naming the field.
    target.vpImgs = Utils.findRequiredViewAsType(source, R.id.vp_imgs, "field 'vpImgs'", InterceptViewPager.class);
    target.tvSaveImgIndex = Utils.findRequiredViewAsType(source, R.id.tv_save_img_index, "field 'tvSaveImgIndex'", TextView.class);
    target.tvSaveImg = Utils.findRequiredViewAsType(source, R.id.tv_save_img, "field 'tvSaveImg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImgs = null;
    target.tvSaveImgIndex = null;
    target.tvSaveImg = null;
  }
}
