/*
 * Shows a web page from the activity_life layout, taking its title and address from the
 * "life_detail_title" and "life_detail_url" extras. The toolbar back icon and the system back key
 * share onBackPressed, which walks back through web history before finishing through AppManager,
 * and onDestroy detaches and destroys the web view.
 */
package com.dorravo.lifecenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.view.widget.webview.X5LoadWebview;

/**
 * 生活服务详情
 */
public class LifeActivity extends BaseActivity {
    private X5LoadWebview webView;

    @Override
    protected int initRootView() {
        return R.layout.activity_life;
    }

    @Override
    protected void initTitle() {
        ((TextView) findViewById(R.id.tv_base_tool_title)).setText(getIntent().getStringExtra("life_detail_title"));
    }

    @Override
    protected void initViews() {
        webView = (X5LoadWebview) findViewById(R.id.wv_life);
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("life_detail_url"));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_base_tool_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                onBackPressed();
                break;
        }
    }

    //网页能回退先回退，否则关闭
    @Override
    public void onBackPressed() {
        // While history remains, each press pops only one page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            AppManager.getInstance().finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        // Runs after the view has been removed from its parent, so the destroyed web view is no
        // longer in the layout.
        webView.destroy();
        super.onDestroy();
    }
}
