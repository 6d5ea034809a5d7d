/*
 * Reuses the protocol page's web layout and back button, changing only the toolbar title and
 * loading the help page from the official host.
 */
package com.dorravo.usercenter;

import com.newnet.lssx.palmNews.R;
import com.dorravo.data.AppConfig;

/**
 * 帮助中心：与用户协议同样的网页界面
 */
public class HelpCenterActivity extends ProtocolActivity {

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(R.string.activity_help_center);
    }

    @Override
    protected void initData() {
        webView.loadUrl(AppConfig.OFFICIAL_BASE_HOST + "help.html");
    }
}
