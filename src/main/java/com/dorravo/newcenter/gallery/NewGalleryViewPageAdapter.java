/*
 * Reuses the image pager but exposes only long presses: the tap callbacks are empty, so taps
 * change nothing visible. Setting the long-press listener installs a wrapper as the tap listener,
 * replacing any earlier one.
 */
package com.dorravo.newcenter.gallery;

import android.content.Context;

import java.util.List;

/**
 * 新闻正文图片浏览适配器：长按处理图片（单击不切换工具栏）
 */
public class NewGalleryViewPageAdapter extends GalleryViewPageAdapter {

    public NewGalleryViewPageAdapter(Context context, List<String> imageUrls) {
        super(context, imageUrls);
    }

    public void setOnPhotoLongClickListener(final OnPhotoLongClickListener onPhotoLongClickListener) {
        setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onShowView() {
            }

            @Override
            public void onDismissView() {
            }

            @Override
            public void onLongClickListener() {
                // Forwards each long press to the listener that was passed in.
                onPhotoLongClickListener.onPhotoLongClickListener();
            }
        });
    }

    public interface OnPhotoLongClickListener {
        void onPhotoLongClickListener();
    }
}
