/*
 * Shows a news detail page in an X5 web view with a title bar, a back button that walks web
 * history before closing, and a share button. initTitle reads the title, news item and URL from
 * intent extras. initData then sets the clients, exposes a JavaScript bridge named "android" and
 * loads the URL. Gallery calls from the page go through the bridge to NewsGalleryActivity. File
 * uploads from the page open a system content chooser, and onActivityResult hands the result back
 * to the stored web callback. onDestroy releases the Umeng share resources, then detaches and
 * destroys the web view.
 */
package com.dorravo.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.newcenter.VoteStatisticActivity;
import com.dorravo.newcenter.gallery.NewGallerys;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.view.widget.dialog.ShareDialogFragment;
import com.dorravo.view.widget.webview.X5LoadWebview;
import com.dorravo.view.widget.webview.X5WebviewDownLoadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class OtherNewsTypeActivity2 extends BaseActivity {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    @BindView(R.id.tv_base_tool_share)
    ImageView tvBaseToolShare;
    @BindView(R.id.wv_other)
    X5LoadWebview wvOther;
    // Assigned only from the intent extra, so it stays the first loaded URL and is used as the
    // share link even after in-page navigation.
    private String url;//当前链接
    private String shareTitle;//标题
    // showShareDialog reads its title and news type, so it must be present by the time share is
    // tapped.
    private NewsListBean.BodyEntity.DataEntity dataEntity;


    @Override
    protected int initRootView() {
        return R.layout.activity_other_news_type2;
    }

    @Override
    protected void initTitle() {
        //获取当前链接
        String newsTitle = getIntent().getStringExtra("new_detail_title");
        dataEntity = (NewsListBean.BodyEntity.DataEntity) getIntent().getSerializableExtra("new_detail_share_bean");
        url = getIntent().getStringExtra("new_detail_url");
        tvBaseToolTitle.setText(newsTitle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initViews() {
        // The runtime check keeps the call off devices below API 21, where the mixed content
        // setting does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvOther.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);//https页面不加载http资源
        }
    }

    //定义全局参数
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    // Request code 0 ties the chooser result in onActivityResult to whichever upload callback was
    // stored; openFileChooserImpl and onenFileChooseImpleForAndroid start their choosers with
    // request codes 1 and 2.
    private final static int FILE_SELECT_CODE = 0;
    // Uses the smtt callback type that onShowFileChooser receives, separate from the
    // android.webkit callbacks above.
    private com.tencent.smtt.sdk.ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Override
    protected void initData() {
        wvOther.setWebChromeClient(new MyWebChromeClient());
        wvOther.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //如果是h5的请求不需要分享
                if (url.contains("channelId") || !(url.contains(AppConfig.OFFICIAL_BASE_HOST) || url.contains(AppConfig.BASE_TEST_HOST))) {
                    if (!MoudleControlUtils.isNeedView(OtherNewsTypeActivity2.this, AppConfig.MODEL_SHARE)){
                        if (tvBaseToolShare != null) {
                            tvBaseToolShare.setVisibility(View.GONE);
                        }
                    }else{
                        if (tvBaseToolShare != null) {
                            tvBaseToolShare.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    tvBaseToolShare.setVisibility(View.GONE);
                }
            }
        });
        // Registered before loadUrl, so page scripts can call the bridge from the first load.
        wvOther.addJavascriptInterface(jsCallJavaMethod, "android");
        LoggerUtil.error("GXY", "当前网页=" + url);
        wvOther.loadUrl(url);
    }

    NewGallerys jsCallJavaMethod = new NewGallerys() {
        @Override
        @JavascriptInterface
        public void sendInfo(int index, String[] imgInfos) {
            Bundle bundle = new Bundle();
            ArrayList<String> imgpaths = new ArrayList<>();
            // Copies the array into an ArrayList because the Bundle stores string lists; index is
            // the chosen image's position in that list.
            for (int i = 0; i < imgInfos.length; i++) {
                imgpaths.add(imgInfos[i]);
            }
            bundle.putStringArrayList("new_images_path", imgpaths);
            bundle.putInt("new_images_index", index);
            AppManager.getInstance().jumpActivity(OtherNewsTypeActivity2.this, NewsGalleryActivity.class, bundle);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On success, API 21 and above wrap the single returned URI in an array for the smtt
        // callback, while older versions pass the URI itself.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FILE_SELECT_CODE:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Uri result = intent.getData();
                        Uri[] uris = {result};
                        mUploadCallbackAboveL.onReceiveValue(uris);
                    } else {
                        Uri result = intent.getData();
                        mUploadMessage.onReceiveValue(result);
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == FILE_SELECT_CODE) {//取消选择时也要回传null，网页的文件选择才能再次使用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadCallbackAboveL.onReceiveValue(null);
            } else {
                mUploadMessage.onReceiveValue(null);
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        /**
         * Each openFileChooser variant stores the single-URI callback and opens a GET_CONTENT
         * chooser; the one- and three-argument forms accept images only, and the two-argument form
         * accepts any type.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_SELECT_CODE);
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILE_SELECT_CODE);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_SELECT_CODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILE_SELECT_CODE);
            return true;
        }
    }

    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
    }

    // Wraps an image GET_CONTENT intent in an explicit ACTION_CHOOSER with a title, and keeps the
    // multi-URI callback in mUploadMessageForAndroid5.
    public void onenFileChooseImpleForAndroid(ValueCallback<Uri[]> filePathCallback) {
        mUploadMessageForAndroid5 = filePathCallback;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, 2);
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        tvBaseToolShare.setOnClickListener(this);
        wvOther.setDownloadListener(new X5WebviewDownLoadListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                // Back walks web history first and finishes the activity only when there is no
                // earlier page.
                if (wvOther.canGoBack()) {
                    wvOther.goBack();
                } else {
                    AppManager.getInstance().finishActivity(this);
                }
                break;
            case R.id.tv_base_tool_right:
                AppManager.getInstance().jumpActivity(OtherNewsTypeActivity2.this, VoteStatisticActivity.class, null);
                break;
            case R.id.tv_base_tool_share:
                showShareDialog();
                break;

        }
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        Bundle shareBundle = new Bundle();
        shareBundle.putSerializable("new_detail_share_bean", dataEntity);
        shareBundle.putBoolean("new_detail_is_album", false);
        shareBundle.putString("new_detail_title", dataEntity.getTitle());
        //特殊类型不按外链分享
        if (dataEntity.getNewType() == 7 || dataEntity.getNewType() == 8 || dataEntity.getNewType() == 12) {
            LoggerUtil.error("GXY", "特殊链接");
            shareBundle.putBoolean("out_link_news", false);
        } else if (tvBaseToolTitle.getText().toString().equals("外链详情")) {
            shareBundle.putBoolean("out_link_news", true);
        } else {
            shareBundle.putBoolean("out_link_news", false);
        }
        // Shares the URL from the intent, and omits the key when that URL is empty.
        if (!TextUtils.isEmpty(url)) {
            shareBundle.putString("new_detail_share_url", url);
        }
        shareDialogFragment.setArguments(shareBundle);
        shareDialogFragment.show(getSupportFragmentManager(), "shareDialogFragment");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除友盟相关资源
        UMShareAPI.get(this).release();
        // The web view is detached from its parent, blanked, stopped and stripped of its clients
        // before destroy; the field is then set to null so later code sees no view.
        if (wvOther != null) {
            ViewGroup parent = (ViewGroup) wvOther.getParent();
            if (parent != null) {
                parent.removeView(wvOther);
            }
            wvOther.removeAllViews();
            wvOther.loadUrl("about:blank");
            wvOther.stopLoading();
            wvOther.setWebChromeClient(null);
            wvOther.setWebViewClient(null);
            wvOther.destroy();
            wvOther = null;
        }
    }
}
