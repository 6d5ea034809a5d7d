/*
 * Shows a web page in a web view, launched with a title, a URL and an optional serialized news
 * bean from the intent. The page's JavaScript can open an image gallery and pick image files.
 * initTitle reads the intent, initViews configures the web view, and initData attaches the clients
 * and loads the url field that initTitle filled, so initTitle must run before initData. As pages
 * load, url and shareTitle are overwritten with the web view's current values, so a share uses the
 * page on screen. File-chooser callbacks wait in fields until onActivityResult completes them by
 * request code 1 or 2.
 */
package com.dorravo.newcenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.newcenter.gallery.NewGallerys;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.view.widget.dialog.ShareDialogFragment;
import com.dorravo.view.widget.webview.X5LoadWebview;
import com.dorravo.view.widget.webview.X5WebviewDownLoadListener;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

/**
 * Suppresses lint for the JavaScript bridge and JavaScript setting that initViews and initData
 * turn on.
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class OtherNewsTypeActivity extends BaseActivity {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;

    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    @BindView(R.id.wv_other)
    X5LoadWebview wvOther;
    @BindView(R.id.tv_base_tool_share)
    ImageView tvBaseToolShare;
    // News bean from the "new_detail_share_bean" extra, or null when absent; newType 8 turns on
    // vote statistics and hides sharing, and types 7, 8 and 12 change how the share URL and
    // out-link flag are built.
    private NewsListBean.BodyEntity.DataEntity dataEntity;
    /**
     * 分享链接
     */
    private String url;
    private String newType;
    private String contentId;
    // Set to the web view's page title on every progress change.
    private String shareTitle;
    private String urlout;

    @Override
    protected int initRootView() {
        return R.layout.activity_other_news_type;
    }

    @Override
    protected void initTitle() {
        // Extras are read here rather than in onCreate, so the title, bean and start URL are known
        // before initData loads the page.
        String newsTitle=getIntent().getStringExtra("new_detail_title");
         dataEntity = ( NewsListBean.BodyEntity.DataEntity ) getIntent().getSerializableExtra("new_detail_share_bean");
         url = getIntent().getStringExtra("new_detail_url");
         getIntent().getStringExtra("new_detail_ad_url");
        tvBaseToolTitle.setText(newsTitle);

        // Only vote-type news (newType 8) makes the right toolbar text a tap target; onClick sends
        // it to VoteStatisticActivity.
        if (dataEntity!=null&&dataEntity.getNewType()==8){
            tvBaseToolShare.setVisibility(View.GONE);
            tvBaseToolRight.setText("票数统计");
            tvBaseToolRight.setOnClickListener(this);

        }

    }

    @Override
    protected void initViews() {
        // Wide viewport with overview mode makes the page start zoomed out to fit the screen
        // width.
        wvOther.getSettings().setLoadWithOverviewMode(true);
        wvOther.getSettings().setSaveFormData(true);
        wvOther.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wvOther.getSettings().setSupportZoom(true);
        wvOther.getSettings().setUseWideViewPort(true);
        wvOther.getSettings().setBlockNetworkImage(false);

        //设置支持JS
        wvOther.getSettings().setJavaScriptEnabled(true);

        //设置JS与Android交互的方法
        wvOther.addJavascriptInterface(this.jsCallJavaMethod, "android");
    }

    @Override
    protected void initData() {
        // Routes page alerts, file inputs and load progress back into this activity.
        wvOther.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {

                // The alert appears as a native dialog, but result.confirm() is called at once, so
                // the page's script continues without waiting for the user; returning true marks
                // the alert as handled.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("xxx提示").setMessage(message).setPositiveButton("确定", null);
                builder.setCancelable(false);
                builder.setIcon(R.mipmap.ic_launcher);
                AlertDialog dialog = builder.create();
                dialog.show();
                result.confirm();
                return true;
            }

            // Older file-input hook; the single-URI callback is stored and answered on request
            // code 1.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }

            // Returning true promises the callback will be answered later, which onActivityResult
            // does on request code 2.
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                onenFileChooseImpleForAndroid(filePathCallback);
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                 // Keeps the url field on the page now shown, including after in-page navigation,
                 // so showShareDialog shares the current address.
                 url = view.getUrl();
                shareTitle = view.getTitle();
                Log.e("WEI", newProgress+"");
                // Share is tappable only from 40 percent progress upward; at 30 it stays disabled,
                // at 40 it becomes clickable.
                if (newProgress>=40){
                    if (tvBaseToolShare!=null){
                        tvBaseToolShare.setClickable(true);
                    }
                }else {
                    if (tvBaseToolShare!=null){
                        tvBaseToolShare.setClickable(false);
                    }
                }
            }
        });
        wvOther.setWebViewClient(new WebViewClient() {
            /**
             * 根据页面地址和分享模块开关决定是否显示分享按钮
             */
            @Override
            public void onPageStarted(WebView view, String urlLocal, Bitmap favicon) {
                super.onPageStarted(view, urlLocal, favicon);

                // Checked in order: a URL on either configured host without "channelId" hides
                // share; otherwise a disabled share module hides it; otherwise it is hidden for a
                // missing bean or newType 8 and shown for the rest. A host URL that contains
                // "channelId" skips the first branch.
                if (!urlLocal.contains("channelId") && (urlLocal.contains(AppConfig.OFFICIAL_BASE_HOST) || urlLocal.contains(AppConfig.BASE_TEST_HOST))){
                   tvBaseToolShare.setVisibility(View.GONE);
                }else if (!MoudleControlUtils.isNeedView(OtherNewsTypeActivity.this, AppConfig.MODEL_SHARE)){
                    if (tvBaseToolShare!=null){
                        tvBaseToolShare.setVisibility(View.GONE);
                    }
                }else {
                    if (tvBaseToolShare!=null){
                        if (dataEntity==null||dataEntity.getNewType()==8){
                            tvBaseToolShare.setVisibility(View.GONE);
                        }else {
                            tvBaseToolShare.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        });
        wvOther.addJavascriptInterface(jsCallJavaMethod,"android");
        Log.e("WEI", "url=="+url);
        Log.e("WEI", "newType=="+(dataEntity!=null?dataEntity.getNewType():null));
        wvOther.loadUrl(url);

    }
    // Pending single-URI callback for request code 1, cleared once answered.
    public ValueCallback<Uri> mUploadMessage;

    // Opens a system chooser for openable image content; the result comes back to onActivityResult
    // with request code 1.
    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
    }

    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    // Same image picker for the array callback, using request code 2 so onActivityResult can tell
    // the two apart.
    public void onenFileChooseImpleForAndroid(ValueCallback<Uri[]>   filePathCallback) {
        mUploadMessageForAndroid5 = filePathCallback;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, 2);
    }

    //供网页JS调用，打开图集浏览
    NewGallerys jsCallJavaMethod = new NewGallerys() {
        // Copies the page's array into an ArrayList because Bundle stores string lists only as
        // ArrayList, then opens the gallery at the given index.
        @Override
        @JavascriptInterface
        public void sendInfo(int index,String[] imageUrls) {
            Bundle bundle= new Bundle();
            ArrayList<String> imgpaths=new ArrayList<>();
            for (int i=0;i<imageUrls.length;i++){
                imgpaths.add(imageUrls[i]);
            }
            bundle.putStringArrayList("new_images_path",imgpaths);
            bundle.putInt("new_images_index",index);
            AppManager.getInstance().jumpActivity(OtherNewsTypeActivity.this, NewsGalleryActivity.class,bundle);

        }
    };
    @Override
    protected void initListener() {
        // The right toolbar text is not wired here; only initTitle attaches it, for vote-type
        // news.
        ivBaseToolLeft.setOnClickListener(this);
        tvBaseToolShare.setOnClickListener(this);
        wvOther.setDownloadListener(new X5WebviewDownLoadListener(this));
    }

    @Override
    public void onClick(View v) {
        // Re-hides share on every click for vote-type news, in case onPageStarted made it visible.
        if (dataEntity!=null&&dataEntity.getNewType()==8){
            tvBaseToolShare.setVisibility(View.GONE);
        }
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                // Back walks the web view's history first and closes the activity only when no
                // earlier page is left.
                if (wvOther.canGoBack()){
                    wvOther.goBack();
                }else {
                    AppManager.getInstance().finishActivity(this);
                }
                break;
            case R.id.tv_base_tool_share:
                showShareDialog();
                break;
            case R.id.tv_base_tool_right:
                AppManager.getInstance().jumpActivity(this,VoteStatisticActivity.class,null);
                break;


        }
    }

    /**
     * 分享页面
     */
    private void showShareDialog() {

        // The dialog receives the bean, its title and flags as arguments; it reads dataEntity
        // directly, so a bean must be present.
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        Bundle shareBundle = new Bundle();
        shareBundle.putSerializable("new_detail_share_bean", dataEntity);
        shareBundle.putBoolean("new_detail_is_album", false);
        shareBundle.putString("new_detail_title", dataEntity.getTitle());

        // Types 7, 8 and 12 are never marked as out-link news; other types are marked only when
        // the toolbar title equals the fixed literal.
        if (dataEntity.getNewType()==7||dataEntity.getNewType()==8||dataEntity.getNewType()==12){
            LoggerUtil.error("GXY","特殊链接");
            shareBundle.putBoolean("out_link_news",false);
        }else {
            if (tvBaseToolTitle.getText().toString().equals("外链详情")){
                shareBundle.putBoolean("out_link_news",true);
            }else {
                shareBundle.putBoolean("out_link_news",false);
            }
        }
        // For types 7, 8 and 12 the package name is appended as a query parameter, e.g. "…?id=5"
        // becomes "…?id=5&acronym=" plus the package; an empty url adds no share URL at all.
        if (!TextUtils.isEmpty(url)) {
            if (dataEntity.getNewType()==7||dataEntity.getNewType()==8||dataEntity.getNewType()==12){
                shareBundle.putString("new_detail_share_url", url+"&acronym="+getPackageName());
            }else {
                shareBundle.putString("new_detail_share_url", url);
            }
        }
        shareDialogFragment.setArguments(shareBundle);
        shareDialogFragment.show(getSupportFragmentManager(), "shareDialogFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to UMShareAPI first so the share SDK gets its callbacks, whatever the request
        // code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");

        if (requestCode == 1) {
            if (null == mUploadMessage) {
                return;
            }
            // Cancel or missing data passes null, which still completes the page's request;
            // clearing the field stops a later result from answering it twice.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == 2) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            // Array callback gets an empty array rather than null when nothing was picked.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清理WebView
        if (wvOther!=null) {
            // The web view is detached, blanked, stopped and stripped of its clients before
            // destroy, then the field is nulled.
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
