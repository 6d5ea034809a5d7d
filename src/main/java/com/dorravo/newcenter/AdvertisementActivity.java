/*
 * Shows an advert page in a web view that is created in code and added to ll_advertise_content to
 * fill it, with the title and address taken from the "new_detail_title" and "new_detail_ad_url"
 * extras. The toolbar back icon steps back through web history before finishing through
 * AppManager, and onDestroy removes and then destroys the web view.
 */
package com.dorravo.newcenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.view.widget.webview.X5LoadWebview;

/**
 * 广告详情
 */
public class AdvertisementActivity extends BaseActivity {
    @BindView(R.id.ll_advertise_content)
    LinearLayout llAdvertiseContent;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    private X5LoadWebview webView;

    @Override
    protected int initRootView() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(getIntent().getStringExtra("new_detail_title"));
    }

    @Override
    protected void initViews() {
        webView = new X5LoadWebview(this);
        // The view exists only after this runs, so loadUrl in initData depends on initViews
        // running first.
        llAdvertiseContent.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        //加载广告链接
        webView.loadUrl(getIntent().getStringExtra("new_detail_ad_url"));
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                // Each tap goes back one history step; the activity finishes only when no history
                // is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    AppManager.getInstance().finishActivity(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removed from the container before destroy, and both happen before super.onDestroy.
        llAdvertiseContent.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
