/*
 * Shows what a scanned QR code held, read from the "qrcode_result" intent extra. An http or https
 * link is made visible and loaded in the web view, and any other text is shown in a text view with
 * a label in front. The back arrow in the toolbar finishes the activity through AppManager.
 * Downloads started in the web view are passed to an X5WebviewDownLoadListener.
 */
package com.dorravo.newcenter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.view.widget.webview.X5LoadWebview;
import com.dorravo.view.widget.webview.X5WebviewDownLoadListener;

/*
执行扫描显示结果
 */
public class QRCodeResultActivity extends BaseActivity {
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.rq_code_webView)
    X5LoadWebview rQCodeWebView;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_rq_code_result)
    TextView tvRqCodeResult;

    @Override
    protected int initRootView() {
        return R.layout.rq_code_result_activity;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_rq_code_result));
    }

    @Override
    protected void initViews() {
        String result = getIntent().getStringExtra("qrcode_result");
        if (isWebUrl(result)) {
            rQCodeWebView.setVisibility(View.VISIBLE);
            LoggerUtil.error("二维码解析结果=" + result);
            rQCodeWebView.loadUrl(result);
        } else {
            tvRqCodeResult.setVisibility(View.VISIBLE);
            tvRqCodeResult.setText("文本内容：" + result);
        }
    }

    private static boolean isWebUrl(String text) {
        String scheme = Uri.parse(text).getScheme();
        return scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity itself is the click listener, so the back arrow's clicks arrive in onClick
        // below.
        ivBaseToolLeft.setOnClickListener(this);
        rQCodeWebView.setDownloadListener(new X5WebviewDownLoadListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back-arrow id is handled; clicks from any other view fall through with no
            // effect.
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }
}
