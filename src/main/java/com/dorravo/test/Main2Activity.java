/*
 * Reads news detail extras from the launching intent and rebuilds a third-party login user from
 * stored preferences. It then shows a dialog at once, asking the user to bind a mobile number. The
 * dialog listener decides where to go next: skipping or cancelling opens MainActivity. A
 * successful bind builds the news URL with the stored login token and opens the web page activity
 * that matches the news type. Each branch finishes this activity after its jump, so the screen
 * only passes the user between login and the next page.
 */
package com.dorravo.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.MainActivity;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.usercenter.bean.UserBeen;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.dialog.BindMobileDialogFragment;

public class Main2Activity extends BaseActivity {

    @BindView(R.id.activity_main2)
    RelativeLayout activityMain2;
    /**
     * Read from the extra "login_after_jump_activity", with 0 when the extra is absent.
     */
    private int loginWay;//登录渠道
    private  String token;//登录的Token
    private String newsTitle;
    /**
     * Deserialized from the intent; onBindSuccess reads its news type and content ID, so it must
     * be present for a successful bind to navigate.
     */
    private NewsListBean.BodyEntity.DataEntity dataEntity;
    private String pushUrl;

    @Override
    protected int initRootView() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initViews() {
        loginWay = getIntent().getIntExtra("login_after_jump_activity",0);
        newsTitle = getIntent().getStringExtra("new_detail_title");
        pushUrl = getIntent().getStringExtra("new_detail_url");
        dataEntity = (NewsListBean.BodyEntity.DataEntity) getIntent().getSerializableExtra("new_detail_share_bean");
    }

    @Override
    protected void initData() {
        // All four values come from preferences stored under the third-party login keys and are
        // copied into a fresh UserBeen for the dialog.
        String uid = SPUtils.getStringType(this, "user_third_login_uid");
        String openType = SPUtils.getStringType(this, "user_third_login_open_type");
        String accessToken = SPUtils.getStringType(this, "user_third_login_access_token");
        String expireIn = SPUtils.getStringType(this, "user_third_login_expires_in");
        UserBeen userInfo = new UserBeen();
        userInfo.setUid(uid);
        userInfo.setOpenType(openType);
        userInfo.setAccessToken(accessToken);
        userInfo.setExpireIn(expireIn);
        showBindMobileDialogFragment(userInfo);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 绑定手机号码
     */
    private void showBindMobileDialogFragment(UserBeen userInfo){
        BindMobileDialogFragment mobileDialogFragment = new BindMobileDialogFragment();
        Bundle bindMobileBundle = new Bundle();
        bindMobileBundle.putSerializable("user_third_login_bean",userInfo);
        // The dialog receives the rebuilt user bean and a fixed value of 1 under the bind-way key.
        bindMobileBundle.putInt("user_third_login_way_bind_mobile",1);
        mobileDialogFragment.setArguments(bindMobileBundle);
        mobileDialogFragment.setOnBindMobileListener(new BindMobileDialogFragment.BindMobileListener() {
            @Override
            public void onSkipBind() {
                //如果是跳过绑定直接跳转主页面
                AppManager.getInstance().jumpActivity(Main2Activity.this,MainActivity.class,null);
                AppManager.getInstance().finishActivity(Main2Activity.this);

            }

            @Override
            public void onBindSuccess() {
                // The token is read from preferences at the moment of success rather than kept
                // from earlier, so the most recently stored value goes into the URL.
                String token = SPUtils.getStringType(Main2Activity.this,"user_login_token");
                LoggerUtil.error("GXY","绑定成功===");
                Bundle bundle = new Bundle();
                bundle.putSerializable("new_detail_share_bean",dataEntity);
                bundle.putString("new_detail_title",newsTitle);
                // The same news type chooses both the URL builder and the target activity, so the
                // URL and the screen that shows it stay matched.
                String newsUrl = NewHelpUtils.getNewsUrlByNewsType(Main2Activity.this, dataEntity.getNewType(), dataEntity.getContentId(),token);
                bundle.putString("new_detail_url",newsUrl);//完整的url地址
                Class<? extends Activity> webviewByNewsType = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(), Main2Activity.this);
                LoggerUtil.error("GXY","跳转到哪个activity="+webviewByNewsType);
                AppManager.getInstance().jumpActivity(Main2Activity.this,webviewByNewsType,bundle);
                // Finishing after the jump keeps this screen off the back stack in every branch.
                AppManager.getInstance().finishActivity(Main2Activity.this);
            }

            @Override
            public void onCancle() {

                LoggerUtil.error("取消");
                AppManager.getInstance().jumpActivity(Main2Activity.this,MainActivity.class,null);
                AppManager.getInstance().finishActivity(Main2Activity.this);
            }
        });
        mobileDialogFragment.show(getSupportFragmentManager(),"bindMobileDialogFragment");
    }
}
