/*
 * Connects an AdvertisementActivity to three views in its layout, a content container and the
 * toolbar's back icon and title. Lookups fail fast when a view is absent or of the wrong class.
 * unbind clears the fields and may be called once.
 */
package com.dorravo.newcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

public class AdvertisementActivity_ViewBinding implements Unbinder {
    private AdvertisementActivity target;

    @UiThread
    public AdvertisementActivity_ViewBinding(AdvertisementActivity target) {
        // Uses the window's decor view as the search root, so it must run after setContentView or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvertisementActivity_ViewBinding(AdvertisementActivity target, View source) {
        this.target = target;

        // Each lookup checks the view's class before assigning, so a layout change to a different
        // widget type fails here rather than later.
        target.llAdvertiseContent = Utils.findRequiredViewAsType(source, R.id.ll_advertise_content, "field 'llAdvertiseContent'", LinearLayout.class);
        target.ivBaseToolLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_tool_left, "field 'ivBaseToolLeft'", ImageView.class);
        target.tvBaseToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_tool_title, "field 'tvBaseToolTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvertisementActivity target = this.target;
        // A repeated unbind throws because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAdvertiseContent = null;
        target.ivBaseToolLeft = null;
        target.tvBaseToolTitle = null;
    }
}
