package com.dorravo.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.view.widget.webview.X5LoadWebview;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {
    private X5LoadWebview webView;

    @Override
    protected int initRootView() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initTitle() {
        ((TextView) findViewById(R.id.tv_base_tool_title)).setText(R.string.activity_message_detail);
    }

    @Override
    protected void initViews() {
        webView = (X5LoadWebview) findViewById(R.id.wv_message_detail);
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("new_detail_url"));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_base_tool_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
