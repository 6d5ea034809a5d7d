/*
 * Runs the account sign-in screen: phone-and-password login, plus WeChat and QQ login. Each
 * success writes the server's user data to shared preferences and then closes the screen. Password
 * login checks the fields in goLogin, encrypts them into one request parameter in gotoLogin and
 * posts it through Retrofit; an AutoLogin event on the RxBus reuses that same path. Third-party
 * login takes a uid and access token from the Umeng callback or the Tencent listener, stores them,
 * and passes a UserBeen to inputServer. The intent extras read in initTitle decide what happens
 * after success, such as opening a news detail page or posting an OutSideEvent to the screen that
 * asked for the login.
 */
package com.dorravo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.MainActivity;
import com.dorravo.PalmNewsApplication;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.bean.User;
import com.dorravo.data.AppConfig;
import com.dorravo.events.AutoLogin;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.test.OutSideEvent;
import com.dorravo.usercenter.bean.UserBeen;
import com.dorravo.usercenter.bean.UserInfo;
import com.dorravo.usercenter.qqlogin.Util;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.EditTextUtils;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.utils.Validator;
import com.dorravo.utils.aescode.AESCoderUtils;
import com.dorravo.view.widget.dialog.BindMobileDialogFragment;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for every tappable view and the change listener for the
 * show-password checkbox, so onClick and onCheckedChanged route all user input for this screen.
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;

    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.cb_login_passward_isshow)
    CheckBox cbLoginPasswardIsshow;
    @BindView(R.id.tv_login_forgetpwd)
    TextView tvLoginForgetpwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_login_quick_login)
    TextView tvLoginQuickLogin;
    @BindView(R.id.ln_qq_wx_login)
    LinearLayout lnQqWxLogin;
    @BindView(R.id.iv_wechat_login)
    ImageView ivWechatLogin;
    @BindView(R.id.iv_qq_login)
    ImageView ivQqLogin;
    /**
     * Defaults to 0 when the extra is absent; it is compared with AppConfig.PUSH_LOGIN_TYPE and
     * LOOK_NEWS_LOGIN_TYPE to pick the page opened after login.
     */
    private int loginWay;//登录完成之后需要跳转到什么页面
    private String newsTitle;//新闻标题
    private String pushUrl;//新闻详情地址
    /**
     * Null when the launching intent carries no bean, yet the push-login branches call its
     * getters, so a caller passing PUSH_LOGIN_TYPE must also pass this bean.
     */
    private NewsListBean.BodyEntity.DataEntity dataEntity;
    @Override
    protected int initRootView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(LoginActivity.this,R.string.activity_login));
        tvBaseToolRight.setText(ResourceUtils.getString(LoginActivity.this,R.string.action_new_account));
        // These extras are kept in fields because onClick forwards them unchanged to
        // QuickLoginActivity, and the success handlers use them to build the news detail jump.
        loginWay = getIntent().getIntExtra("login_after_jump_activity", 0);
        newsTitle = getIntent().getStringExtra("new_detail_title");
        pushUrl = getIntent().getStringExtra("new_detail_url");
        dataEntity = (NewsListBean.BodyEntity.DataEntity) getIntent().getSerializableExtra("new_detail_share_bean");
    }

    @Override
    protected void initViews() {
        //将密码隐藏
        etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        EditTextUtils.forbidPassword(etLoginPassword);
        //收到自动登录事件后 进行服务器重新登录
        mSubscriptions.add(RxBus.getDefault().toObservable(AutoLogin.class)
                .subscribe(new SimpleSubscriber<AutoLogin>() {
                    @Override
                    public void onNext(AutoLogin autoLogin) {
                        // The event's stored mobile and password go through the same gotoLogin
                        // call as a manual login, so a successful auto login writes the same
                        // preferences and also closes this screen.
                        UserInfo userInfo = autoLogin.getUserInfo();
                        try {
                            LoggerUtil.error("接收到登录消息了");
                            gotoLogin(userInfo.getMobile(), userInfo.getPassword());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    protected void initData() {
        // The QQ and WeChat button row is shown only when the module switch for third-party login
        // allows it; otherwise it is removed from the layout with GONE.
        if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_THIRD_LOGIN)){
            lnQqWxLogin.setVisibility(View.GONE);
        }else{
            lnQqWxLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        tvLoginQuickLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivBaseToolLeft.setOnClickListener(this);
        tvLoginForgetpwd.setOnClickListener(this);
        tvBaseToolRight.setOnClickListener(this);
        cbLoginPasswardIsshow.setOnCheckedChangeListener(this);
        ivWechatLogin.setOnClickListener(this);
        ivQqLogin.setOnClickListener(this);
    }

    /**
     * 进行登录
     */
    private void goLogin() {
        // Both inputs are trimmed, so a password typed with leading or trailing spaces is sent
        // without them.
        String phone = etLoginPhone.getText().toString().trim();
        String password = etLoginPassword.getText().toString().trim();
        // The first failing check wins and shows one toast. For example, an empty phone gives the
        // empty-account message, "12345" fails isMobile, and a valid phone with password "abc"
        // reaches the isPassword branch, whose toast states the 6–15 letters-or-digits rule.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("登录账号不能为空");
        } else if (!Validator.isMobile(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
        }else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("密码不能为空");
        } else if (!Validator.isPassword(password)) {
            ToastUtil.showToast("请填写6-15位字母或数字");
        } else {
            try {
                gotoLogin(phone,password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void gotoLogin(String mobile,String password) throws Exception {
        // Mobile and password are packed and encrypted into a single string; if this throws, the
        // exception reaches the caller before any network call is made.
        String params = AESCoderUtils.getLoginAESCode(mobile, password);
        RetrofitManager.createService(UserApiService.class)
                .userLogin(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        // Status "0000" is the only success case; any other status shows the
                        // server's desc and leaves every stored value untouched.
                        if (user.getStatus().equals("0000")) {
                            // These keys hold the signed-in session: flag, mobile, user id, token,
                            // avatar and user name, all taken from the response body.
                            SPUtils.putBooleanType(LoginActivity.this, "user_login_status", true);
                            SPUtils.putStringType(LoginActivity.this, "user_login_mobile", user.getBody().getMobile().toString());
                            SPUtils.putStringType(LoginActivity.this, "user_login_userid", user.getBody().getId());
                            SPUtils.putStringType(LoginActivity.this, "user_login_token", user.getBody().getToken());
                            SPUtils.putStringType(LoginActivity.this, "user_login_headimg", user.getBody().getHeadImg());
                            SPUtils.putStringType(LoginActivity.this, "user_login_user_name", user.getBody().getUserName());
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            // False marks the session as a password login, the opposite of the
                            // true written by both third-party callbacks.
                            SPUtils.putBooleanType(LoginActivity.this, "user_login_third_way_status", false);
                            MobclickAgent.onProfileSignIn(mobile);
                            // For a push login, the detail URL is rebuilt with the fresh token
                            // instead of reusing pushUrl, and the activity class is chosen from
                            // the news type.
                            if (loginWay == AppConfig.PUSH_LOGIN_TYPE) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("new_detail_share_bean", dataEntity);
                                bundle.putString("new_detail_title", newsTitle);
                                String newsUrl = NewHelpUtils.getNewsUrlByNewsType(LoginActivity.this, dataEntity.getNewType(), dataEntity.getContentId(), user.getBody().getToken());
                                bundle.putString("new_detail_url", newsUrl);
                                Class<? extends Activity> webviewByNewsType = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(), LoginActivity.this);
                                AppManager.getInstance().jumpActivity(LoginActivity.this, webviewByNewsType, bundle);
                            }
                            //表明其他页面想进入登录页面进行登录
                            Bundle bundle = getIntent().getExtras();
                            if (bundle != null) {
                                String out_side = bundle.getString("OUT_SIDE");
                                //进行发送事件
                                if ("out_side".equals(out_side)) {
                                    RxBus.getDefault().post(new OutSideEvent(true));
                                    getIntent().putExtra("OUT_SIDE","in_side");
                                }
                            }
                            // The login screen closes after every success, including after it has
                            // launched the news detail page.
                            AppManager.getInstance().finishActivity(LoginActivity.this);
                        } else {
                            Toast.makeText(LoginActivity.this, "登录失败" + user.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                goLogin();
                break;
            case R.id.tv_login_quick_login:
                // Quick login gets the same post-login extras. OUT_SIDE is set to "out_side"
                // whenever this activity had any extras at all, not only when its own OUT_SIDE was
                // set.
                Bundle bundle = new Bundle();
                bundle.putInt("login_after_jump_activity",loginWay);
                bundle.putString("new_detail_title",newsTitle);
                bundle.putString("new_detail_url",pushUrl);
                if (getIntent().getExtras()!=null){
                    bundle.putString("OUT_SIDE","out_side");
                }
                bundle.putSerializable("new_detail_share_bean",dataEntity);
                AppManager.getInstance().jumpActivity(this,QuickLoginActivity.class,bundle);
                break;
            case R.id.tv_login_forgetpwd:
                AppManager.getInstance().jumpActivity(LoginActivity.this, StepOneActivity.class, null);
                break;
            case R.id.iv_wechat_login:
                thirdPartyPathLogin("wechat_login");
                break;
            case R.id.iv_qq_login:
                thirdPartyPathLogin("qq_login");
                break;
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tv_base_tool_right:
                AppManager.getInstance().jumpActivity(LoginActivity.this, RegisterActivity.class, null);
                break;
            default:
                break;
        }
    }
    /**
     * WeChat goes through Umeng's getPlatformInfo with authListener, and QQ goes through the
     * application's Tencent instance with scope "all" and iUiListener. Any other string does
     * nothing, and both results return by way of onActivityResult.
     */
    private void thirdPartyPathLogin(String thirdLogin){
        switch (thirdLogin){
            case "wechat_login"://微信登录
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case "qq_login"://qq登录
                PalmNewsApplication.getInstance().mTencent.login(this, "all", iUiListener);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked swaps the password mask back in.
        if (isChecked) {
            //将文本变为可见
            etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
    /**
     * Sends the third-party identity (channel id, uid, open type, access token, expiry), encrypted
     * into one parameter, to the open-login endpoint. Success either finishes the login or asks
     * the user to bind a phone number.
     */
    private void inputServer(UserBeen userInfo){
        String params = null;
        try {
            params = AESCoderUtils.getAESOpenLogin(AppConfig.APP_CLIENT_CHANNELID, userInfo.getUid(),userInfo.getOpenType(),
                    userInfo.getAccessToken(),userInfo.getExpireIn());

        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.createService(UserApiService.class)
                .userOpenLogin(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        // Token and login status are written before the mobile check, so even an
                        // account with no bound phone counts as signed in while the bind dialog is
                        // open.
                        if (user.getStatus().equals("0000")) {
                            SPUtils.putStringType(LoginActivity.this, "user_login_token", user.getBody().getToken());
                            Log.e("WEIWEI","old==token received");
                            SPUtils.putBooleanType(LoginActivity.this, "user_login_status", true);
                            // A null mobile means the third-party account has no phone bound. The
                            // bind status is set to false and the dialog takes over, so this
                            // screen stays open until the dialog reports back.
                            if (user.getBody().getMobile() == null) {
                                SPUtils.putBooleanType(LoginActivity.this, "user_login_third_way_bind_mobile_status", false);
                                showBindMobileDialogFragment(userInfo, loginWay);
                            } else {
                                SPUtils.putBooleanType(LoginActivity.this, "user_login_status", true);
                                SPUtils.putStringType(LoginActivity.this, "user_login_mobile", user.getBody().getMobile().toString());
                                SPUtils.putStringType(LoginActivity.this, "user_login_userid", user.getBody().getId());
                                SPUtils.putStringType(LoginActivity.this, "user_login_token", user.getBody().getToken());
                                Log.e("WEIWEI","old==token received");
                                SPUtils.putStringType(LoginActivity.this, "user_login_headimg", user.getBody().getHeadImg());
                                SPUtils.putStringType(LoginActivity.this, "user_login_user_name", user.getBody().getUserName());
                                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                AppManager.getInstance().finishActivity(LoginActivity.this);
                                SPUtils.putBooleanType(LoginActivity.this, "user_login_third_way_bind_mobile_status", true);
                                SPUtils.putBooleanType(LoginActivity.this, "user_login_status", true);
                                // Same push-login jump as the password path, with the detail URL
                                // built from the token in this response.
                                if (loginWay == AppConfig.PUSH_LOGIN_TYPE){
                                        //推送进入的登录 跳转到对应的新闻详情
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putSerializable("new_detail_share_bean",dataEntity);
                                        bundle1.putString("new_detail_title",newsTitle);
                                        String newsUrl = NewHelpUtils.getNewsUrlByNewsType(LoginActivity.this,dataEntity.getNewType(),dataEntity.getContentId(),user.getBody().getToken());
                                        bundle1.putString("new_detail_url",newsUrl);
                                        Class<? extends Activity> webviewByNewsType = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(), LoginActivity.this);
                                       AppManager.getInstance().jumpActivity(LoginActivity.this,webviewByNewsType,bundle1);
                                }
                                // Same one-time OUT_SIDE handshake as in gotoLogin, so the caller
                                // learns of the third-party login once per intent.
                                Bundle bundle = getIntent().getExtras();
                                Log.e("WEI","outside==null");
                                if (bundle != null) {
                                    String out_side = bundle.getString("OUT_SIDE");
                                    Log.e("WEI","outside=="+out_side);

                                    //进行发送事件
                                    if ("out_side".equals(out_side)) {
                                        RxBus.getDefault().post(new OutSideEvent(true));
                                        getIntent().putExtra("OUT_SIDE","in_side");
                                    }
                                }
                                AppManager.getInstance().finishActivity(LoginActivity.this);
                            }
                        }
                    }
                    // Network or parse failures are logged and left to SimpleSubscriber; no toast
                    // is shown here.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("TAG","=========error+++++++"+e.getMessage());
                    }
                });
    }


    /**
     * 弹出绑定手机号的dialog
     */
    private void showBindMobileDialogFragment(UserBeen userInfo,int loginWay) {
        BindMobileDialogFragment mobileDialogFragment = new BindMobileDialogFragment();
        Bundle bindMobileBundle = new Bundle();
        bindMobileBundle.putSerializable("user_third_login_bean", userInfo);
        bindMobileBundle.putInt("user_third_login_way_bind_mobile", 1);
        mobileDialogFragment.setArguments(bindMobileBundle);
        mobileDialogFragment.setOnBindMobileListener(new BindMobileDialogFragment.BindMobileListener() {
            @Override
            public void onSkipBind() {//暂时先不绑定，直接跳到主页面
                AppManager.getInstance().jumpActivity(LoginActivity.this, MainActivity.class, null);
                AppManager.getInstance().finishActivity(LoginActivity.this);
            }
            @Override
            public void onBindSuccess() {//绑定手机号成功
                LoggerUtil.error("新闻社公司的根深蒂固");
                // 从推送或看新闻进入的登录，绑定成功之后跳转到新闻详情
                if(loginWay == AppConfig.PUSH_LOGIN_TYPE || loginWay == AppConfig.LOOK_NEWS_LOGIN_TYPE){
                    LoggerUtil.error("登录咋说公司的风格的是否该");
                    String token = SPUtils.getStringType(LoginActivity.this, "user_login_token");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("new_detail_share_bean", dataEntity);
                    bundle.putString("new_detail_title", newsTitle);
                    String newsUrl = NewHelpUtils.getNewsUrlByNewsType(LoginActivity.this, dataEntity.getNewType(), dataEntity.getContentId(), token);
                    bundle.putString("new_detail_url", newsUrl);
                    LoggerUtil.error("新闻类型="+dataEntity.getNewType());
                    Class<? extends Activity> webviewByNewsType = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(), LoginActivity.this);
                    LoggerUtil.error("绑定成功之后跳转到哪个页面="+webviewByNewsType);
                    AppManager.getInstance().jumpActivity(LoginActivity.this, webviewByNewsType, bundle);
                    AppManager.getInstance().finishActivity(LoginActivity.this);
                }else{
                    AppManager.getInstance().finishActivity(LoginActivity.this);
                }
            }
            @Override
            public void onCancle() {
                LoggerUtil.error("取消");
                AppManager.getInstance().jumpActivity(LoginActivity.this, MainActivity.class, null);
                AppManager.getInstance().finishActivity(LoginActivity.this);
            }
        });
        mobileDialogFragment.show(getSupportFragmentManager(), "bindMobileDialogFragment");
    }

    private SHARE_MEDIA openType;
    /**
     * umeng 第三方登录
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LoggerUtil.error("第三方登录开始了");
        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            if (data != null) {
                String temp = "";
                for (String key : data.keySet()) {
                    temp += (key + " : " + data.get(key) + "\n");
                }

                // The UserBeen is filled from the keys uid, name, iconurl, accessToken and
                // expires_in; a missing key leaves that field null.
                UserBeen userInfo = new UserBeen();
                userInfo.setUid(data.get("uid"));
                userInfo.setName(data.get("name"));
                userInfo.setIconurl(data.get("iconurl"));
                userInfo.setAccessToken(data.get("accessToken"));
                userInfo.setExpireIn(data.get("expires_in"));
                Log.e("TTT",userInfo.toString());
                LoggerUtil.error("第三方登录=="+data.get("uid"));
                SPUtils.putStringType(LoginActivity.this, "user_third_login_uid", data.get("uid"));
                SPUtils.putStringType(LoginActivity.this, "user_third_login_name", data.get("name"));
                SPUtils.putStringType(LoginActivity.this, "user_third_login_iconurl", data.get("iconurl"));
                SPUtils.putStringType(LoginActivity.this, "user_third_login_access_token", data.get("accessToken"));
                SPUtils.putStringType(LoginActivity.this, "user_third_login_expires_in", data.get("expires_in"));
                // A default nickname is stored, and the third-party flag is set to true so the
                // rest of the session reads as a third-party login.
                SPUtils.putStringType(LoginActivity.this, "user_login_user_name", "未设置昵称");
                SPUtils.putBooleanType(LoginActivity.this, "user_login_third_way_status", true);
                openType = platform;
                // The open type becomes "QQ" or "WX" by platform; any other platform leaves it
                // unset, and that value is what goes to the server and the stored preferences.
                if (platform == SHARE_MEDIA.QQ ) {
                    userInfo.setOpenType("QQ");
                }
                if (platform == SHARE_MEDIA.WEIXIN ){
                    userInfo.setOpenType("WX");
                }
                try {
                    SPUtils.putObjectType(LoginActivity.this, "user_login_third_bean",userInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The bean is put on this activity's own intent and returned with RESULT_OK, so a
                // caller that started the screen for a result gets the third-party user when it
                // finishes.
                Intent intent = getIntent();
                intent.putExtra("user_info",userInfo);
                setResult(RESULT_OK, intent);
                SPUtils.putStringType(LoginActivity.this, "user_third_login_open_type", userInfo.getOpenType());
                // The server login starts only after every local value is stored, so the bind
                // dialog and later screens can read them.
                inputServer(userInfo);
                MobclickAgent.onProfileSignIn(userInfo.getOpenType(), data.get("uid"));
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoggerUtil.error("第三方登录错误"+t.getMessage());
            Log.e("TTT",t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoggerUtil.error("第三方登录取消了");
            Log.e("TTT","quxiao");
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfig.isLoadHeadImage = true;
        UMShareAPI.get(this).release();
    }
    /**
     * Tencent login listener base. onComplete turns away a null response or an empty JSON object
     * with a failure dialog, and passes anything else to doComplete, which is empty here and
     * overridden by iUiListener.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            // The cast assumes the Tencent SDK always returns a JSONObject; any other type would
            // throw here.
            JSONObject jsonResponse = (JSONObject) response;
            Log.e("TTT",response.toString());
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            // Shows the SDK's error detail as a toast and closes any progress dialog that Util is
            // showing.
            Util.toastMessage(LoginActivity.this, "onError: " + e.errorDetail);
            Util.dismissDialog();
        }

        @Override
        public void onCancel() {
            Util.dismissDialog();
        }
    }
    /**
     * Turns a Tencent login result into a UserBeen fixed to open type "QQ", then follows the same
     * steps as authListener: store, set the activity result, call inputServer.
     */
    private IUiListener iUiListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject jsonObject) {
            if (jsonObject != null){
                UserBeen userInfo = new UserBeen();
                try {
                    // A missing openid or access_token throws JSONException, which skips
                    // everything after it, including the server login.
                    userInfo.setUid((String) jsonObject.get("openid"));
                    userInfo.setAccessToken((String) jsonObject.get("access_token"));
                    // expires_in is joined to an empty string rather than cast, since the SDK may
                    // deliver it as a number rather than a String.
                    userInfo.setExpireIn(""+jsonObject.get("expires_in"));
                    Log.e("TTT",userInfo.toString());
                    SPUtils.putStringType(LoginActivity.this, "user_third_login_uid", (String) jsonObject.get("openid"));
                    SPUtils.putStringType(LoginActivity.this, "user_third_login_access_token", (String) jsonObject.get("access_token"));
                    SPUtils.putStringType(LoginActivity.this, "user_third_login_expires_in",""+jsonObject.get("expires_in"));
                    SPUtils.putStringType(LoginActivity.this, "user_login_user_name", "未设置昵称");
                    SPUtils.putBooleanType(LoginActivity.this, "user_login_third_way_status", true);
                    userInfo.setOpenType("QQ");
                    // Writing the bean to preferences can throw IOException; the second catch
                    // handles it, and the server login is then skipped.
                    SPUtils.putObjectType(LoginActivity.this, "user_login_third_bean",userInfo);
                    Intent intent = getIntent();
                    intent.putExtra("user_info",userInfo);
                    setResult(RESULT_OK, intent);
                    SPUtils.putStringType(LoginActivity.this, "user_third_login_open_type", userInfo.getOpenType());
                   inputServer(userInfo);
                    MobclickAgent.onProfileSignIn(userInfo.getOpenType(), (String) jsonObject.get("uid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    };
}
