/*
 * Shows a web page passed in by intent inside a web view and fits the toolbar to the kind of page
 * being loaded. When each page starts, the web view client derives a content id from the URL,
 * keeps the URL for sharing, and calls modelControllerView. That method picks one of three
 * layouts: subject detail, in-app article with share, collect and comment controls, or external
 * link. The collect check boxes are driven both by user taps and by server status queries. The
 * isNormalCollectState flag, set by showNewsCollectStatus just before it changes a box, tells
 * onCheckedChanged to skip the add or delete request for that change. Comments are typed in a
 * bottom panel whose visibility follows the soft keyboard, touches outside the input and the back
 * key, and all four server calls send the token re-read in onResume.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newnet.lssx.palmNews.R;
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
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

/**
 * Implements the listeners itself, so one instance handles check changes of both collect boxes,
 * text edits in the comment box and layout changes of the content frame.
 */
public class ProjectActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLayoutChangeListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.news_webview)
    X5LoadWebview newsWebview;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_collect)
    CheckBox ivCollect;
    @BindView(R.id.rl_function)
    LinearLayout rlFunction;
    @BindView(R.id.iv_message_detail_share)
    ImageView ivMessageDetailShare;
    @BindView(R.id.iv_message_detail_collect)
    CheckBox ivMessageDetailCollect;
    @BindView(R.id.tv_look_comment)
    TextView tvLookComment;
    @BindView(R.id.tv_write_comment)
    TextView tvWriteComment;
    @BindView(R.id.tv_comment_cancle)
    TextView tvCommentCancle;
    @BindView(R.id.tv_comment_send)
    TextView tvCommentSend;
    @BindView(R.id.ed_edit_comment)
    EditText edEditComment;
    @BindView(R.id.ll_comment)
    NoTouchLinearLayout llComment;
    @BindView(R.id.ll_project_content)
    LinearLayout llProjectContent;
    @BindView(R.id.fl_project_content)
    FrameLayout flProjectContent;


    /**
     * News item from the intent extra "new_detail_share_bean". It supplies the fallback content
     * id, share data and login dialog arguments. Most paths read it, so the launching intent is
     * expected to carry it.
     */
    private NewsListBean.BodyEntity.DataEntity shareBean;
    /**
     * Cached in onResume. The write comment button reads this cached value, while the collect
     * paths read the preference directly each time.
     */
    private boolean login;

    /**
     * Digits before the first dot of the last URL path segment on the app's own hosts, or an empty
     * string. Empty makes every caller fall back to shareBean's content id.
     */
    private String newContentId;

    /**
     * True means the next check change comes from a server status sync, not from the user.
     * onCheckedChanged consumes it by resetting it to false.
     */
    private boolean isNormalCollectState;

    /**
     * Set on any collect click and never reset. It only decides whether deleteCollection shows its
     * success toast.
     */
    private boolean collectCliclkChange =false;

    /**
     * Scratch holder for the last resolved content id. It is rewritten before each comment,
     * collect or comment-list request.
     */
    private int contentId;

    /**
     * Window height in pixels. onLayoutChange uses a third of it as the keyboard threshold, and
     * the article layout uses it to size the content area.
     */
    private int screenHeight;

    private String token;

    /**
     * URL of the last page that started loading, handed to the share dialog.
     */
    private String shareUrl;

    /**
     * Title from onReceivedTitle. When set, showShareDialog copies it into shareBean's title.
     */
    private String shareTitle;


    /**
     * Exposed to page scripts as the "android" object. sendInfo copies the image URLs into an
     * ArrayList because the Bundle needs one, then opens the gallery at the given index.
     */
    NewGallerys jsCallJavaMethod = new NewGallerys() {
        @JavascriptInterface
        @Override
        public void sendInfo(int index, String[] imgInfos) {
            Bundle bundle = new Bundle();
            ArrayList<String> imgpaths = new ArrayList<>();
            for (int i = 0; i < imgInfos.length; i++) {
                imgpaths.add(imgInfos[i]);
            }
            bundle.putStringArrayList("new_images_path", imgpaths);
            bundle.putInt("new_images_index", index);
            AppManager.getInstance().jumpActivity(ProjectActivity.this, NewsGalleryActivity.class, bundle);
        }
    };
    /**
     * True while the current page URL contains "album". It is passed to the share dialog.
     */
    private boolean isAlbum = false;

    @Override
    protected int initRootView() {
        return R.layout.activity_project;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        // Set here so onLayoutChange has a threshold even before any article page sets it again.
        screenHeight = ScreenUtils.getWindowHeight(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a login finished elsewhere is seen when the user
        // returns.
        login = SPUtils.getBooleanType(this, "user_login_status");
        token = SPUtils.getStringType(this,"user_login_token");
    }

    @Override
    protected void initData() {
        shareBean = (NewsListBean.BodyEntity.DataEntity) getIntent().getSerializableExtra("new_detail_share_bean");
        String url = getIntent().getStringExtra("new_detail_url");

        // Registered before loadUrl so the first page already has the object.
        newsWebview.addJavascriptInterface(jsCallJavaMethod, "android");
        newsWebview.loadUrl(url);
        //网页没有标题时,使用传入的链接标题
        newsWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // An empty page title falls back to the "new_link_title" extra. That extra may be
                // absent, which leaves shareTitle null, and sharing then keeps the bean's own
                // title.
                if (TextUtils.isEmpty(s)) {
                    shareTitle = getIntent().getStringExtra("new_link_title");
                } else {
                    shareTitle = s;
                }
            }
        });

        // onPageStarted runs for every navigation, including links followed inside the page, so
        // the id, share URL, album flag and layout are recomputed per page.
        newsWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String newsUrl, Bitmap bitmap) {
                super.onPageStarted(webView, newsUrl, bitmap);
                LoggerUtil.error("当前链接==");
                // Substring test over the whole URL, query included.
                if (newsUrl.contains("album")) {
                    isAlbum = true;
                }else {
                    isAlbum = false;
                }
                try {
                    // Host check is a substring match on the full URL.
                    if (newsUrl.contains(AppConfig.OFFICIAL_BASE_HOST) || newsUrl.contains(AppConfig.BASE_TEST_HOST) ) {
                        String[] split = newsUrl.split("/");
                        String fileName = split[split.length - 1];
                        // A trailing slash does not give an empty last element, because
                        // String.split drops trailing empty strings. So ".../a/" yields "a", which
                        // does not match.
                        newContentId = fileName.matches("\\d+\\..*") ? fileName.substring(0, fileName.indexOf(".")) : "";
                    } else {
                        //外链使用传入新闻的contentid
                        newContentId = shareBean.getContentId() + "";
                    }
                    shareUrl = newsUrl;
                    // Runs inside the try, so a NumberFormatException from an over-long digit run,
                    // or any other exception, is printed. The layout then stays as the previous
                    // page left it.
                    modelControllerView(newsUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Checks for "subject/detail" first, so a subject page on the app's own host still gets the
     * subject layout. Other own-host pages get the article layout, and everything else gets the
     * external-link layout.
     */
    private void modelControllerView(String newsUrl) {
        if (newsUrl.contains("subject/detail")) {//专题详情
            tvTitle.setText("专题详情");
            tvLookComment.setVisibility(View.GONE);
            ivMessageDetailShare.setVisibility(View.VISIBLE);
            ivMessageDetailCollect.setVisibility(View.VISIBLE);

            rlFunction.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the icon's space, so the toolbar does not shift.
            if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SHARE)) {
                ivMessageDetailShare.setVisibility(View.INVISIBLE);
            } else {
                ivMessageDetailShare.setVisibility(View.VISIBLE);
            }
            if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COLLECT)) {
                ivMessageDetailCollect.setVisibility(View.INVISIBLE);
            } else {
                // Starts the async status query before the box is shown. The box may briefly show
                // its old state until the reply sets it.
                showNewsCollectStatus(ivMessageDetailCollect, TextUtils.isEmpty(newContentId) ? shareBean.getContentId() : Integer.parseInt(newContentId));
                ivMessageDetailCollect.setVisibility(View.VISIBLE);
            }

        } else {
            if (newsUrl.contains(AppConfig.OFFICIAL_BASE_HOST) || newsUrl.contains(AppConfig.BASE_TEST_HOST)) {
                tvTitle.setText("文章详情");
                ivMessageDetailShare.setVisibility(View.GONE);
                ivMessageDetailCollect.setVisibility(View.GONE);
                rlFunction.setVisibility(View.VISIBLE);

                // Remeasured each time in case the window size changed since initViews.
                screenHeight = ScreenUtils.getWindowHeight(this);
                int statusBarHeight = ScreenUtils.getStatusBarHeight(this);

                ViewGroup.LayoutParams para1 = llProjectContent.getLayoutParams();
                // Fills the window minus the status bar, for example 1920 - 72 = 1848 px.
                para1.height = screenHeight - statusBarHeight;
                llProjectContent.setLayoutParams(para1);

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
                // With comments switched off, both comment entry points are hidden.
                if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COMMENT)) {
                    tvWriteComment.setVisibility(View.INVISIBLE);
                    tvLookComment.setVisibility(View.GONE);
                } else {
                    tvWriteComment.setVisibility(View.VISIBLE);
                    tvLookComment.setVisibility(View.VISIBLE);
                }


            } else {//外链详情
                tvTitle.setText("外链详情");
                rlFunction.setVisibility(View.GONE);
                tvLookComment.setVisibility(View.GONE);
                ivMessageDetailShare.setVisibility(View.VISIBLE);
                // External pages never show collect. Only share depends on the module switch.
                ivMessageDetailCollect.setVisibility(View.INVISIBLE);
                if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SHARE)) {
                    ivMessageDetailShare.setVisibility(View.INVISIBLE);
                } else {
                    ivMessageDetailShare.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void initListener() {

        ivMessageDetailShare.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivGoback.setOnClickListener(this);
        // The collect boxes get both a checked change listener and a click listener.
        // CompoundButton toggles, which fires onCheckedChanged, before it calls the click
        // listener, so onClick's flag reset runs after the request decision.
        ivCollect.setOnCheckedChangeListener(this);
        ivMessageDetailCollect.setOnCheckedChangeListener(this);
        ivCollect.setOnClickListener(this);
        ivMessageDetailCollect.setOnClickListener(this);
        tvLookComment.setOnClickListener(this);

        newsWebview.setDownloadListener(new X5WebviewDownLoadListener(this));

        tvWriteComment.setOnClickListener(this);
        tvCommentCancle.setOnClickListener(this);
        tvCommentSend.setOnClickListener(this);


        // Frame height changes are how keyboard opening and closing is detected in onLayoutChange.
        flProjectContent.addOnLayoutChangeListener(this);
        // Drives the enabled state of the send button.
        edEditComment.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                // Steps back through the web view's history before closing the activity.
                if(newsWebview.canGoBack()){
                    newsWebview.goBack();
                }else {
                    AppManager.getInstance().finishActivity(this);
                }
                break;
            case R.id.iv_share:
            case R.id.iv_message_detail_share:
                showShareDialog();
                break;
            case R.id.iv_message_detail_collect:
            case R.id.iv_collect:
                // When logged out, the check change has already been reverted by onCheckedChanged.
                // This dialog then offers login, with enough arguments to reopen this news item.
                if (!SPUtils.getBooleanType(this, "user_login_status")) {
                    LoginTipsDialogFragment loginTipsDialogFragment = new LoginTipsDialogFragment();
                    Bundle bundle = new Bundle();
                    // The URL is rebuilt from the bean's type and id, not from the page currently
                    // shown.
                    String newsUrl = NewHelpUtils.getNewsUrlByNewsType(this, shareBean.getNewType(), shareBean.getContentId(),token);
                    bundle.putString("new_detail_url", newsUrl);
                    bundle.putString("new_detail_title", shareBean.getTitle());
                    bundle.putSerializable("new_detail_share_bean",shareBean);
                    loginTipsDialogFragment.setArguments(bundle);
                    loginTipsDialogFragment.show(getSupportFragmentManager(), "loginTipDialogFragment");
                }
                // Marks a real user click, so later delete successes are toasted, and clears any
                // pending sync flag.
                collectCliclkChange = true;
                isNormalCollectState = false;

                break;
            case R.id.tv_look_comment:
                Bundle bundle = new Bundle();
                bundle.putSerializable("new_detail_share_bean", shareBean);

                // Same id resolution as elsewhere: the page's id if one was parsed, otherwise the
                // bean's id.
                if(TextUtils.isEmpty(newContentId)){
                    contentId = shareBean.getContentId();
                }else {
                    contentId = Integer.parseInt(newContentId);
                }
                bundle.putInt("new_contentid",contentId);
                AppManager.getInstance().jumpActivity(this, NewsCommentActivity.class, bundle);
                break;
            case R.id.tv_write_comment:
                // Uses the login state cached in onResume.
                if(login){
                    onFocusChange(true);
                }else {
                    LoginTipsDialogFragment loginTipsDialogFragment = new LoginTipsDialogFragment();
                    bundle = new Bundle();
                    String newsUrl = NewHelpUtils.getNewsUrlByNewsType(this, shareBean.getNewType(), shareBean.getContentId(),token);
                    bundle.putString("new_detail_url", newsUrl);
                    bundle.putString("new_detail_title", shareBean.getTitle());
                    bundle.putSerializable("new_detail_share_bean",shareBean);
                    loginTipsDialogFragment.setArguments(bundle);
                    loginTipsDialogFragment.show(getSupportFragmentManager(), "loginTipDialogFragment");
                }
                break;
            case R.id.tv_comment_cancle:
                onFocusChange(false);
                break;

            case R.id.tv_comment_send:
                sendComment();
                break;


        }
    }

    /**
     * Whitespace-only text is not empty for TextUtils.isEmpty, so it is sent.
     */
    private void sendComment() {
        String comment = edEditComment.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if(TextUtils.isEmpty(newContentId)){
                contentId = shareBean.getContentId();
            }else {
                contentId = Integer.parseInt(newContentId);
            }
            // Sends token, resolved content id, text and client channel id. Only onNext is handled
            // here.
            RetrofitManager.createService(NewApiService.class)
                    .postNewComment(token, contentId, comment, AppConfig.APP_CLIENT_CHANNELID)
                    .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse newsComment) {
                            // A status of "0000" is treated as success.
                            if(newsComment.getStatus().equals("0000")){
                                Toast.makeText(ProjectActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(ProjectActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                            }
                        // Closes the panel and clears the text on success and on a non-success
                        // status alike.
                        onFocusChange(false);
                            }
                    });
        }
    }

    private void showShareDialog() {
        //提前申请写入权限
        RxPermission.writeExternalSDCard(this);
        //分享dialogfragment,用来判断当前是外链新闻还是当前内部新闻
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        // Overwrites the title inside the shared bean, so later login dialogs built from it carry
        // the page title too.
        if (!TextUtils.isEmpty(shareTitle)) {
            shareBean.setTitle(shareTitle);
        }
        Bundle shareBundle = new Bundle();
        shareBundle.putBoolean("new_detail_is_album", isAlbum);
        shareBundle.putSerializable("new_detail_share_bean", shareBean);
        // The external-link flag is derived from the toolbar text, which modelControllerView sets
        // only in its external branch.
        if (tvTitle.getText().toString().equals("外链详情")) {//外链新闻
            shareBundle.putBoolean("out_link_news", true);
        } else {
            shareBundle.putBoolean("out_link_news", false);
        }
        // Without a started page the URL is simply omitted from the arguments.
        if (!TextUtils.isEmpty(shareUrl)) {
            shareBundle.putString("new_detail_share_url", shareUrl);
        }

        shareDialogFragment.setArguments(shareBundle);
        shareDialogFragment.show(getSupportFragmentManager(), "shareDialogFragment");
    }

    /**
     * 添加收藏
     */
    private void addNewsCollection(int contentId) {
        // Fire and forget. The result only produces a toast and does not touch the check box.
        RetrofitManager.createService(NewApiService.class)
                .addCollection(token, contentId)
                .compose(TransformUtils.<CollectionBeen>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                            if(collectionBeen.getStatus().equals("0000")){
                                Toast.makeText(ProjectActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(ProjectActivity.this, "添加收藏失败",Toast.LENGTH_SHORT).show();
                            }
                    }
                });
    }

    /**
     * 删除收藏
     */
    private void deleteCollection(int contentId) {
        RetrofitManager.createService(NewApiService.class)
                .deleteCollect(token, contentId)
                .compose(TransformUtils.<DeleteCollection>defaultSchedulers())
                .subscribe(new SimpleSubscriber<DeleteCollection>() {
                    @Override
                    public void onNext(DeleteCollection deleteCollection) {
                        // Success is toasted only after a user click on a collect box. A failure
                        // is always toasted.
                        if(deleteCollection.getStatus().equals("0000")){
                            if(collectCliclkChange){
                                Toast.makeText(ProjectActivity.this,"取消收藏成功",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(ProjectActivity.this,"取消收藏失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 处理复用收藏按钮
     * 单击事件
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both cases run the same logic on their own box. An add or delete request is sent only
        // for changes that did not come from a server sync, and the flag is always cleared
        // afterwards.
        switch (buttonView.getId()) {
            case R.id.iv_collect:
                // Reads the preference directly instead of the cached login flag.
                if (SPUtils.getBooleanType(this, "user_login_status")) {
                    if (TextUtils.isEmpty(newContentId)) {
                        contentId = shareBean.getContentId();
                    } else {
                        contentId = Integer.parseInt(newContentId);
                    }
                    Log.e("WEI","isNormalCollectState2==="+isNormalCollectState);
                    // Example: the server says collected while the box is unchecked.
                    // showNewsCollectStatus sets the flag true, then setChecked(true) lands here,
                    // skips addNewsCollection and resets the flag.
                    if (!isNormalCollectState) {
                        if (isChecked) {
                            addNewsCollection(contentId);
                        } else {
                            deleteCollection(contentId);
                        }
                    }
                    isNormalCollectState = false;
                } else {
                    // Reverts the box for logged-out users. Coming from checked, this re-enters
                    // with isChecked false, takes this branch again and then stops, since the
                    // state no longer changes.
                    ivCollect.setChecked(false);
                }

                break;

            case R.id.iv_message_detail_collect:
                if (SPUtils.getBooleanType(this, "user_login_status")) {
                    if (TextUtils.isEmpty(newContentId)) {
                        contentId = shareBean.getContentId();
                    } else {
                        contentId = Integer.parseInt(newContentId);
                    }
                    Log.e("WEI","isNormalCollectState1==="+isNormalCollectState);
                    if (!isNormalCollectState) {
                        if (isChecked) {
                            addNewsCollection(contentId);
                        } else {
                            deleteCollection(contentId);
                        }
                    }
                    isNormalCollectState = false;
                } else {
                    ivMessageDetailCollect.setChecked(false);
                }

                break;
        }
    }

    /**
     * 判断新闻是否被收藏
     * 用于复用button
     * body 1代表已收藏,0代表未收藏
     */
    private void showNewsCollectStatus(final CheckBox collectView, int contentId) {
        // Body 1 means collected and 0 means not collected. Other bodies and non-"0000" statuses
        // leave the box as is.
        RetrofitManager.createService(NewApiService.class)
                .showCollectStatus(token, contentId)
                .compose(TransformUtils.<CollectionBeen>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        if (collectionBeen.getStatus().equals("0000")) {
                            Log.e("WEI", "collectionBeen======" + collectionBeen.getBody());
                            if (collectionBeen.getBody() == 0) {
                                //设置isNormalCollectState为true,使其不触发收藏事件!
                                if(collectView.isChecked()){
                                    isNormalCollectState = true;
                                }else {
                                    isNormalCollectState = false;
                                }
                                collectView.setChecked(false);
                            } else if (collectionBeen.getBody() == 1) {
                                if(!collectView.isChecked()){
                                    isNormalCollectState = true;
                                }else {
                                    isNormalCollectState = false;
                                }
                                collectView.setChecked(true);
                            }
                        }
                    }
                });
    }

    /**
     * 处理输入框以及软键盘等
     */
    private void onFocusChange(final boolean hasFocus) {

        (new Handler()).postDelayed(new Runnable() {
            public void run() {

                InputMethodManager imm =
                        (InputMethodManager) edEditComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {

                    // Shows the panel before focusing, since a view that is not shown cannot take
                    // focus.
                    llComment.setVisibility(View.VISIBLE);
                    //edit获取焦点
                    edEditComment.requestFocus();
                    tvCommentSend.requestFocus();
                    tvCommentCancle.requestFocus();
                    //popupInputMethodWindow
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                } else {
                    //隐藏输入框以及发送按钮等!
                    imm.hideSoftInputFromWindow(edEditComment.getWindowToken(), 0);
                    llComment.setVisibility(View.GONE);
                    edEditComment.clearFocus();
                    // Clearing the text also disables the send button through onTextChanged.
                    edEditComment.setText("");
                }

            }
        }, 100L);
    }

    /**
     * 点击输入框以外的区域,关闭软件盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can close the panel. The event is then dispatched normally, so the
        // tapped view still gets it.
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
     * Returns true only when the focused view is an EditText and the touch lies outside an
     * enlarged box around it. The box spans 50 px left and above, 70 px right and 250 px below the
     * view.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // Example: an EditText at (100,1500) sized 800x100 gives left 50, top 1450, right 970,
            // bottom 1850. A touch at (500,1600) keeps the input, while one at (500,1000) hides
            // it.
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

    /**
     * 键盘弹起与隐藏监听
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms skip the first layout pass. Example: with screenHeight 1920 the threshold
        // is 640, so a bottom drop from 1848 to 1000 (848) counts as the keyboard opening.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > (screenHeight / 3)) {
            llComment.setVisibility(View.VISIBLE);
            Log.e("TAG", "监听到软件盘弹起");
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > (screenHeight / 3)) {
            llComment.setVisibility(View.GONE);
            Log.e("TAG", "监听到软件盘关闭");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Send is enabled only for non-empty text, with grey text when disabled and the theme
        // colour when enabled.
        if (TextUtils.isEmpty(s)) {
            tvCommentSend.setEnabled(false);
            tvCommentSend.setTextColor(ResourceUtils.getColor(this, R.color.p_153_153_153));
        } else {
            tvCommentSend.setEnabled(true);
            tvCommentSend.setTextColor(ResourceUtils.getColor(this, R.color.appthemecolor));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * 当点击完返回收起键盘
     */
    @Override
    public void onBackPressed() {
        // The first back press only closes an open comment panel. A later press leaves through the
        // default handling.
        if (llComment.getVisibility() == View.VISIBLE) {
            llComment.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share library can complete its share flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share library's resources held for this activity.
        UMShareAPI.get(this).release();
    }
}
