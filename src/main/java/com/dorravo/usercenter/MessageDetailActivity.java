/*
 * Same web page screen as the protocol page, but with a message-detail title, loading the address
 * from the starting Intent's "new_detail_url" extra.
 */
package com.dorravo.usercenter;

import com.newnet.lssx.palmNews.R;

/**
 * 消息详情：与用户协议同样的网页界面，加载消息页面地址
 */
public class MessageDetailActivity extends ProtocolActivity {

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(R.string.activity_message_detail);
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("new_detail_url"));
    }
}
