/*
 * Shows the about-company screen: a title, the app version, a back icon that closes the screen and
 * a help-center entry that opens HelpCenterActivity. Both clickable views share this activity as
 * their listener, and onClick tells them apart by view id.
 */
package com.dorravo.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.data.AppInfo;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;

/**
 * 关于公司
 */
public class AboutCompanyActivity extends BaseActivity {


    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_company_version)
    TextView tvCompanyVersion;

    @Override
    protected int initRootView() {
        return R.layout.activity_about_company;
    }

    @Override
    protected void initTitle() {
        // Sets the title from a string resource; the version line below joins version name and
        // code with a dot, so name "1.2" and code 5 display as "当前版本：1.2.5".
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_company));
        //设置当前版本
        tvCompanyVersion.setText("当前版本：" + AppInfo.getAppVerName() + "." + AppInfo.getAppVerCode());
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        //设置返回键
        ivBaseToolLeft.setOnClickListener(this);
        // The help-center view is looked up directly rather than bound as a field, and it
        // registers the same click handler as the back icon.
        findViewById(R.id.tv_company_help_center).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        //关闭当前的activity
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tv_company_help_center:
                AppManager.getInstance().jumpActivity(this, HelpCenterActivity.class, null);
                break;
        }

    }
}
