/*
 * Shows a news page in an embedded web view and rebuilds the toolbar and bottom bar for whatever
 * URL the page navigates to. On each page start it records the URL and takes a content id from the
 * URL's file name. modelControllerView then picks one of four layouts (topic, video, article or
 * external link) and fetches the collect state wherever collecting is enabled. Collect, comment
 * and comment-list actions use the derived id, or the id in the share bean passed with the intent
 * when none was found. Login state and token are re-read on every resume. The comment bar is
 * opened and closed by clicks, the back key, touches outside the edit box and keyboard-driven
 * layout changes.
 */
package com.dorravo.newcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.PalmNewsApplication;
import com.dorravo.base.BaseActivity;
import com.dorravo.base.BaseResponse;
import com.dorravo.bean.CollectionBeen;
import com.dorravo.bean.DeleteCollection;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxPermission;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.gallery.NewGallerys;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.DensityUtils;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ScreenUtils;
import com.dorravo.view.customview.NoTouchLinearLayout;
import com.dorravo.view.widget.dialog.LoginTipsDialogFragment;
import com.dorravo.view.widget.dialog.ShareDialogFragment;
import com.dorravo.view.widget.webview.X5LoadWebview;
import com.dorravo.view.widget.webview.X5WebviewDownLoadListener;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

/**
 * 图文详情界面/视频详情界面
 */
public class GraphicActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnLayoutChangeListener, TextWatcher {
    /**
     * Empty container; initViews adds the web view to it in code instead of declaring it in the
     * layout.
     */
    @BindView(R.id.news_webview)
    LinearLayout newsWebview;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_project_share)
    ImageView ivProjectShare;
    @BindView(R.id.iv_collect)
    CheckBox ivCollect;
    @BindView(R.id.iv_project_collect)
    CheckBox ivProjectCollect;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_write_comment)
    TextView tvWriteComment;
    @BindView(R.id.rl_base_tool)
    RelativeLayout rlBaseTool;
    @BindView(R.id.rl_function)
    LinearLayout rlFunction;
    @BindView(R.id.tv_comment_cancle)
    TextView tvCommentCancle;
    @BindView(R.id.tv_comment_send)
    TextView tvCommentSend;
    @BindView(R.id.ed_edit_comment)
    EditText edEditComment;
    /**
     * Comment input bar; onFocusChange, onLayoutChange, onKeyDown and onBackPressed all show or
     * hide it.
     */
    @BindView(R.id.ll_comment)
    NoTouchLinearLayout llComment;
    /**
     * Its layout changes are watched by onLayoutChange, which infers from them whether the soft
     * keyboard opened or closed.
     */
    @BindView(R.id.fl_graphic_content)
    FrameLayout flGraphicContent;
    /**
     * Its height is set in code to the window height minus the status bar, here and again in the
     * video and article branches of modelControllerView.
     */
    @BindView(R.id.ll_graphic_content)
    LinearLayout llGraphicContent;
    /**
     * Page address taken from the intent extra in initTitle and loaded once in initData.
     */
    private String url;
    /**
     * Created in initViews; onDestroy detaches, destroys and nulls it.
     */
    private X5LoadWebview webView;
    /**
     * Bean passed with the intent; it supplies the fallback content id, the title and the news
     * type for login and share dialogs.
     */
    private NewsListBean.BodyEntity.DataEntity shareBean;
    /**
     * Refreshed in onResume, so a login done in another screen takes effect when this one returns.
     */
    private String token;
    private boolean login;
    /**
     * Window height, used for the content height and as the base of the one-third keyboard
     * threshold in onLayoutChange.
     */
    private int screenHeight;
    /**
     * Set to true by onClick on either collect box and cleared by onCheckedChanged;
     * deleteCollection shows its success toast only while it is true.
     */
    private boolean collectCliclkChange = false;
    private int contentId;
    /**
     * True when showNewsCollectStatus is about to flip a collect box only to mirror the server
     * state, so onCheckedChanged skips the add or delete request for that change.
     */
    private boolean isNormalCollectState;
    /**
     * Digits before the first dot of the current page's file name, or empty when the name does not
     * start that way; it takes priority over shareBean's content id wherever both exist.
     */
    private String newContentId;
    /**
     * Latest page title from onReceivedTitle, passed to the share dialog.
     */
    private String shareTitle;
    /**
     * Address of the most recently started page; the share dialog gets it only when it is not
     * empty.
     */
    private String shareUrl;

    @Override
    protected int initRootView() {
        return R.layout.activity_graphic;
    }

    @Override
    protected void initTitle() {
        // When the comment module is on, the right toolbar text becomes a themed "look comments"
        // button and the write-comment entry is enabled; otherwise both are hidden and the entry
        // is disabled.
        if (MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COMMENT)) {
            tvBaseToolRight.setTextColor(ResourceUtils.getColor(this, R.color.p_255_255_255));
            int padding = DensityUtils.dip2px(5);
            tvBaseToolRight.setPadding(padding, padding, padding, padding);
            tvBaseToolRight.setBackgroundColor(ResourceUtils.getColor(this, R.color.appthemecolor));
            tvBaseToolRight.setText(ResourceUtils.getString(this, R.string.lable_look_comment));
            tvWriteComment.setEnabled(true);
        } else {
            tvBaseToolRight.setVisibility(View.GONE);
            tvWriteComment.setVisibility(View.INVISIBLE);
            tvWriteComment.setEnabled(false);
        }
        if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SHARE)) {
            ivShare.setVisibility(View.INVISIBLE);
            ivShare.setEnabled(false);
        } else {
            ivShare.setEnabled(true);
        }
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_new_detail));
        url = getIntent().getStringExtra("new_detail_url");
        shareBean = (NewsListBean.BodyEntity.DataEntity) getIntent().getSerializableExtra("new_detail_share_bean");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not just once, so click handlers see the current login status and
        // token.
        login = SPUtils.getBooleanType(this, "user_login_status");
        token = SPUtils.getStringType(this, "user_login_token");
        PalmNewsApplication.initTencentX5();
    }

    @Override
    protected void initViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The web view is built here and added to newsWebview; listeners and the JavaScript bridge
        // are attached later in initData and initListener.
        webView = new X5LoadWebview(this);
        webView.setLayoutParams(params);
        newsWebview.addView(webView);
        // Fixes the content height, e.g. window 1920 minus status bar 72 gives 1848 px.
        screenHeight = ScreenUtils.getWindowHeight(this);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams para1 = llGraphicContent.getLayoutParams();
        para1.height = screenHeight - statusBarHeight;
        llGraphicContent.setLayoutParams(para1);
    }

    @Override
    protected void initData() {
        // The bridge is registered before loadUrl so the first page can already call
        // android.sendInfo to open the gallery.
        webView.addJavascriptInterface(jsCallJavaMethod, "android");
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (!TextUtils.isEmpty(s)) {
                    // An empty or null title is stored as an empty string.
                    shareTitle = s;
                } else {
                    shareTitle = "";
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);

                // Any URL containing "album" marks the page as an album; the flag is passed to the
                // share dialog.
                if (s.contains("album")) {
                    isAlbum = true;
                } else {
                    isAlbum = false;
                }
                shareUrl = s;
                LoggerUtil.error("GXY", "页面的地址==" + s);
                try {
                    // The content id is only re-derived on the two known hosts; other pages keep
                    // the previous newContentId.
                    if (s.contains(AppConfig.OFFICIAL_BASE_HOST) || s.contains(AppConfig.BASE_TEST_HOST)) {
                        // Example: ".../news/12345.html" splits to last part "12345.html", which
                        // matches digits-dot-anything, so newContentId becomes "12345";
                        // "index.html" gives "".
                        String[] split = s.split("/");
                        String fileName = split[split.length - 1];
                        newContentId = fileName.matches("\\d+\\..*") ? fileName.substring(0, fileName.indexOf(".")) : "";
                    }
                    // Runs inside the try, so a NumberFormatException from
                    // Integer.parseInt(newContentId) in the layout branches (e.g. a digit run too
                    // large for int) is caught and the rest of that branch is skipped.
                    modelControllerView(s);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Branches are tested in order and the first match wins, so a URL on a known host that
     * contains "news/video/detail" gets the video layout, not the article one. Each branch sets
     * the title and then shows or hides the share, collect and comment controls by module switch.
     */
    private void modelControllerView(String newsUrl) {
        // Topic page: the bottom bar and comment button are hidden, and share and collect move to
        // the toolbar icons.
        if (newsUrl.contains("subject/detail")) {
            tvBaseToolTitle.setText("专题详情");
            rlFunction.setVisibility(View.GONE);
            tvBaseToolRight.setVisibility(View.INVISIBLE);
            ivProjectCollect.setVisibility(View.VISIBLE);
            ivProjectShare.setVisibility(View.VISIBLE);
            if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SHARE)) {
                ivProjectShare.setVisibility(View.INVISIBLE);
            } else {
                ivProjectShare.setVisibility(View.VISIBLE);
            }
            if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COLLECT)) {
                ivProjectCollect.setVisibility(View.INVISIBLE);
            } else {
                // Syncs the toolbar collect box with the server, using the URL-derived id if there
                // is one, otherwise the share bean's id.
                showNewsCollectStatus(ivProjectCollect, TextUtils.isEmpty(newContentId) ? shareBean.getContentId() : Integer.parseInt(newContentId));
                ivProjectCollect.setVisibility(View.VISIBLE);
            }

        } else if (newsUrl.contains("news/video/detail")) {
            tvBaseToolTitle.setText("视频详情");
            rlFunction.setVisibility(View.VISIBLE);
            tvBaseToolRight.setVisibility(View.VISIBLE);
            ivProjectCollect.setVisibility(View.INVISIBLE);
            ivProjectShare.setVisibility(View.INVISIBLE);
            screenHeight = ScreenUtils.getWindowHeight(this);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams para1 = llGraphicContent.getLayoutParams();
            para1.height = screenHeight - statusBarHeight;
            llGraphicContent.setLayoutParams(para1);
            if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SHARE)) {
                ivShare.setVisibility(View.INVISIBLE);
            } else {
                ivShare.setVisibility(View.VISIBLE);
            }
            if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COLLECT)) {
                ivCollect.setVisibility(View.INVISIBLE);
            } else {
                showNewsCollectStatus(ivCollect, TextUtils.isEmpty(newContentId) ? shareBean.getContentId() : Integer.parseInt(newContentId));
                ivCollect.setVisibility(View.VISIBLE);
            }

            if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COMMENT)) {
                tvWriteComment.setVisibility(View.INVISIBLE);
            } else {
                tvWriteComment.setVisibility(View.VISIBLE);
            }

        } else if (newsUrl.contains(AppConfig.OFFICIAL_BASE_HOST) || newsUrl.contains(AppConfig.BASE_TEST_HOST)) {
            tvBaseToolTitle.setText("文章详情");
            ivProjectShare.setVisibility(View.GONE);
            ivProjectCollect.setVisibility(View.GONE);
            rlFunction.setVisibility(View.VISIBLE);
            screenHeight = ScreenUtils.getWindowHeight(this);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams para1 = llGraphicContent.getLayoutParams();
            para1.height = screenHeight - statusBarHeight;
            llGraphicContent.setLayoutParams(para1);
            if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SHARE)) {
                ivShare.setVisibility(View.INVISIBLE);
            } else {
                ivShare.setVisibility(View.VISIBLE);
            }
            if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COLLECT)) {
                ivCollect.setVisibility(View.INVISIBLE);
            } else {
                showNewsCollectStatus(ivCollect, TextUtils.isEmpty(newContentId) ? shareBean.getContentId() : Integer.parseInt(newContentId));
                ivCollect.setVisibility(View.VISIBLE);
            }

            if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COMMENT)) {
                tvWriteComment.setVisibility(View.INVISIBLE);
                tvBaseToolRight.setVisibility(View.GONE);
            } else {
                tvWriteComment.setVisibility(View.VISIBLE);
                tvBaseToolRight.setVisibility(View.VISIBLE);
            }

        } else {
            // Any other host is treated as an external link, with only a toolbar share icon.
            // showShareDialog matches this exact title text to set out_link_news.
            tvBaseToolTitle.setText("外链详情");
            rlFunction.setVisibility(View.GONE);
            tvBaseToolRight.setVisibility(View.INVISIBLE);
            ivProjectCollect.setVisibility(View.INVISIBLE);
            ivProjectShare.setVisibility(View.VISIBLE);
            if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SHARE)) {
                ivProjectShare.setVisibility(View.INVISIBLE);
            } else {
                ivProjectShare.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivProjectShare.setOnClickListener(this);
        // Collect boxes get both listeners: the checked listener sends add or delete requests, and
        // the click listener records that the change came from the user.
        ivCollect.setOnCheckedChangeListener(this);
        ivCollect.setOnClickListener(this);
        ivProjectCollect.setOnCheckedChangeListener(this);
        ivProjectCollect.setOnClickListener(this);
        tvBaseToolRight.setOnClickListener(this);
        tvWriteComment.setOnClickListener(this);
        tvCommentCancle.setOnClickListener(this);
        tvCommentSend.setOnClickListener(this);
        // Keyboard detection relies on this frame's bottom edge moving; see onLayoutChange.
        flGraphicContent.addOnLayoutChangeListener(this);
        edEditComment.addTextChangedListener(this);
        // Downloads started by pages are passed to X5WebviewDownLoadListener.
        webView.setDownloadListener(new X5WebviewDownLoadListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                // The toolbar back arrow steps back in the web history first and finishes the
                // activity only when there is none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    AppManager.getInstance().finishActivity(this);
                }
                break;
            case R.id.iv_share:
            case R.id.iv_project_share:
                showShareDialog();
                break;
            case R.id.iv_collect:
            case R.id.iv_project_collect:
                // A logged-out user gets the login prompt, built from the share bean's type, id
                // and title. The box itself is reset to unchecked in onCheckedChanged.
                if (!SPUtils.getBooleanType(this, "user_login_status")) {
                    LoginTipsDialogFragment loginTipsDialogFragment = new LoginTipsDialogFragment();
                    Bundle bundle = new Bundle();
                    String newsUrl = NewHelpUtils.getNewsUrlByNewsType(GraphicActivity.this, shareBean.getNewType(), shareBean.getContentId(), token);
                    bundle.putString("new_detail_url", newsUrl);
                    bundle.putString("new_detail_title", shareBean.getTitle());
                    bundle.putSerializable("new_detail_share_bean", shareBean);
                    loginTipsDialogFragment.setArguments(bundle);
                    loginTipsDialogFragment.show(getSupportFragmentManager(),
                            "loginTipDialogFragment");
                }
                collectCliclkChange = true;
                break;
            case R.id.tv_base_tool_right:
                Bundle bundle = new Bundle();
                bundle.putSerializable("new_detail_share_bean", shareBean);
                // The comment list opens for the same id that collect and send use: the
                // URL-derived one if present, otherwise the share bean's.
                if (TextUtils.isEmpty(newContentId)) {
                    contentId = shareBean.getContentId();
                } else {
                    contentId = Integer.parseInt(newContentId);
                }
                bundle.putInt("new_contentid", contentId);
                AppManager.getInstance().jumpActivity(GraphicActivity.this, NewsCommentActivity.class, bundle);
                break;
            case R.id.tv_write_comment:
                // Uses the login flag cached in onResume, while the collect handlers read the
                // stored status directly each time.
                if (login) {
                    onFocusChange(true);
                } else {
                    LoginTipsDialogFragment loginTipsDialogFragment = new LoginTipsDialogFragment();
                    Bundle bundleLogin = new Bundle();
                    String newsUrl = NewHelpUtils.getNewsUrlByNewsType(GraphicActivity.this, shareBean.getNewType(), shareBean.getContentId(), token);
                    bundleLogin.putString("new_detail_url", newsUrl);
                    bundleLogin.putString("new_detail_title", shareBean.getTitle());
                    bundleLogin.putSerializable("new_detail_share_bean", shareBean);
                    loginTipsDialogFragment.setArguments(bundleLogin);
                    loginTipsDialogFragment.show(getSupportFragmentManager(),
                            "loginTipDialogFragment");
                }
                break;

            case R.id.tv_comment_cancle:
                onFocusChange(false);
                break;
            //发送评论
            case R.id.tv_comment_send:
                sendComment();
                break;
            default:
        }
    }

    /**
     * Set in onPageStarted from the page URL and read by showShareDialog.
     */
    private boolean isAlbum = false;

    private void showShareDialog() {
        // Asks for external storage write permission before the share dialog opens.
        RxPermission.writeExternalSDCard(this);
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("new_detail_share_bean", shareBean);
        bundle.putBoolean("new_detail_is_album", isAlbum);
        // The title comes from onReceivedTitle for the current page, not from the share bean.
        bundle.putString("new_detail_title", "" + shareTitle);
        //判断是否是外链到新闻的分享
        if (tvBaseToolTitle.getText().toString().equals("外链详情")) {
            bundle.putBoolean("out_link_news", true);
        } else {
            bundle.putBoolean("out_link_news", false);
        }
        if (!TextUtils.isEmpty(shareUrl)){
            bundle.putString("new_detail_share_url", shareUrl);
        }
        shareDialogFragment.setArguments(bundle);
        shareDialogFragment.show(getSupportFragmentManager(),
                "shareDialogFragment");
    }

    /**
     * 发布评论
     */
    private void sendComment() {
        String content = edEditComment.getText().toString();
        // The send button is already disabled for empty text by onTextChanged; this check still
        // guards the request.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(newContentId)) {
                contentId = shareBean.getContentId();
            } else {
                contentId = Integer.parseInt(newContentId);
            }
            // Posts the comment with the cached token and app channel id. A status of "0000"
            // counts as success. The bar is closed and the text cleared after any response that
            // reaches onNext.
            RetrofitManager.createService(NewApiService.class)
                    .postNewComment(token, contentId, content, AppConfig.APP_CLIENT_CHANNELID)
                    .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse newsComment) {
                            if (newsComment.getStatus().equals("0000")) {
                                Toast.makeText(GraphicActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(GraphicActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                            }
                            onFocusChange(false);
                        }
                    });
        }
    }


    /**
     * 点击返回键webview回退一个页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the comment bar open only closes the bar and consumes the key (falls through
        // to return true).
        if (llComment.getVisibility() == View.VISIBLE && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onFocusChange(false);
        } else if ((webView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {//表示按返回键
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            // Goes back one web page only when the history is past its first entry; otherwise
            // normal back handling, which can finish the activity.
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                webView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK, then detaches the web view from its parent before blanking and
        // destroying it, and nulls the field so the null check guards against a second teardown.
        UMShareAPI.get(this).release();
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.iv_project_collect:
                if (!SPUtils.getBooleanType(GraphicActivity.this, "user_login_status")) {
                    ivProjectCollect.setChecked(false);
                } else {
                    if (TextUtils.isEmpty(newContentId)) {
                        contentId = shareBean.getContentId();
                    } else {
                        contentId = Integer.parseInt(newContentId);
                    }
                    if (!isNormalCollectState) {
                        if (b) {//添加收藏
                            addNewsCollection(contentId);
                        } else {//取消收藏
                            deleteCollection(contentId);
                        }

                    }
                    // Both flags are reset after every logged-in change, so the skip only applies
                    // to one change.
                    isNormalCollectState = false;
                    collectCliclkChange = false;
                }

                break;
            case R.id.iv_collect:
                if (!SPUtils.getBooleanType(GraphicActivity.this, "user_login_status")) {
                    ivCollect.setChecked(false);
                } else {
                    if (TextUtils.isEmpty(newContentId)) {
                        contentId = shareBean.getContentId();
                    } else {
                        contentId = Integer.parseInt(newContentId);
                    }
                    if (!isNormalCollectState) {
                        if (b) {//添加收藏
                            addNewsCollection(contentId);
                        } else {//取消收藏
                            deleteCollection(contentId);
                        }
                    }

                    isNormalCollectState = false;
                    collectCliclkChange = false;
                }
                break;
            default:
        }
    }

    /**
     * 展示收藏的状态
     */
    private void showNewsCollectStatus(final CheckBox collectView, int contentId) {
        RetrofitManager.createService(NewApiService.class)
                .showCollectStatus(token, contentId)
                .compose(TransformUtils.<CollectionBeen>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        if (collectionBeen.getStatus().equals("0000")) {
                            // Only status "0000" with body 0 or 1 changes anything; other replies
                            // leave the box and the flag as they were.
                            if (collectionBeen.getBody() == 0) {
                                if (collectView.isChecked()) {
                                    isNormalCollectState = true;
                                } else {
                                    isNormalCollectState = false;
                                }
                                collectView.setChecked(false);
                            } else if (collectionBeen.getBody() == 1) {
                                if (!collectView.isChecked()) {
                                    isNormalCollectState = true;
                                } else {
                                    isNormalCollectState = false;
                                }
                                collectView.setChecked(true);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the add request with the cached token and shows a success or failure toast based on
     * the reply status.
     */
    private void addNewsCollection(int contentId) {
        RetrofitManager.createService(NewApiService.class)
                .addCollection(token, contentId)
                .compose(TransformUtils.<CollectionBeen>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        if (collectionBeen.getStatus().equals("0000")) {
                            Toast.makeText(GraphicActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GraphicActivity.this, "添加收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The failure toast always shows; the success toast appears only when collectCliclkChange is
     * true when the reply arrives.
     */
    private void deleteCollection(int contentId) {
        RetrofitManager
                .createService(NewApiService.class)
                .deleteCollect(token, contentId)
                .compose(TransformUtils.<DeleteCollection>defaultSchedulers())
                .subscribe(new SimpleSubscriber<DeleteCollection>() {
                    @Override
                    public void onNext(DeleteCollection deleteCollection) {
                        if (deleteCollection.getStatus().equals("0000")) {
                            if (collectCliclkChange) {
                                Toast.makeText(GraphicActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(GraphicActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 点击编辑框，弹出软键盘
     */
    private void onFocusChange(final boolean hasFocus) {

        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) edEditComment.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    llComment.setVisibility(View.VISIBLE);
                    edEditComment.requestFocus();
                    tvCommentSend.requestFocus();
                    tvCommentCancle.requestFocus();
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(edEditComment.getWindowToken(), 0);
                    llComment.setVisibility(View.GONE);
                    edEditComment.clearFocus();
                    edEditComment.setText("");
                }
            }

        }, 100L);
    }

    /**
     * 监听触摸位置
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                onFocusChange(false);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);

    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its box, widened 50 px to
     * the left and top, 120 px to the right and 300 px below. Example: box at (100, 800), size
     * 400x60, gives x in (50, 570) and y in (750, 1110) as inside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {

        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0] - 50;
            int top = leftTop[1] - 50;
            int bottom = top + v.getHeight() + 300;
            int right = left + v.getWidth() + 120;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // oldBottom 不为０，bottom 不为０同时 oldBottom减去bottom大于屏幕高度的1/3时，说明软件盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > (screenHeight / 3)) {
            llComment.setVisibility(View.VISIBLE);
            Log.e("TAG", "监听到软件盘弹起");

            // oldBottom 不为０，bottom 不为０同时 bottom 减去 oldBottom　大于屏幕高度的1/3时，说明软件盘关闭
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > (screenHeight / 3)) {
            llComment.setVisibility(View.GONE);
            Log.e("TAG", "监听到软件盘关闭");
        }
    }

    /**
     * Bridge object exposed to page JavaScript as "android".
     */
    NewGallerys jsCallJavaMethod = new NewGallerys() {

        @Override
        @JavascriptInterface
        public void sendInfo(int position, String[] imageUrls) {
            //发送页面图片信息给Java
            Bundle bundle = new Bundle();
            ArrayList<String> urls = new ArrayList<String>();
            for (int i = 0; i < imageUrls.length; i++) {
                urls.add(imageUrls[i]);
            }
            bundle.putStringArrayList("new_images_path", urls);
            bundle.putInt("new_images_index", position);
            AppManager.getInstance().jumpActivity(GraphicActivity.this, NewsGalleryActivity.class, bundle);
        }

    };

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Keeps the send button enabled and themed only while the edit box has text; grey and
        // disabled when empty.
        if (TextUtils.isEmpty(charSequence)) {
            tvCommentSend.setEnabled(false);
            tvCommentSend.setTextColor(ResourceUtils.getColor(this, R.color.p_153_153_153));
        } else {
            tvCommentSend.setEnabled(true);
            tvCommentSend.setTextColor(ResourceUtils.getColor(this, R.color.appthemecolor));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onBackPressed() {
        // The bar is hidden after the default back handling, which runs first here; the key press
        // itself is handled in onKeyDown.
        super.onBackPressed();
        if (llComment.getVisibility() == View.VISIBLE) {
            llComment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other activities are forwarded to the share SDK so it can complete share
        // and login flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
