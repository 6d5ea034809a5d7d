/*
 * Shows a web page in an X5 web view, with a back button and a share button over it; the page
 * address is read from the preference key "new_locale_out_link". The chrome client records load
 * progress, the page title and the current URL into fields. Sharing is enabled only once a page
 * reaches 75 percent, and the back button shows only when the current page differs from the first
 * history entry. Clicking share opens a share dialog with the last recorded URL. goback blanks the
 * page after saving its address, and reLoad loads the address saved by the latest goback call.
 */
package com.dorravo.scenecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.data.AppConfig;
import com.dorravo.http.rx.RxPermission;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.dialog.ShareDialogFragment;
import com.dorravo.view.widget.webview.X5LoadWebview;
import com.dorravo.view.widget.webview.X5WebviewDownLoadListener;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;

/**
 * com.dorravo.scenecenter.SceneFragment
 * 现场爆料
 */
public class SceneFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.wv_locale)
    X5LoadWebview webView;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;//返回
    @BindView(R.id.iv_share)
    ImageView ivShare;//分享相关
    /**
     * Set only by goback, so it stays null until goback has run at least once.
     */
    private String preUrl;
    /**
     * Last value from onProgressChanged, in the range 0 to 100.
     */
    private int progress;//进度条
    /**
     * Updated with the current page URL each time progress is 75 or more; showShareDialog leaves
     * it out of the bundle when empty.
     */
    String shareUrl;
    String shareTitle;//标题

    @Override
    protected int initRootView() {
        return R.layout.fragement_scene;
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void initView() {
        String url = SPUtils.getStringType(mActivity, "new_locale_out_link");
        webView.loadUrl(url);
        // The share button's visibility follows the share module switch checked through
        // MoudleControlUtils.
        if(!MoudleControlUtils.isNeedView(mActivity, AppConfig.MODEL_SHARE)){
            ivShare.setVisibility(View.GONE);
        }else{
            ivShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListener() {
        ivGoback.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        webView.setDownloadListener(new X5WebviewDownLoadListener(mActivity));
        webView.setWebChromeClient(new MyWebViewChromeClient());
    }

    class MyWebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            progress = newProgress;
            // Below 75 percent the share button is made unclickable, so a half-loaded page cannot
            // be shared. At 75 or more, history item 0 is compared with the current URL: after
            // following one link the history has two entries, item 0 differs from the current URL,
            // and the back button appears.
            if (newProgress >= 75) {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                WebHistoryItem itemAtIndex = mWebBackForwardList.getItemAtIndex(0);
                String url = itemAtIndex.getUrl();
                ivShare.setClickable(true);
                LoggerUtil.error("GXY", "第一个链接=" + url);
                LoggerUtil.error("GXY", "当前链接=" + webView.getUrl());
                shareUrl = webView.getUrl();
                // If either URL is empty, the back button keeps whatever visibility it already
                // had.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(webView.getUrl())) {
                    if (url.equals(webView.getUrl())) {
                        ivGoback.setVisibility(View.GONE);
                    } else {
                        ivGoback.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ivShare.setClickable(false);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            shareTitle = title;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                // Moves back only within web history; the button is hidden while the first page is
                // showing.
                webView.goBack();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
        }
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        //check permission
        RxPermission.writeExternalSDCard(mActivity);
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        Bundle shareBundle = new Bundle();
        // Marks the shared item as an external link with a fixed title; the URL key is added only
        // when a URL has been recorded.
        shareBundle.putBoolean("out_link_news", true);
        shareBundle.putBoolean("new_detail_is_album", false);
        shareBundle.putString("new_detail_title", "现场分享");
        if (!TextUtils.isEmpty(shareUrl)) {
            shareBundle.putString("new_detail_share_url", shareUrl);
        }
        shareDialogFragment.setArguments(shareBundle);
        shareDialogFragment.show(mActivity.getSupportFragmentManager(), "shareDialogFragment");
    }

    public void goback() {
        // Saves the current address before loading about:blank, so the page stops showing and
        // reLoad can return to it.
        preUrl = webView.getUrl();
        webView.loadUrl("about:blank");
    }

    public void reLoad() {
        webView.loadUrl(preUrl);
    }
}
