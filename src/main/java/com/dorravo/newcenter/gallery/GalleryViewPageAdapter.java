/*
 * Pages through images in a ViewPager, one full-size ImageView per address or path, loaded with
 * Glide. A tap asks the listener to hide or show the tool bar, alternating, and a long press
 * reports to the same listener. The show state is one flag shared by every page, so tapping any
 * page flips it for all.
 */
package com.dorravo.newcenter.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图片浏览适配器（网络地址或本地路径）：单击切换工具栏显示，长按处理图片
 */
public class GalleryViewPageAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mImageUrls;
    private OnPhotoTapListener mOnPhotoTapListener;
    //工具栏是否显示
    private boolean isShowView = true;

    public GalleryViewPageAdapter(Context context, List<String> imageUrls) {
        mContext = context;
        mImageUrls = imageUrls;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        mOnPhotoTapListener = onPhotoTapListener;
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the whole
        // test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mImageUrls.get(position)).into(imageView);
        imageView.setOnClickListener(v -> {
            if (mOnPhotoTapListener == null) {
                return;
            }
            // Example: the first tap with the flag true calls onDismissView and sets it false; the
            // next tap calls onShowView. With no listener the flag stays unchanged.
            if (isShowView) {
                mOnPhotoTapListener.onDismissView();
            } else {
                mOnPhotoTapListener.onShowView();
            }
            isShowView = !isShowView;
        });
        imageView.setOnLongClickListener(v -> {
            if (mOnPhotoTapListener != null) {
                mOnPhotoTapListener.onLongClickListener();
            }
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnPhotoTapListener {
        void onShowView();

        void onDismissView();

        void onLongClickListener();
    }
}
