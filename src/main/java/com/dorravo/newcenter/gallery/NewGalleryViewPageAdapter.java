package com.dorravo.newcenter.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 新闻正文图片浏览适配器：长按处理图片
 */
public class NewGalleryViewPageAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mImageUrls;
    private OnPhotoLongClickListener mOnPhotoLongClickListener;

    public NewGalleryViewPageAdapter(Context context, List<String> imageUrls) {
        mContext = context;
        mImageUrls = imageUrls;
    }

    public void setOnPhotoLongClickListener(OnPhotoLongClickListener onPhotoLongClickListener) {
        mOnPhotoLongClickListener = onPhotoLongClickListener;
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mImageUrls.get(position)).into(imageView);
        imageView.setOnLongClickListener(v -> {
            if (mOnPhotoLongClickListener != null) {
                mOnPhotoLongClickListener.onPhotoLongClickListener();
            }
            return true;
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnPhotoLongClickListener {
        void onPhotoLongClickListener();
    }
}
