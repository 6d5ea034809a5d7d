/*
 * Connects GalleryActivity's view fields to the views in its layout. The constructors look up each
 * id in the given root view, or in the window's decor view by default, and store the typed view in
 * the matching field. unbind clears those fields and the stored target so the views are no longer
 * referenced. The activity's fields must keep the names and types used here.
 */
package com.dorravo.newcenter.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;
import com.dorravo.view.widget.viewpager.AnimViewPager;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // With no root given, the activity window's decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type. Layout changes must keep these ids and view classes.
    target.ivGalleryGoback = Utils.findRequiredViewAsType(source, R.id.iv_gallery_goback, "field 'ivGalleryGoback'", ImageView.class);
    target.llGalleryTool = Utils.findRequiredViewAsType(source, R.id.ll_gallery_tool, "field 'llGalleryTool'", LinearLayout.class);
    target.vpImgs = Utils.findRequiredViewAsType(source, R.id.vp_imgs, "field 'vpImgs'", AnimViewPager.class);
    target.tvGalleryTitle = Utils.findRequiredViewAsType(source, R.id.tv_gallery_title, "field 'tvGalleryTitle'", TextView.class);
    target.tvGalleryDesc = Utils.findRequiredViewAsType(source, R.id.tv_gallery_desc, "field 'tvGalleryDesc'", TextView.class);
    target.cbGalleryCollection = Utils.findRequiredViewAsType(source, R.id.cb_gallery_collection, "field 'cbGalleryCollection'", CheckBox.class);
    target.ivGalleryShare = Utils.findRequiredViewAsType(source, R.id.iv_gallery_share, "field 'ivGalleryShare'", ImageView.class);
    target.llGalleryFuncation = Utils.findRequiredViewAsType(source, R.id.ll_gallery_funcation, "field 'llGalleryFuncation'", LinearLayout.class);
    target.tvGalleryIndex = Utils.findRequiredViewAsType(source, R.id.tv_gallery_index, "field 'tvGalleryIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGalleryGoback = null;
    target.llGalleryTool = null;
    target.vpImgs = null;
    target.tvGalleryTitle = null;
    target.tvGalleryDesc = null;
    target.cbGalleryCollection = null;
    target.ivGalleryShare = null;
    target.llGalleryFuncation = null;
    target.tvGalleryIndex = null;
  }
}
