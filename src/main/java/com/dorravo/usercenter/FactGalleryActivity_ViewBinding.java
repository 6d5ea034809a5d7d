/*
 * Fills FactGalleryActivity's pager, counter and close label fields by resource id under a root
 * view, and unbind sets them back to null. The one-argument constructor uses the window's decor
 * view as the root, and each lookup is given the field name to use in its error message.
 */
package com.dorravo.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;
import com.dorravo.view.customview.InterceptViewPager;

public class FactGalleryActivity_ViewBinding implements Unbinder {
    private FactGalleryActivity target;

    @UiThread
    public FactGalleryActivity_ViewBinding(FactGalleryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FactGalleryActivity_ViewBinding(FactGalleryActivity target, View source) {
        this.target = target;

        // The pager is looked up as InterceptViewPager, the exact type declared on the field.
        target.vpImgs = Utils.findRequiredViewAsType(source, R.id.vp_imgs, "field 'vpImgs'", InterceptViewPager.class);
        target.tvImgIndex = Utils.findRequiredViewAsType(source, R.id.tv_img_index, "field 'tvImgIndex'", TextView.class);
        target.tvCloseImg = Utils.findRequiredViewAsType(source, R.id.tv_close_img, "field 'tvCloseImg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FactGalleryActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpImgs = null;
        target.tvImgIndex = null;
        target.tvCloseImg = null;
    }
}
