/*
 * Builds the Tencent X5 counterpart of the platform WebView with the same settings. Both
 * constructors end in the two-argument one, so inflated and code-built views are configured alike.
 * The X5 settings, the X5 WebViewClient and the X5 chrome client are used, and a thin top progress
 * bar is added as a child and updated from the chrome client's progress callback.
 */
package com.dorravo.view.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

// X5内核WebView：开启JS、DOM存储，自适应屏幕，页面在本控件内跳转，顶部细进度条
public class X5LoadWebview extends WebView {

    private ProgressBar progressBar;

    public X5LoadWebview(Context context) {
        this(context, null);
    }

    public X5LoadWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        // A 3dp bar height in pixels, for example 3 * 3.0 = 9 pixels on a density-3.0 screen.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // FrameLayout params with no gravity place the bar at the top-left, spanning the full
        // width.
        addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        // An X5 WebViewClient keeps page navigation inside this view rather than opening another
        // app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Visible below 100 percent, hidden at 100, so the bar disappears once a page
                // finishes loading.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
