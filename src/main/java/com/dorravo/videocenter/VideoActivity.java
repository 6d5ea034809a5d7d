/*
 * Hosts a video page inside an X5 WebView and adds a native bar for the comment list, comment
 * writing, sharing and collecting. The news item arrives in the launching Intent. Each time the
 * WebView starts a page, the URL is saved for sharing, and its last path segment may give a
 * content id that replaces the item's own id for later server calls. The collect checkbox is first
 * set from the server's collect status, then drives add or delete requests, and two flags tell
 * server-driven changes apart from taps. The comment panel opens and closes through a 100 ms
 * delayed focus change; Back, a touch away from the edit box, or a large change in the video
 * frame's bottom edge can also hide it.
 */
package com.dorravo.videocenter;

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
import android.view.inputmethod.InputMethodManager;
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
import com.dorravo.newcenter.NewsCommentActivity;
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
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class VideoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnLayoutChangeListener, TextWatcher {


    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    @BindView(R.id.rl_base_tool)
    RelativeLayout rlBaseTool;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.rl_function)
    LinearLayout rlFunction;

    //分享链接地址
    private String shareUrl;
    /**
     * Page title reported by the WebView; when non-empty it overwrites the share bean's title just
     * before the share dialog opens.
     */
    private String shareTitle;
    /**
     * Login token read from preferences on every onResume and sent with each collect, status and
     * comment request.
     */
    private String token;
    /**
     * Content id parsed from the last started page URL, or the empty string when that URL's last
     * segment is not digits followed by a dot; null before any page start, which TextUtils.isEmpty
     * treats like empty, so both mean the share bean's id is used.
     */
    private String newContentId;
    private WebView videoWebview;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;

    /**
     * Cached login flag, refreshed in onResume; only the write-comment tap reads it, while the
     * collect paths read preferences directly.
     */
    private boolean login;
    @BindView(R.id.tv_write_comment)
    TextView tvWriteComment;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_collect)
    CheckBox ivCollect;
    /**
     * News item passed by the launcher; it supplies the fallback content id, the title and type
     * used for login prompts, and the payload of the share dialog.
     */
    private NewsListBean.BodyEntity.DataEntity shareBean;

    /**
     * Id sent with a server call, recomputed from newContentId or the share bean right before each
     * use, so it follows the page loaded at that moment.
     */
    private int contentId;
    /**
     * True after a server status of 1 checks the box, so the change callback that follows skips
     * re-adding an item the server already holds and then clears it.
     */
    private boolean isNormalCollectState;
    /**
     * Set by the collect click listener. CompoundButton toggles, and so calls onCheckedChanged,
     * before it calls the click listener, so this stays true after a tap until the next checked
     * change resets it; the delete reply uses it to decide on its success toast.
     */
    private boolean collectCliclkChange = false;
    @BindView(R.id.ed_edit_comment)
    EditText edEditComment;
    @BindView(R.id.tv_comment_cancle)
    TextView tvCommentCancle;
    @BindView(R.id.tv_comment_send)
    TextView tvCommentSend;
    @BindView(R.id.ll_comment)
    NoTouchLinearLayout llComment;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Window height taken in initTitle, used to size the content area and as the keyboard
     * threshold in onLayoutChange.
     */
    private int screenHeight;
    /**
     * Becomes true once any started URL contains "album" and is not reset afterwards; it is passed
     * to the share dialog.
     */
    private boolean isAlbum = false;


    @Override
    protected int initRootView() {
        return R.layout.activity_video;
    }



    /**
     * Sets up the toolbar. The right button leads to the comment list only when the comment module
     * is enabled; otherwise that button and the write-comment entry are both hidden. The content
     * area is forced to the window height minus the status bar, e.g. 1920 - 72 = 1848 px, and the
     * share icon follows the share module switch.
     */
    @Override
    protected void initTitle() {
        PalmNewsApplication.initTencentX5();
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_video));
        if (MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COMMENT)) {
            tvBaseToolRight.setTextColor(ResourceUtils.getColor(this, R.color.p_255_255_255));
            int dp5 = DensityUtils.dip2px(5.0F);
            tvBaseToolRight.setPadding(dp5, dp5, dp5, dp5);
            tvBaseToolRight.setBackgroundColor(ResourceUtils.getColor(this, R.color.appthemecolor));
            tvBaseToolRight.setText(ResourceUtils.getString(this, R.string.lable_look_comment));
        } else {
            tvBaseToolRight.setVisibility(View.GONE);
            tvWriteComment.setVisibility(View.INVISIBLE);
        }

        screenHeight = ScreenUtils.getWindowHeight(this);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = llContent.getLayoutParams();
        layoutParams.height = screenHeight - statusBarHeight;

        // Re-applying the params is what makes the changed height take effect.
        llContent.setLayoutParams(layoutParams);

        if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SHARE)) {
            ivShare.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back first closes an open comment panel. Otherwise, if the page history has an earlier
     * entry, Back steps the WebView back instead of leaving. Other keys, or Back with no earlier
     * entry, go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (llComment.getVisibility() == View.VISIBLE && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onFocusChange(false);
            return true;
        } else {

            if (videoWebview.canGoBack() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {

                WebBackForwardList mWebBackForwardList = videoWebview.copyBackForwardList();

                // The history index must also be above zero before going back; at index 0 the key
                // falls through to the default handling.
                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    videoWebview.goBack();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            } else {

                return super.onKeyDown(keyCode, event);
            }
        }
    }

    /**
     * Re-reading token and login state on every resume lets a login finished on another screen
     * apply to later requests here without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        token = SPUtils.getStringType(this, "user_login_token");
        login = SPUtils.getBooleanType(this, "user_login_status");
    }

    /**
     * Stops any in-app video players, builds the WebView in code and adds it to llVideo, then
     * loads the URL from the Intent and installs the callbacks that track the title, URL and
     * content id.
     */
    @Override
    protected void initViews() {
        JCVideoPlayer.releaseAllVideos();

        Intent activityIntent = getIntent();
        String videoUrl = activityIntent.getStringExtra("new_detail_url");
        shareBean = (NewsListBean.BodyEntity.DataEntity) activityIntent.getSerializableExtra("new_detail_share_bean");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoWebview = new WebView(this);
        videoWebview.setLayoutParams(params);
        llVideo.addView(videoWebview);
        //设置视频页自适应大小
        videoWebview.getSettings().setLoadWithOverviewMode(true);
        //设置视频页缓存模式
        videoWebview.getSettings().setSaveFormData(true);
        videoWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置是否支持缩放
        videoWebview.getSettings().setSupportZoom(true);
        videoWebview.getSettings().setUseWideViewPort(true);
        videoWebview.getSettings().setBlockNetworkImage(false);
        videoWebview.getSettings().setJavaScriptEnabled(true);

        LoggerUtil.error("GXY", "视频URL=" + videoUrl);
        videoWebview.loadUrl(videoUrl);


        videoWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Keeps only the latest title; each newly reported title overwrites it.
                shareTitle = title;
            }
        });
        videoWebview.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for each page the WebView starts, so the share URL, the album flag and the
                // content id follow the newest page.
                super.onPageStarted(view, url, favicon);
                if (url.contains("album")) {
                    isAlbum = true;
                }
                shareUrl = url;
                // 内容ID取自URL最后一段中"."之前的部分；最后一段不是"数字.后缀"时没有内容ID，用传入新闻的contentId
                String[] split = url.split("/");
                // For .../v/12345.html the last segment is 12345.html, which matches, giving
                // "12345"; for .../album/list the segment "list" does not match, giving the empty
                // string.
                String lastSegment = split[split.length - 1];
                newContentId = lastSegment.matches("\\d+\\..*") ? lastSegment.substring(0, lastSegment.indexOf(".")) : "";
                LoggerUtil.error("最新的content=" + newContentId);
                // When collecting is enabled, the checkbox state is fetched again for each new
                // page, using the parsed id or else the share bean's id.
                if (MoudleControlUtils.isNeedView(VideoActivity.this, AppConfig.MODEL_COLLECT)) {
                    showCollectNewsStatus(TextUtils.isEmpty(newContentId) ? shareBean.getContentId() : Integer.parseInt(newContentId));
                } else {
                    ivCollect.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Applies the same fallback rule as the other call sites: the share bean's id unless a page
     * start has already produced a parsed id.
     */
    @Override
    protected void initData() {
        if (TextUtils.isEmpty(newContentId)) {
            contentId = shareBean.getContentId();
        } else {
            contentId = Integer.parseInt(newContentId);
        }

    }

    /**
     * Asks the server whether the item is collected. On status "0000", a body of 0 clears the flag
     * and unchecks the box, and 1 sets isNormalCollectState and checks it, so a change callback
     * caused by this only clears the flag. Other bodies or statuses leave the box unchanged.
     */
    private void showCollectNewsStatus(int contentId) {
        RetrofitManager.createService(NewApiService.class).showCollectStatus(token, contentId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        if (collectionBeen.getStatus().equals("0000")) {
                            if (collectionBeen.getBody() == 0) {
                                isNormalCollectState = false;
                                ivCollect.setChecked(false);
                            } else if (collectionBeen.getBody() == 1) {
                                isNormalCollectState = true;
                                ivCollect.setChecked(true);
                            }
                        }
                    }
                });

    }

    /**
     * The activity itself handles clicks, checkbox changes, layout changes of the video frame and
     * edits of the comment text; the collect box gets both a change listener and a click listener,
     * in the order described at collectCliclkChange.
     */
    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        tvBaseToolRight.setOnClickListener(this);
        tvWriteComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivCollect.setOnCheckedChangeListener(this);
        ivCollect.setOnClickListener(this);

        tvBaseToolRight.setOnClickListener(this);//评论列表列表入口
        tvWriteComment.setOnClickListener(this);//写评论
        tvCommentCancle.setOnClickListener(this);
        tvCommentSend.setOnClickListener(this);
        flVideo.addOnLayoutChangeListener(this);
        edEditComment.addTextChangedListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                // The toolbar back arrow walks the web history first and finishes the activity
                // only when there is nothing to go back to.
                if (videoWebview.canGoBack()) {
                    videoWebview.goBack();
                } else {
                    AppManager.getInstance().finishActivity(this);
                }
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.tv_write_comment:
                // Without a login, a login prompt opens with the detail URL, title and bean, all
                // built from the share bean rather than from the current page.
                if (!login) {
                    //登陆
                    LoginTipsDialogFragment loginTipsDialogFragment = new LoginTipsDialogFragment();
                    Bundle loginBundle = new Bundle();
                    String newsUrl = NewHelpUtils.getNewsUrlByNewsType(this,
                            shareBean.getNewType(), shareBean.getContentId(), token);
                    loginBundle.putString("new_detail_url", newsUrl);


                    loginBundle.putString("new_detail_title", shareBean.getTitle());
                    loginBundle.putSerializable("new_detail_share_bean", shareBean);

                    loginTipsDialogFragment.setArguments(loginBundle);
                    loginTipsDialogFragment.show(getSupportFragmentManager(), "loginTipDialogFragment");
                } else {
                    //写评论
                    onFocusChange(true);
                }

                break;
            case R.id.tv_base_tool_right://评论列表界面
                Bundle bundle = new Bundle();
                // The comment list gets the id of the current page when one was parsed, else the
                // share bean's id.
                if (TextUtils.isEmpty(newContentId)) {
                    contentId = shareBean.getContentId();
                } else {
                    contentId = Integer.parseInt(newContentId);
                }
                bundle.putInt("new_contentid", contentId);
                AppManager.getInstance().jumpActivity(this, NewsCommentActivity.class, bundle);
                break;
            case R.id.tv_comment_cancle://取消评论
                onFocusChange(false);
                break;
            case R.id.tv_comment_send://发送评论
                sendComment();
                break;

            case R.id.iv_collect:
                // Reads the login state from preferences; by the time this runs, onCheckedChanged
                // has already forced the box back to unchecked for a logged-out user.
                if (!SPUtils.getBooleanType(this, "user_login_status")) {
                    //登陆
                    LoginTipsDialogFragment loginTipsDialogFragment = new LoginTipsDialogFragment();
                    Bundle loginBundle = new Bundle();
                    String newsUrl = NewHelpUtils.getNewsUrlByNewsType(this,
                            shareBean.getNewType(), shareBean.getContentId(), token);
                    loginBundle.putString("new_detail_url", newsUrl);


                    loginBundle.putString("new_detail_title", shareBean.getTitle());
                    loginBundle.putSerializable("new_detail_share_bean", shareBean);
                    loginTipsDialogFragment.setArguments(loginBundle);
                    loginTipsDialogFragment.show(getSupportFragmentManager(), "loginTipDialogFragment");
                }
                // Set for logged-in and logged-out taps alike; the next checked change clears it.
                collectCliclkChange = true;
                break;

        }
    }

    /**
     * Empty text only shows a toast; the send button is also disabled then by onTextChanged.
     * Otherwise the comment is posted for the current content id with the app channel id. Whatever
     * status comes back, the reply closes the panel and clears the text through
     * onFocusChange(false).
     */
    private void sendComment() {
        String comment = edEditComment.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(VideoActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            //发送评论
            if (TextUtils.isEmpty(newContentId)) {
                contentId = shareBean.getContentId();
            } else {
                contentId = Integer.parseInt(newContentId);
            }
            RetrofitManager.createService(NewApiService.class).postNewComment(token, contentId, comment, AppConfig.APP_CLIENT_CHANNELID)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse newsComment) {

                            if (newsComment.getStatus().equals("0000")) {
                                Toast.makeText(VideoActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(VideoActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                            }
                            onFocusChange(false);
                        }
                    });

        }
    }

    /**
     * Requests storage write permission, then opens the share dialog with the bean, the album flag
     * and, when known, the URL of the last started page.
     */
    private void showShareDialog() {
        RxPermission.writeExternalSDCard(this);
        // The bean is changed in place, so later login prompts built from it also carry the page
        // title.
        if (!TextUtils.isEmpty(shareTitle))
            shareBean.setTitle(shareTitle);
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        Bundle shareBundle = new Bundle();
        shareBundle.putBoolean("new_detail_is_album", isAlbum);
        shareBundle.putSerializable("new_detail_share_bean", shareBean);
        if (!TextUtils.isEmpty(shareUrl))
            shareBundle.putString("new_detail_share_url", shareUrl);
        shareDialogFragment.setArguments(shareBundle);
        shareDialogFragment.show(getSupportFragmentManager(), "shareDialogFragment");
    }


    /**
     * Releases the share SDK, then tears down the WebView: it detaches it from its parent, blanks
     * and stops the page, clears both clients so no callback reaches this activity, destroys it
     * and drops the reference.
     */
    @Override
    protected void onDestroy() {
        UMShareAPI.get(this).release();
        super.onDestroy();
        if (videoWebview != null) {
            ViewGroup parent = (ViewGroup) videoWebview.getParent();
            if (parent != null) {
                parent.removeView(videoWebview);
            }
            videoWebview.removeAllViews();
            videoWebview.loadUrl("about:blank");//清空资源
            videoWebview.stopLoading();
            videoWebview.setWebChromeClient(null);
            videoWebview.setWebViewClient(null);
            videoWebview.destroy();
            videoWebview = null;
        }
    }


    /**
     * Runs for every checked change of the collect box, whether it comes from a tap, from
     * showCollectNewsStatus or from the reset below.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LoggerUtil.error("那种方式的切换" + collectCliclkChange);
        // A logged-out user cannot change the box: it is forced back to unchecked, and since
        // setChecked only notifies on a real change, the nested callback sees false and stops
        // here.
        if (!SPUtils.getBooleanType(this, "user_login_status")) {
            ivCollect.setChecked(false);
        } else {
            if (TextUtils.isEmpty(newContentId)) {
                contentId = shareBean.getContentId();
            } else {
                contentId = Integer.parseInt(newContentId);
            }

            // A change while the flag is false sends an add when checked and a delete when
            // unchecked; a change made by showCollectNewsStatus with the flag true sends nothing.
            // Both flags are cleared afterwards either way.
            if (!isNormalCollectState) {

                if (isChecked) {
                    addNewsCollection(contentId);
                } else {


                    //判断是否是通过点击事件进行的
                    LoggerUtil.error("是否是点击事件==" + collectCliclkChange);
                    deleteCollection(contentId);
                }

            }
            isNormalCollectState = false;
            collectCliclkChange = false;
        }
    }

    /**
     * Posts the collect request; status "0000" shows a success toast and any other status a
     * failure toast.
     */
    private void addNewsCollection(int contentId) {
        RetrofitManager.createService(NewApiService.class).addCollection(token, contentId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        if (collectionBeen.getStatus().equals("0000")) {
                            Toast.makeText(VideoActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VideoActivity.this, "添加收藏失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    /**
     * The success toast appears only when collectCliclkChange is true at reply time, so a delete
     * not started by a tap stays silent; a failure status always shows a toast.
     */
    private void deleteCollection(int contentId) {
        RetrofitManager.createService(NewApiService.class).deleteCollect(token, contentId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<DeleteCollection>() {
                    @Override
                    public void onNext(DeleteCollection deleteCollection) {
                        if (deleteCollection.getStatus().equals("0000")) {
                            if (collectCliclkChange)
                                Toast.makeText(VideoActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VideoActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }


    /**
     * 设置获取焦点或者关闭
     */
    private void onFocusChange(final boolean isFocus) {
        //开启延时后处理的逻辑方法
        new Handler().postDelayed(new Runnable() {
            // Both branches run 100 ms later on a Handler of the calling thread, so callers such
            // as onKeyDown return before the panel actually changes.
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) edEditComment.getContext().getSystemService(INPUT_METHOD_SERVICE);

                // Opening shows the panel, requests focus on the edit box, send and cancel in
                // turn, then toggles the soft keyboard, which opens it when hidden and closes it
                // when shown.
                if (isFocus) {
                    //Do something after 100ms
                    llComment.setVisibility(View.VISIBLE);
                    edEditComment.requestFocus();
                    tvCommentSend.requestFocus();
                    tvCommentCancle.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(edEditComment.getWindowToken(), 0); //强制隐藏键盘
                    // Closing also clears the text, which through onTextChanged disables the send
                    // button again.
                    llComment.setVisibility(View.GONE);
                    edEditComment.clearFocus();
                    edEditComment.setText("");
                }
            }
        }, 100);

    }

    /**
     * 触控隐藏是否关闭输入框
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, if the focused view is an EditText and the touch falls outside its
        // enlarged box, the panel closes, and the event still goes through the normal dispatch.
        // Other actions go straight to the window and, if it does not handle them, to
        // onTouchEvent.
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
     * Returns true only for an EditText touched outside its bounds widened by 50 px left and up,
     * 70 px right and 250 px down. An edit box at (100, 800) sized 400x60 gives left 50, top 750,
     * right 570, bottom 1110, so a touch at (300, 500) returns true. Edges count as outside; a
     * null view or any other view type returns false.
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
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * With a 1920 px window the threshold is 640: a bottom moving from 1800 to 1000 (800) shows
     * the panel, and from 1000 to 1800 hides it. A zero old or new bottom, such as the first
     * layout, is ignored, and so are changes of 640 or less.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {


        //比较的是(previous)底部的坐标和(current)底部的坐标

        //获取屏幕的高度

        //previous  底部的坐标  height

        //current height

        //height -height  大于   屏幕的高度1/3   、弹起

        //height - height 小于0   屏幕的高度的1/3 收起

        //监听到软件盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > screenHeight / 3)) {
            llComment.setVisibility(View.VISIBLE);
            Log.e("TAG", "监听到软件盘弹起");

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > screenHeight / 3)) {
            llComment.setVisibility(View.GONE);
            Log.e("TAG", "监听到软件盘关闭");
            //监听到软件盘关闭

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Send is enabled and shown in the theme colour only while the text is non-empty; empty text
     * greys it out.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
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
     * Runs the default back handling first, then hides the comment panel if it is still visible;
     * while the panel is shown, onKeyDown already intercepts Back before this is reached.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (llComment.getVisibility() == View.VISIBLE) {
            llComment.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards activity results to the share SDK so share flows started from this screen receive
     * their results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
