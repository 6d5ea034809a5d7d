/*
 * Shows a vote page in a WebView built at runtime, under a title bar with a tally link and a
 * bottom share bar that are shown or hidden by a server check and by each URL being loaded. The
 * intent supplies the title, the URL and a serializable news bean; initTitle reads them before
 * initData loads the URL. The bean's content id is reused by the tally check and the tally screen,
 * and the whole bean goes to the share dialog. Page scripts can open the gallery through the
 * object registered as "android", or request an image; the picked image returns through
 * onActivityResult to a callback held in one of two fields.
 */
package com.dorravo.newcenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.bean.ShowVoteBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxPermission;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.gallery.NewGallerys;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.view.widget.dialog.ShareDialogFragment;
import com.dorravo.view.widget.webview.NoramlWebviewDownLoadListener;
import com.dorravo.view.widget.webview.NormalWebview;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class VoteActivity extends BaseActivity {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    @BindView(R.id.rl_base_tool)
    RelativeLayout rlBaseTool;
    @BindView(R.id.ll_vote_news_type)
    LinearLayout llVoteNewsType;
    @BindView(R.id.tv_write_comment)
    TextView tvWriteComment;
    @BindView(R.id.iv_collect)
    CheckBox ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_function)
    LinearLayout rlFunction;
    /**
     * Built in initViews rather than taken from the layout, added to llVoteNewsType, and removed
     * and destroyed in onDestroy; initData and initListener use it, so initViews must run before
     * them.
     */
    private NormalWebview webView;
    /**
     * Page address read from the intent in initTitle and loaded once at the end of initData.
     */
    private String url;
    /**
     * Must be non-null, since initTitle calls getContentId on it directly; onClick and
     * showShareDialog read it again later.
     */
    private NewsListBean.BodyEntity.DataEntity shareBean;

    @Override
    protected int initRootView() {
        return R.layout.activity_vote;
    }

    @Override
    protected void initTitle() {
        // INVISIBLE hides the collect and comment controls but keeps their space in the bar,
        // unlike the GONE used for the share icon.
        ivCollect.setVisibility(View.INVISIBLE);
        tvWriteComment.setVisibility(View.INVISIBLE);
        if (!MoudleControlUtils.isNeedView(VoteActivity.this, AppConfig.MODEL_SHARE)) {
            //模块配置隐藏分享
            ivShare.setVisibility(View.GONE);
        }
        String newsTitle = getIntent().getStringExtra("new_detail_title");
        shareBean = (NewsListBean.BodyEntity.DataEntity) getIntent().getSerializableExtra("new_detail_share_bean");
        url = getIntent().getStringExtra("new_detail_url");
        tvBaseToolTitle.setText(newsTitle);
        tvBaseToolRight.setText("票数统计");
        tvBaseToolRight.setOnClickListener(this);
        // The link keeps its layout visibility until the response below sets it.
        showVoteStatisticsStatus(shareBean.getContentId());
    }

    /**
     * Only a response whose status is "0000" changes the tally link: a body of "1" shows it, any
     * other body removes it, and any other status leaves it as it was.
     */
    private void showVoteStatisticsStatus(int cid) {
        RetrofitManager.createService(NewApiService.class)
                .showVoteStatisticsStatus(cid)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new NewChannelSubscriber<ShowVoteBean>() {

                    @Override
                    public void onNext(ShowVoteBean response) {
                        if (response.getStatus().equals("0000")) {
                            if (response.getBody().equals("1")) {
                                tvBaseToolRight.setVisibility(View.VISIBLE);
                            } else {
                                tvBaseToolRight.setVisibility(View.GONE);

                            }
                        }
                    }
                });

    }


    @Override
    protected void initViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the container, since params is match_parent in both directions.
        webView = new NormalWebview(this);//创建WebView
        webView.setLayoutParams(params);//设置布局参数传入参数params
        llVoteNewsType.addView(webView);//为LinearLayout 添加WebView

        // jsCallJavaMethod is an instance field set during construction, so it is already non-null
        // here even though it is declared further down; scripts reach its sendInfo as
        // android.sendInfo.
        webView.addJavascriptInterface(jsCallJavaMethod, "android");//在JS中使用JAVA中类的方法的重要一步，此过程建立JS与JAVA的联系，其中jsCallJavaMethod类中就是我们需要调用的方法简单介绍一下第一个参数是我们要调用方法的类的实例，第二个是在js代码中的名字
    }

    @Override
    protected void initData() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String message, final JsResult jsResult) {
                AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
                builder.setTitle("xxx提示")
                        .setMessage(message)
                        .setPositiveButton("确定", null);
                builder.setCancelable(false);//不允许用户点击其他地方取消
                builder.setIcon(R.mipmap.ic_launcher);
                AlertDialog dialog = builder.create();
                dialog.show();
                jsResult.confirm();
                return true;
            }


            @Override
            //==============Android-5=================================================================
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                onenFileChooseImpleForAndroid(filePathCallback);
                return true;

            }
        });
        webView.setWebViewClient(new WebViewClient() {//设置webView加载完url后回调WebViewClient
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (url.contains("album")) {
                    isAlbum = true;
                } else {
                    isAlbum = false;
                }
                if (url.contains("channelId")) {
                    if (!MoudleControlUtils.isNeedView(VoteActivity.this, AppConfig.MODEL_SHARE)) {
                        //模块配置隐藏分享
                        ivShare.setVisibility(View.GONE);
                        rlFunction.setVisibility(View.GONE);
                    } else {
                        rlFunction.setVisibility(View.VISIBLE);
                        ivShare.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlFunction.setVisibility(View.GONE);
                }
            }

        });
        webView.addJavascriptInterface(jsCallJavaMethod, "android");//在JS中使用JAVA中类的方法的重要一步，此过程建立JS与JAVA的联系，其中jsCallJavaMethod类中就是我们需要调用的方法简单介绍一下第一个参数是我们要调用方法的类的实例，第二个是在js代码中的名字
        // Loaded last, so the clients set above already receive the first page's callbacks.
        webView.loadUrl(url);
    }

    /**
     * Keeps the single-Uri callback and opens an openable image picker under request code 1, which
     * onActivityResult answers.
     */
    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
    }

    /**
     * Keeps the array callback and wraps the same image picker in an ACTION_CHOOSER intent under
     * request code 2.
     */
    public void onenFileChooseImpleForAndroid(ValueCallback<Uri[]> filePathCallback) {
        //===========Android 5================
        mUploadMessageForAndroid5 = filePathCallback;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, 2);

    }


    /**
     * Set on each page start and passed to the share dialog; false before any page starts.
     */
    private boolean isAlbum;
    NewGallerys jsCallJavaMethod = new NewGallerys() {
        @Override
        @JavascriptInterface
        public void sendInfo(int index, String[] imgInfos) {
            Bundle bundle = new Bundle();
            ArrayList<String> imgpaths = new ArrayList<>();
            for (int i = 0; i < imgInfos.length; i++) {
                imgpaths.add(imgInfos[i]);
            }
            bundle.putStringArrayList("new_images_path", imgpaths);
            bundle.putInt("new_images_index", index);
            AppManager.getInstance().jumpActivity(VoteActivity.this, NewsGalleryActivity.class, bundle);
        }
    };

    @Override
    protected void initListener() {
        // tvBaseToolRight's listener is already set in initTitle.
        ivBaseToolLeft.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        webView.setDownloadListener(new NoramlWebviewDownLoadListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tv_base_tool_right:
                Bundle bundle = new Bundle();
                // The tally screen receives only the content id, under new_contentid.
                bundle.putInt("new_contentid", shareBean.getContentId());
                AppManager.getInstance().jumpActivity(this, VoteStatisticActivity.class, bundle);
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        // Asks for external storage write permission through RxPermission before the dialog is
        // built.
        RxPermission.writeExternalSDCard(this);
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        Bundle shareBundle = new Bundle();
        // isAlbum reflects the last page started, not necessarily the first URL.
        shareBundle.putBoolean("new_detail_is_album", isAlbum);
        shareBundle.putSerializable("new_detail_share_bean", shareBean);
        shareDialogFragment.setArguments(shareBundle);
        shareDialogFragment.show(getSupportFragmentManager(), "shareDialogFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to UMShareAPI first so share flows started from the dialog get their
        // results, then the chooser codes are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data gives null, which is still delivered, because the
        // WebView waits for an answer before it offers another file chooser.
        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
        if (requestCode == 1 && mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            // Cleared after answering, so a later result with the same code can't call it again.
            mUploadMessage = null;
        } else if (requestCode == 2 && mUploadMessageForAndroid5 != null) {
            // One picked Uri becomes a one-element array; null stays null.
            mUploadMessageForAndroid5.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadMessageForAndroid5 = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        // The WebView is detached from its container before destroy() is called on it.
        llVoteNewsType.removeView(webView);
        webView.destroy();
    }

    /**
     * At most one pending callback of each kind, set by the chooser methods and cleared once
     * answered.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
}
