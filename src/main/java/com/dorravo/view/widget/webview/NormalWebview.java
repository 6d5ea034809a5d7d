/*
 * A platform WebView set up entirely in its constructor. JavaScript and DOM storage are on, pages
 * are scaled to the screen width, and zoom is off. A plain WebViewClient keeps navigation inside
 * the view. A thin horizontal progress bar is added along the top edge, and the chrome client's
 * progress callback shows and fills it while a page loads.
 */
package com.dorravo.view.widget.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

// 系统WebView，设置同X5LoadWebview
public class NormalWebview extends WebView {

    private ProgressBar progressBar;

    public NormalWebview(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        // Three density-independent pixels converted to pixels; at density 2.0 this gives 3 * 2.0
        // = 6 pixels.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView is an AbsoluteLayout subclass, so the bar needs AbsoluteLayout params placing it
        // at x = 0, y = 0.
        addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        // Without a WebViewClient, link clicks would be handed to another app instead of loading
        // here.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible while progress is below 100 and hides at 100; the next
                // page load shows it again as progress starts low.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
