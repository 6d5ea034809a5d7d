/*
 * A fragment that holds one web view. When its view is set up, it loads the URL saved under the
 * key "new_locale_out_link".
 */
package com.dorravo.newcenter;

import android.os.Bundle;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.webview.X5LoadWebview;

public class SceneFragment extends BaseFragment {

    @BindView(R.id.wv_locale)
    X5LoadWebview webView;


    @Override
    protected int initRootView() {
        return R.layout.fragement_locale;
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected void initView() {
        // The link is read from saved preferences each time the view is set up and passed on as
        // stored.
        String url = SPUtils.getStringType(mActivity, "new_locale_out_link");
        webView.loadUrl(url);
    }


    @Override
    public void initData() {

    }

    @Override
    protected void initListener() {

    }
}
