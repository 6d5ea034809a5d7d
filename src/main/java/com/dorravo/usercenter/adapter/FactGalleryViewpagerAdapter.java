/*
 * Adapts the gallery page adapter's photo-tap listener to a two-method one for local image
 * previews: show and dismiss events are passed on unchanged and long clicks are dropped.
 */
package com.dorravo.usercenter.adapter;

import android.content.Context;

import com.dorravo.newcenter.gallery.GalleryViewPageAdapter;

import java.util.List;

/**
 * 爆料图片预览适配器（本地图片路径），单击切换索引和关闭按钮的显示
 */
public class FactGalleryViewpagerAdapter extends GalleryViewPageAdapter {

    public FactGalleryViewpagerAdapter(Context context, List<String> imagePaths) {
        super(context, imagePaths);
    }

    /**
     * The given listener is captured by the wrapper, so it must be non-null by the time the base
     * adapter fires show or dismiss.
     */
    public void setOnPhotoTapListener(final OnPhotoTapListener onPhotoTapListener) {
        setOnPhotoTapListener(new GalleryViewPageAdapter.OnPhotoTapListener() {
            @Override
            public void onShowView() {
                onPhotoTapListener.onShowView();
            }

            @Override
            public void onDismissView() {
                onPhotoTapListener.onDismissView();
            }

            @Override
            public void onLongClickListener() {
            }
        });
    }

    public interface OnPhotoTapListener {
        void onShowView();

        void onDismissView();
    }
}
