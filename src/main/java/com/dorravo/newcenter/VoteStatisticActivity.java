/*
 * Shows vote statistics for one content item in a web view that is created in code inside
 * ll_webview, reusing the activity_protocol layout with its title taken from a string resource.
 * The page address is built from the "new_contentid" extra, and the toolbar back icon finishes
 * through AppManager without stepping back in web history.
 */
package com.dorravo.newcenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.data.AppConfig;
import com.dorravo.utils.AppManager;
import com.dorravo.view.widget.webview.X5LoadWebview;

/**
 * 投票票数统计
 */
public class VoteStatisticActivity extends BaseActivity {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    @BindView(R.id.rl_base_tool)
    RelativeLayout rlBaseTool;
    @BindView(R.id.ll_webview)
    LinearLayout llWebview;
    private X5LoadWebview webView;

    @Override
    protected int initRootView() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(R.string.activity_vote_statistic);
    }

    @Override
    protected void initViews() {
        webView = new X5LoadWebview(this);
        // MATCH_PARENT on both axes makes the web view fill ll_webview.
        llWebview.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        //没有传投票id时为0
        int contentId = getIntent().getIntExtra("new_contentid", 0);
        webView.loadUrl(AppConfig.OFFICIAL_BASE_HOST + "vote/statistics/" + contentId + ".html");
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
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
        // Detached before destroy so the destroyed view is not left in the layout, and both happen
        // before super.onDestroy.
        llWebview.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
