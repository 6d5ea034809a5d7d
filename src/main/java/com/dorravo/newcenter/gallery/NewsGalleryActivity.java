/*
 * Shows a full-screen pager of image urls passed in the intent, starting at a given index, with a
 * k/N counter that follows page changes. The save button downloads the image on the current page
 * in a thread pool task. The task hands the Boolean result to a Handler, which shows the toast on
 * the thread that created the activity. A long press opens the image handling dialog for the
 * current url.
 */
package com.dorravo.newcenter.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.BitmapUtils;
import com.dorravo.utils.ThreadPoolUtils;
import com.dorravo.view.customview.InterceptViewPager;
import com.dorravo.view.widget.dialog.handleImageDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, NewGalleryViewPageAdapter.OnPhotoLongClickListener {


    @BindView(R.id.vp_imgs)
    InterceptViewPager vpImgs;
    @BindView(R.id.tv_save_img_index)
    TextView tvSaveImgIndex;
    @BindView(R.id.tv_save_img)
    TextView tvSaveImg;
    private NewGalleryViewPageAdapter newGalleryViewPageAdapter;

    //图集地址集合
    List<String> imagesPath = new ArrayList<>();
    private int currentImageIndex;
    /**
     * Created without a Looper argument, so it is bound to the creating thread's looper. msg.obj
     * must be the Boolean from saveUrlToSD; the what value 0x01 is not checked.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((Boolean) msg.obj) {
                Toast.makeText(NewsGalleryActivity.this, "图片已保存至/palm_news/文件夹下", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(NewsGalleryActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected int initRootView() {
        return R.layout.activity_news_gallery;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initViews() {
        //获取当前图片的索引
        currentImageIndex = getIntent().getIntExtra("new_images_index", 0);
        //获取图片路径集合
        imagesPath = getIntent().getStringArrayListExtra("new_images_path");
    }

    @Override
    protected void initData() {

        //创建新闻图集适配器
        newGalleryViewPageAdapter = new NewGalleryViewPageAdapter(NewsGalleryActivity.this, imagesPath);
        vpImgs.setAdapter(newGalleryViewPageAdapter);
        // The start index is applied only after the adapter is set.
        vpImgs.setCurrentItem(currentImageIndex);

        //显示滑动索引
        tvSaveImgIndex.setText(vpImgs.getCurrentItem() + 1 + "/" + imagesPath.size());

    }

    @Override
    protected void initListener() {
        tvSaveImg.setOnClickListener(this);
        //监听滑动事件
        vpImgs.addOnPageChangeListener(this);
        //长按点击事件
        newGalleryViewPageAdapter.setOnPhotoLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_img:
                //保存图片至手机/palm_news文件夹下
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The page index is read when the task runs, not when the button was
                        // tapped. The result goes through the handler so the toast is shown on the
                        // handler's thread.
                        boolean isSaveSuccess = BitmapUtils.saveUrlToSD(NewsGalleryActivity.this, imagesPath.get(vpImgs.getCurrentItem()));
                        handler.obtainMessage(0x01, isSaveSuccess).sendToTarget();
                    }
                });
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //显示图片索引项
        tvSaveImgIndex.setText(position + 1 + "/" + imagesPath.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPhotoLongClickListener() {
        //长按图片弹出图片处理对话框
        handleImageDialogFragment imageDialogFragment = new handleImageDialogFragment();
        Bundle handleImageBundle = new Bundle();
        // Uses the current page's url, the same index source as the save button.
        handleImageBundle.putString("new_image_path_url", imagesPath.get(vpImgs.getCurrentItem()));
        imageDialogFragment.setArguments(handleImageBundle);
        imageDialogFragment.show(getSupportFragmentManager(), "handleImageDialogFragment");
    }
}
