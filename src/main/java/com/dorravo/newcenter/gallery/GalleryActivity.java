/*
 * Shows a news photo gallery for the item passed in the intent. That item's content id drives the
 * image list request and the collection status, add and remove requests. Image paths and captions
 * go into two parallel lists that feed the pager adapter and the caption and index text. The
 * collection checkbox is changed both by the user and by the server status query.
 * isNormalCollectState tells onCheckedChanged which of the two caused a change, so only user
 * changes are sent. Photo taps toggle the toolbars, a long press opens an image dialog, and
 * sharing uses a dialog plus UMShareAPI result forwarding.
 */
package com.dorravo.newcenter.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.CollectionBeen;
import com.dorravo.bean.DeleteCollection;
import com.dorravo.bean.ImageThumb;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxPermission;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.dialog.LoginTipsDialogFragment;
import com.dorravo.view.widget.dialog.ShareDialogFragment;
import com.dorravo.view.widget.dialog.handleImageDialogFragment;
import com.dorravo.view.widget.viewpager.AnimViewPager;
import com.dorravo.view.widget.viewpager.ZoomTransformer;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GalleryViewPageAdapter.OnPhotoTapListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_gallery_goback)
    ImageView ivGalleryGoback;
    @BindView(R.id.ll_gallery_tool)
    LinearLayout llGalleryTool;
    @BindView(R.id.vp_imgs)
    AnimViewPager vpImgs;
    @BindView(R.id.tv_gallery_title)
    TextView tvGalleryTitle;
    @BindView(R.id.tv_gallery_desc)
    TextView tvGalleryDesc;
    @BindView(R.id.cb_gallery_collection)
    CheckBox cbGalleryCollection;
    @BindView(R.id.iv_gallery_share)
    ImageView ivGalleryShare;
    @BindView(R.id.ll_gallery_funcation)
    LinearLayout llGalleryFuncation;

    @BindView(R.id.tv_gallery_index)
    TextView tvGalleryIndex;


    //图片
    List<String> imagesPath = new ArrayList<>();
    //图片描述
    List<String> imagesDesc = new ArrayList<>();
    /**
     * Created only once the image list request returns a non-empty list, so it stays null until
     * then.
     */
    private GalleryViewPageAdapter galleryViewPageAdapter;
    /**
     * News item read from the intent extra new_detail_share_bean. Its content id, title and type
     * are used by the requests and by the login and share dialogs, so it must be set before
     * setImagesInfo or onResume read it.
     */
    private NewsListBean.BodyEntity.DataEntity shareBean;
    /**
     * True only while a checkbox change caused by the server status query is pending, so
     * onCheckedChanged skips sending it. onCheckedChanged resets it to false after each logged-in
     * change.
     */
    private boolean isNormalCollectState;
    /**
     * Login token from SPUtils, refreshed in onResume and sent with the collection requests and in
     * the news url.
     */
    private String token;


    @Override
    protected int initRootView() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initViews() {
        //收藏
        if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COLLECT)) {
            cbGalleryCollection.setVisibility(View.INVISIBLE);
        } else {
            cbGalleryCollection.setVisibility(View.VISIBLE);
        }
        //分享
        if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SHARE)) {
            ivGalleryShare.setVisibility(View.INVISIBLE);
        } else {
            ivGalleryShare.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initData() {
        // Order matters: setImagesInfo reads shareBean's content id, which getDataFromNews sets.
        getDataFromNews();
        setImagesInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //获取用户token
        token = SPUtils.getStringType(GalleryActivity.this, "user_login_token");
        // Refreshes the checkbox from the server each time the screen comes back to the
        // foreground.
        showCollectNewsStatus(shareBean.getContentId());

    }

    private void getDataFromNews() {
        shareBean = (NewsListBean.BodyEntity.DataEntity) getIntent().getSerializableExtra("new_detail_share_bean");
    }

    //显示新闻收藏状态
    private void showCollectNewsStatus(int contentId) {
        RetrofitManager.createService(NewApiService.class).showCollectStatus(token, contentId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        // Status 0000 with body 0 means not collected and body 1 means collected.
                        // Status 1007 is handled the same as not collected, and any other status
                        // leaves the box alone.
                        if (collectionBeen.getStatus().equals("0000")) {
                            if (collectionBeen.getBody() == 0) {
                                // The flag is set to exactly whether setChecked will fire a
                                // change. If the box is checked, unchecking it fires
                                // onCheckedChanged with the flag true, so nothing is sent. If the
                                // box is already unchecked, no callback fires and the flag stays
                                // false.
                                isNormalCollectState = cbGalleryCollection.isChecked();
                                cbGalleryCollection.setChecked(false);
                            } else if (collectionBeen.getBody() == 1) {
                                // Mirror case: an unchecked box becomes checked and the flag is
                                // true for that one callback. An already checked box fires nothing
                                // and the flag is false.
                                isNormalCollectState = !cbGalleryCollection.isChecked();
                                cbGalleryCollection.setChecked(true);
                            }
                        } else if (collectionBeen.getStatus().equals("1007")) {
                            isNormalCollectState = cbGalleryCollection.isChecked();
                            cbGalleryCollection.setChecked(false);
                        }
                    }
                });
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Without login the box is forced back to unchecked. That setChecked call re-enters this
        // method, finds the box already unchecked, and goes no further. The flag is not reset on
        // this path.
        if (!SPUtils.getBooleanType(GalleryActivity.this, "user_login_status")) {
            //未登录时取消勾选
            cbGalleryCollection.setChecked(false);
        } else {
            //非同步收藏状态引起的变化时才提交收藏操作
            if (!isNormalCollectState) {
                if (isChecked) {
                    addNewsCollection(shareBean.getContentId());
                } else {
                    deleteCollection(shareBean.getContentId());
                }
            }
            // Cleared after each logged-in change, so only the single callback caused by the
            // status query is skipped.
            isNormalCollectState = false;
        }
    }


    //添加新闻收藏
    private void addNewsCollection(int contentId) {
        // The outcome is only shown as a toast; the checkbox keeps the state the user gave it.
        RetrofitManager.createService(NewApiService.class).addCollection(token, contentId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        // Status 0000 counts as success; any other status shows the failure toast.
                        if (collectionBeen.getStatus().equals("0000")) {
                            Toast.makeText(GalleryActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GalleryActivity.this, "添加收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    //删除收藏
    private void deleteCollection(int contentId) {
        // Same toast-only reporting as addNewsCollection, keyed on status 0000, but read from a
        // DeleteCollection result.
        RetrofitManager.createService(NewApiService.class).deleteCollect(token, contentId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<DeleteCollection>() {
                    @Override
                    public void onNext(DeleteCollection deleteCollection) {
                        if (deleteCollection.getStatus().equals("0000")) {
                            Toast.makeText(GalleryActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GalleryActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    //根据新闻id获取图集信息
    private void setImagesInfo() {
        // Requests the image list for this news item's content id. The pager stays empty unless
        // the response has status 0000 and a non-empty body.
        RetrofitManager.createService(NewApiService.class).imageThumbList(shareBean.getContentId())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new NewChannelSubscriber<ImageThumb>() {
                    @Override
                    public void onNext(ImageThumb imageThumb) {

                        if (imageThumb.getStatus().equals("0000")) {
                            List<ImageThumb.BodyBean> lists = imageThumb.getBody();
                            //获取图集的集合数据
                            if (lists == null || lists.size() == 0) {
                                return;
                            }
                            // Appends to both lists in one loop, keeping imagesPath and imagesDesc
                            // index-aligned. Entry i of each comes from body element i, which
                            // onPageSelected and onLongClickListener rely on.
                            for (int i = 0; i < lists.size(); i++) {
                                //将图集链接和介绍拿出来
                                imagesPath.add(lists.get(i).getImagePath());
                                imagesDesc.add(lists.get(i).getContent());
                            }

                            //创建图集适配器
                            galleryViewPageAdapter = new GalleryViewPageAdapter(GalleryActivity.this, imagesPath);
                            // The transformer is set before the adapter. Passing true asks the
                            // pager to draw pages from last to first while ZoomTransformer
                            // animates them.
                            vpImgs.setPageTransformer(true, new ZoomTransformer());
                            vpImgs.setAdapter(galleryViewPageAdapter);
                            // Registers this activity as the adapter's OnPhotoTapListener.
                            galleryViewPageAdapter.setOnPhotoTapListener(GalleryActivity.this);

                            //显示标题
                            tvGalleryTitle.setText(shareBean.getTitle());
                            //显示索引
                            tvGalleryIndex.setText((vpImgs.getCurrentItem() + 1) + "/" + vpImgs.getAdapter().getCount());
                            //显示图片介绍
                            tvGalleryDesc.setText(lists.get(vpImgs.getCurrentItem()).getContent());
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        //监听滑动
        vpImgs.addOnPageChangeListener(this);
        //监听点击事件
        ivGalleryGoback.setOnClickListener(this);
        //监听收藏
        cbGalleryCollection.setOnCheckedChangeListener(this);
        // The checkbox gets both listeners. On a click, the check change is delivered first and
        // onClick runs after it, which is where the login dialog is shown.
        cbGalleryCollection.setOnClickListener(this);
        //分享
        ivGalleryShare.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gallery_goback:
                //返回
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.cb_gallery_collection:
                // Acts only when logged out; logged-in clicks are handled entirely by
                // onCheckedChanged.
                if (!SPUtils.getBooleanType(GalleryActivity.this, "user_login_status")) {
                    //弹出登录界面
                    LoginTipsDialogFragment loginTipsDialogFragment = new LoginTipsDialogFragment();
                    Bundle bundle = new Bundle();
                    //获取新闻详情Url
                    String newsUrl = NewHelpUtils.getNewsUrlByNewsType(this, shareBean.getNewType(), shareBean.getContentId(), token);
                    bundle.putString("new_detail_url", newsUrl);
                    bundle.putString("new_detail_title", shareBean.getTitle());
                    bundle.putSerializable("new_detail_share_bean", shareBean);
                    loginTipsDialogFragment.setArguments(bundle);
                    loginTipsDialogFragment.show(getSupportFragmentManager(), "loginTipDialogFragment");
                }
                break;
            case R.id.iv_gallery_share:
                //分享弹窗
                shareGallery();
                break;
        }

    }


    private void shareGallery() {
        //权限申请
        RxPermission.writeExternalSDCard(this);
        //分享弹窗
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        Bundle shareBundle = new Bundle();
        shareBundle.putSerializable("new_detail_share_bean", shareBean);
        shareDialogFragment.setArguments(shareBundle);
        shareDialogFragment.show(getSupportFragmentManager(), "shareDialogFragment");
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //显示图片介绍
        tvGalleryDesc.setText(imagesDesc.get(vpImgs.getCurrentItem()));
        //显示图片索引
        tvGalleryIndex.setText((position + 1) + "/" + vpImgs.getAdapter().getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onShowView() {
        // Shows the function bar and toolbar again. onDismissView hides them with GONE, so the
        // image gets their space while they are hidden.
        llGalleryFuncation.setVisibility(View.VISIBLE);
        llGalleryTool.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismissView() {
        llGalleryFuncation.setVisibility(View.GONE);
        llGalleryTool.setVisibility(View.GONE);
    }


    @Override
    public void onLongClickListener() {
        //长按图片弹出图片处理对话框
        handleImageDialogFragment imageDialogFragment = new handleImageDialogFragment();
        Bundle handleImageBundle = new Bundle();
        // Picks the url of the page showing now from imagesPath.
        handleImageBundle.putString("new_image_path_url", imagesPath.get(vpImgs.getCurrentItem()));
        imageDialogFragment.setArguments(handleImageBundle);
        imageDialogFragment.show(getSupportFragmentManager(), "handleImageDialogFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI after the base handling. The matching
        // release happens in onDestroy.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
