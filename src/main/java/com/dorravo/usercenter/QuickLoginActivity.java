/*
 * Logs a user in with a phone number and an SMS code. The code button checks the phone, encrypts
 * it with AESCoderUtils, starts the countdown and asks the server to send a code. The login button
 * checks the phone, the code and the agreement box, then calls quickLogin with the client channel
 * id. On success, the login status, mobile, token and head image go into SharedPreferences. After
 * that, a news page opens if the screen was launched for a push login, and an outside-launch flag
 * is posted on RxBus. Finally this screen and LoginActivity are closed. The intent extras read in
 * initViews are what the success handler relies on.
 */
package com.dorravo.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.bean.QuickLogin;
import com.dorravo.bean.SmsAuthCode;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.test.OutSideEvent;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.utils.Validator;
import com.dorravo.utils.aescode.AESCoderUtils;
import com.dorravo.view.customview.CountDownTimerButton;

/**
 * 快速登录
 */
public class QuickLoginActivity extends BaseActivity {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    @BindView(R.id.et_quick_login_phone)
    EditText etQuickLoginPhone;
    @BindView(R.id.et_quick_login_mobile_code)
    EditText etQuickLoginMobileCode;
    @BindView(R.id.tb_quick_login)
    CountDownTimerButton tbQuickLogin;
    @BindView(R.id.cb_user_protocol)
    CheckBox cbQuickLogin;
    @BindView(R.id.btn_quick_login)
    Button btnQuickLogin;
    @BindView(R.id.tv_register_protocol)
    TextView tvRegisterProtocol;

    /**
     * Read from "login_after_jump_activity", defaulting to 0. After login it is compared with
     * AppConfig.PUSH_LOGIN_TYPE to decide whether to open a news page.
     */
    private int loginWay;//登录方式
    private String newsTitle;
    private String pushUrl;
    /**
     * News item from the launcher. Its type and content id pick the page class and the URL opened
     * after a push-type login.
     */
    private NewsListBean.BodyEntity.DataEntity dataEntity;


    @Override
    protected int initRootView() {
        return R.layout.activity_quick_login;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this,R.string.activity_quick_login));
        tvBaseToolRight.setText(ResourceUtils.getString(this,R.string.action_new_account));
    }

    @Override
    protected void initViews() {
        // The extras are read once here. Without them, loginWay is 0 and the string and entity
        // fields are null.
        loginWay = getIntent().getIntExtra("login_after_jump_activity",0);
        newsTitle = getIntent().getStringExtra("new_detail_title");
        pushUrl = getIntent().getStringExtra("new_detail_url");
        dataEntity = (NewsListBean.BodyEntity.DataEntity) getIntent().getSerializableExtra("new_detail_share_bean");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        btnQuickLogin.setOnClickListener(this);
        // All five clicks go to the single onClick below.
        tbQuickLogin.setOnClickListener(this);
        tvRegisterProtocol.setOnClickListener(this);
        tvBaseToolRight.setOnClickListener(this);
    }





    private void goQuickLogin(){
        // Both inputs are trimmed, so input of only spaces counts as empty.
        String userPhone = etQuickLoginPhone.getText().toString().trim();
        String userMobileCode = etQuickLoginMobileCode.getText().toString().trim();
        // The checks run in order: empty phone, bad phone format, empty code, unchecked agreement.
        // The first failure shows its own toast and stops, so for example a valid phone and code
        // with the box unchecked only shows the agreement message.
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.showToast("手机号码不能为空");
            return;
        }
        if (!Validator.isMobile(userPhone)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(userMobileCode)) {
            ToastUtil.showToast("手机验证码不能为空");
            return;
        }
        if (!cbQuickLogin.isChecked()) {
            Toast.makeText(this, "请你勾选同意协议", Toast.LENGTH_SHORT).show();
            return;
        }
        requestQuickLogin(userPhone, userMobileCode);
    }

    /*发送验证码*/
    private void authenticaMessage(){
        // Sending a code needs only a valid phone; the agreement box is not checked here.
        String userPhone = etQuickLoginPhone.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.showToast("注册账号不能为空");
            return;
        }
        if (!Validator.isMobile(userPhone)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        try{
            // Encryption runs before the countdown. If it throws, the catch below prints the
            // trace, and neither the countdown nor the request starts.
            String encodeParams = AESCoderUtils.getSmsAuthAESCode(userPhone,0);
            // The countdown starts before the reply arrives, so the button keeps counting even if
            // the server rejects the request.
            tbQuickLogin.startCountDown();
            //请求接口发送验证码
            RetrofitManager.createService(UserApiService.class).sendAuthCode2(encodeParams)
                    .compose(TransformUtils.<SmsAuthCode>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<SmsAuthCode>() {
                        @Override
                        public void onNext(SmsAuthCode smsAuthCode) {
                            Log.e("TAG", smsAuthCode.toString());
                            // Comparing on the constant side tolerates a null status. Only a
                            // non-success status shows a toast; success is silent.
                            if(!"0000".equals(smsAuthCode.getStatus())){
                                Toast.makeText(QuickLoginActivity.this, smsAuthCode.getDesc().toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    private void requestQuickLogin(String userPhone, String userMobileCode){
        //访问网络
        RetrofitManager.createService(UserApiService.class).quickLogin(userPhone, userMobileCode, AppConfig.APP_CLIENT_CHANNELID )
                .compose(TransformUtils.<QuickLogin>defaultSchedulers())
                .subscribe(new SimpleSubscriber<QuickLogin>() {
                    @Override
                    public void onNext(QuickLogin quickLogin) {
                        // These four values are written only on success. The token stored under
                        // "user_login_token" is the one NickNameActivity sends when saving a
                        // nickname.
                        if (quickLogin.getStatus().equals("0000")) {
                            SPUtils.putBooleanType(QuickLoginActivity.this, "user_login_status", true);
                            SPUtils.putStringType(QuickLoginActivity.this, "user_login_mobile", quickLogin.getBody().getMobile());
                            //把token存入SharedPreferences
                            SPUtils.putStringType(QuickLoginActivity.this, "user_login_token", quickLogin.getBody().getToken());
                            SPUtils.putStringType(QuickLoginActivity.this, "user_login_headimg", quickLogin.getBody().getHeadImg());
                            Toast.makeText(QuickLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

                            // This branch needs dataEntity from the intent. The page URL is built
                            // from the item's type and content id plus the token just received.
                            if(loginWay == AppConfig.PUSH_LOGIN_TYPE){ //跳转url
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("new_detail_share_bean",dataEntity);
                                bundle.putString("new_detail_title", newsTitle);
                                String newsUrl = NewHelpUtils.getNewsUrlByNewsType(QuickLoginActivity.this,dataEntity.getNewType(),dataEntity.getContentId(),quickLogin.getBody().getToken());
                                bundle.putString("new_detail_url", newsUrl);
                                Class<? extends Activity> webviewByNewsType = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(),QuickLoginActivity.this);
                                AppManager.getInstance().jumpActivity(QuickLoginActivity.this, webviewByNewsType, bundle);
                            }
                            // getExtras returns null when the screen was started without extras,
                            // so the outside-launch flag is read only when extras exist.
                            Bundle bundle = getIntent().getExtras();
                            if (bundle != null) {
                                String outSide = bundle.getString("OUT_SIDE");
                                if("out_side".equals(outSide)){//外部
                                    RxBus.getDefault().post(new OutSideEvent(true));
                                    // Rewriting the flag on this intent means a later read of the
                                    // same intent no longer sees the outside value.
                                    getIntent().putExtra("OUT_SIDE","in_side");//重新设置成内部
                                }
                            }
                            AppManager.getInstance().finishActivity(QuickLoginActivity.this);
                            // Closing LoginActivity as well takes the user past both login
                            // screens.
                            AppManager.getInstance().finishActivity(LoginActivity.class);
                        } else {
                            // On failure nothing is stored and the screen stays open, showing the
                            // server's message.
                            Toast.makeText(QuickLoginActivity.this, quickLogin.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_quick_login://获取验证码
                authenticaMessage();
                break;
            case R.id.btn_quick_login://登录
                goQuickLogin();
                break;
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tv_base_tool_right:
                // The new-account action opens registration with no extras.
                AppManager.getInstance().jumpActivity(this, RegisterActivity.class, null);
                break;
            case R.id.tv_register_protocol:
                AppManager.getInstance().jumpActivity(this, ProtocolActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown whenever the screen leaves the foreground.
        tbQuickLogin.cancle();
    }
}
