package com.dorravo.usercenter.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * 爆料图片预览适配器（本地图片），单击切换索引和关闭按钮的显示
 */
public class FactGalleryViewpagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mImagePaths;
    private OnPhotoTapListener mOnPhotoTapListener;
    private boolean isShowView = true;

    public FactGalleryViewpagerAdapter(Context context, List<String> imagePaths) {
        mContext = context;
        mImagePaths = imagePaths;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        mOnPhotoTapListener = onPhotoTapListener;
    }

    @Override
    public int getCount() {
        return mImagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(new File(mImagePaths.get(position))).into(imageView);
        imageView.setOnClickListener(v -> {
            if (mOnPhotoTapListener == null) {
                return;
            }
            if (isShowView) {
                mOnPhotoTapListener.onDismissView();
            } else {
                mOnPhotoTapListener.onShowView();
            }
            isShowView = !isShowView;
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
    }
}
