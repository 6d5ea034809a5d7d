/*
 * Full-screen pager over the image paths passed in by FactActivity, opening at the tapped index
 * with a one-based "n/total" counter. initData depends on initViews having already read both
 * extras. Photo taps reported by the adapter show or hide the counter and the close label
 * together, page changes update the counter, and the close label finishes the activity.
 */
package com.dorravo.usercenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.usercenter.adapter.FactGalleryViewpagerAdapter;
import com.dorravo.utils.AppManager;
import com.dorravo.view.customview.InterceptViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能简述：直达查看图片
 */
public class FactGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private int currentImageIndex;
    @BindView(R.id.vp_imgs)
    InterceptViewPager vpImgs;
    List<String> imagesPath = new ArrayList<>();
    @BindView(R.id.tv_img_index)
    TextView tvImgIndex;
    @BindView(R.id.tv_close_img)
    TextView tvCloseImg;

    @Override
    protected int initRootView() {
        return R.layout.activity_fact_gallery;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        // Index 0 is used when the extra is absent.
        currentImageIndex = getIntent().getIntExtra("fact_image_index", 0);
        // Replaces the initial empty list with the list sent by the caller.
        imagesPath = getIntent().getStringArrayListExtra("fact_images_filepath");
    }

    @Override
    protected void initData() {
        FactGalleryViewpagerAdapter factGalleryViewpagerAdapter = new FactGalleryViewpagerAdapter(this, imagesPath);
        vpImgs.setAdapter(factGalleryViewpagerAdapter);
        vpImgs.setCurrentItem(currentImageIndex);
        // Reads the pager's current item after setting it, so the counter matches the page shown;
        // for example, index 2 of 5 paths shows "3/5".
        tvImgIndex.setText((vpImgs.getCurrentItem() + 1) + "/" + imagesPath.size());
        factGalleryViewpagerAdapter.setOnPhotoTapListener(new FactGalleryViewpagerAdapter.OnPhotoTapListener() {
            @Override
            public void onShowView() {
                tvImgIndex.setVisibility(View.VISIBLE);
                tvCloseImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDismissView() {
                tvImgIndex.setVisibility(View.GONE);
                tvCloseImg.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void initListener() {
        tvCloseImg.setOnClickListener(this);
        vpImgs.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close_img:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position is zero-based, so it gets 1 added to match the initial counter.
        tvImgIndex.setText((position + 1) + "/" + imagesPath.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
