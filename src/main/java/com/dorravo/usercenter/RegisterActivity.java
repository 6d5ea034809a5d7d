/*
 * Drives the phone-number sign-up screen: the user enters a mobile number, requests an SMS code,
 * types the code and a password, then submits. Clicks from the toolbar, the code button, the
 * submit button and the protocol link all arrive at onClick, which dispatches on the view id; the
 * checkbox listener only switches password visibility. Both network calls go through
 * RetrofitManager with TransformUtils.defaultSchedulers, and each treats a status of "0000" as
 * success. A successful registration posts an AutoLogin event carrying the entered number and
 * password on RxBus, then closes the screen.
 */
package com.dorravo.usercenter;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.Register;
import com.dorravo.bean.SmsAuthCode;
import com.dorravo.events.AutoLogin;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.EditTextUtils;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.utils.Validator;
import com.dorravo.utils.aescode.AESCoderUtils;
import com.dorravo.view.customview.CountDownTimerButton;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_register_mobile_code)
    EditText etRegisterMobileCode;
    @BindView(R.id.et_register_password)
    EditText etRegisterPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;

    /**
     * Countdown button that requests the SMS code; authenticaMessage starts it and onPause stops
     * it through cancle whenever the screen is paused.
     */
    @BindView(R.id.tb_register)
    CountDownTimerButton  tbRegister;
    @BindView(R.id.cb_register_passward_isshow)
    CheckBox cbRegisterPasswardIsshow;
    /**
     * Agreement checkbox; register will not submit until it is checked.
     */
    @BindView(R.id.cb_user_protocol)
    CheckBox cbRegister;
    @BindView(R.id.tv_register_protocol)
    TextView tvRegisterProtocol;

    @Override
    protected int initRootView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_register));
        tvBaseToolRight.setText(ResourceUtils.getString(this, R.string.action_login));
    }

    @Override
    protected void initViews() {
        // Masks the password from the start; onCheckedChanged switches between this and plain text
        // afterwards.
        etRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        EditTextUtils.forbidPassword(etRegisterPassword);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        tvBaseToolRight.setOnClickListener(this);
        tbRegister.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvRegisterProtocol.setOnClickListener(this);
        // Only the visibility checkbox gets a change listener; the agreement checkbox is read on
        // demand in register.
        cbRegisterPasswardIsshow.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the back arrow closes this screen, the right toolbar text opens
        // LoginActivity and the protocol link opens ProtocolActivity.
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;

            case R.id.tv_base_tool_right:
                AppManager.getInstance().jumpActivity(this, LoginActivity.class,null);
                break;
            case R.id.tb_register:
                // The parameter string is built before startCountDown, so if building it throws,
                // the countdown has not started; the exception is only printed.
                try {
                    authenticaMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.tv_register_protocol:
                AppManager.getInstance().jumpActivity(this, ProtocolActivity.class,null);
                break;
        }
    }

    /** * 发送短信验证码*/
    private void authenticaMessage()throws Exception {
        // Checks stop at the first failure: an empty number, then a number Validator.isMobile
        // rejects; only a number passing both triggers a request.
        String mobile = etRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("注册账号不能为空");
        } else if (!Validator.isMobile(mobile)) {
            ToastUtil.showToast("请输入正确的手机号码");
        } else {
            String params = AESCoderUtils.getSmsAuthAESCode(mobile, 1);
            // The countdown starts as soon as the request is issued, before any reply, so the
            // timer runs even if the server later reports an error.
            tbRegister.startCountDown();
            RetrofitManager.createService(UserApiService.class)
                    .sendAuthCode2(params)
                    .compose(TransformUtils.<SmsAuthCode>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<SmsAuthCode>() {
                        @Override
                        public void onNext(SmsAuthCode smsAuthCode) {
                            LoggerUtil.error("个人信息==" + smsAuthCode.toString());
                            // Any status other than "0000" shows the server's desc as a toast; on
                            // success nothing is shown.
                            if (!"0000".equals(smsAuthCode.getStatus())) {
                                Toast.makeText(RegisterActivity.this, smsAuthCode.getDesc().toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * * 检测提交注册数据*
     */
    private void register() {
        // All three fields are trimmed first, so surrounding spaces never count toward the checks.
        // Validation order is number, password, code, then agreement, and only the first failing
        // rule is reported; for example, an empty password with the box unchecked reports only the
        // password.
        String mobile = etRegisterPhone.getText().toString().trim();
        String pwd = etRegisterPassword.getText().toString().trim();
        String message = etRegisterMobileCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("注册账号不能为空");
        } else if (!Validator.isMobile(mobile)) {
            ToastUtil.showToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("注册密码不能为空");
        } else if (!Validator.isPassword(pwd)) {
            ToastUtil.showToast("请填写6-15位字母或数字");
        } else if (TextUtils.isEmpty(message)) {
            ToastUtil.showToast("手机验证码不能为空");
        } else  if (!cbRegister.isChecked()){
            Toast.makeText(this,"请你勾选同意协议", Toast.LENGTH_SHORT).show();
        }
        else{
            try {
                // If building the request parameters throws, the exception is printed and nothing
                // is sent.
                goRegister(mobile, pwd, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /** * 提交注册* @param mobile* @param password (!AES加密)*/

    private void goRegister(final String mobile,final String password,String message)throws Exception {
        String params = AESCoderUtils.getRegisterAESCode(mobile, password, message);
        RetrofitManager.createService(UserApiService.class)
                .register(params)
                .compose(TransformUtils.<Register>defaultSchedulers())
                .subscribe(new SimpleSubscriber<Register>(){
                    @Override
                    public void onNext(Register register) {
                        // On "0000" the entered number and the password exactly as typed (trimmed)
                        // are posted as an AutoLogin event before this screen finishes; any other
                        // status shows desc and keeps the screen open.
                        if (register.getStatus().equals("0000")){
                            Toast.makeText(RegisterActivity.this,"注册成功", Toast.LENGTH_SHORT).show();
                            RxBus.getDefault().post(new AutoLogin(mobile,password));
                            AppManager.getInstance().finishActivity(RegisterActivity.this);
                        }else{
                            Toast.makeText(RegisterActivity.this,""+register.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        tbRegister.cancle();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text via HideReturnsTransformationMethod; unchecked
        // masks it again.
        if (isChecked) {// 显示为普通文本
            etRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {//"显示为密码";
            etRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
