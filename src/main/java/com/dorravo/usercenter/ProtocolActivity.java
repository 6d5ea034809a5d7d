/*
 * Shows a web page inside the llWebview container below a toolbar with a back icon; subclasses
 * change only the title and the loaded address. The web view is built in code in initViews, which
 * initData depends on, and is detached and destroyed in onDestroy.
 */
package com.dorravo.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.data.AppConfig;
import com.dorravo.utils.AppManager;
import com.dorravo.view.widget.webview.X5LoadWebview;

/**
 * 用户协议
 */
public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.ll_webview)
    LinearLayout llWebview;
    /**
     * Not bound by id; null until initViews creates it, so initData and onDestroy rely on
     * initViews having run.
     */
    X5LoadWebview webView;

    @Override
    protected int initRootView() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(R.string.activity_protocol);
    }

    @Override
    protected void initViews() {
        webView = new X5LoadWebview(this);
        // MATCH_PARENT in both directions lets the page fill the container.
        llWebview.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        webView.loadUrl(AppConfig.OFFICIAL_BASE_HOST + "protocol.html");
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                // Finishing through AppManager also drops this page from its activity list.
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The view is taken out of the container before destroy() so the layout no longer
        // references a destroyed view.
        llWebview.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
