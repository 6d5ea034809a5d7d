/*
 * Middle screen of the forgot-password flow. It shows the phone number with its middle digits
 * masked, lets the user resend an SMS code, and checks the entered code with the server. The
 * number comes in under the "mobile_auth_code" extra. Once the code is accepted, the number is
 * passed on under the same key to StepThreeActivity. A CountDownTimerButton is started when the
 * screen is set up and again on each resend, and it is cancelled in onPause. All button clicks
 * land in onClick, which chooses the action by view id.
 */
package com.dorravo.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.AuthMobileCode;
import com.dorravo.bean.SmsAuthCode;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.utils.aescode.AESCoderUtils;
import com.dorravo.view.customview.CountDownTimerButton;

public class StepTwoActivity extends BaseActivity {


    @BindView(R.id.rb_step_one)
    RadioButton rbStepOne;
    @BindView(R.id.rb_step_two)
    RadioButton rbStepTwo;
    @BindView(R.id.rb_step_three)
    RadioButton rbStepThree;
    @BindView(R.id.tv_step_two_info)
    TextView tvStepTwoInfo;
    @BindView(R.id.et_step_two_phone_code)
    EditText etStepTwoPhoneCode;
    @BindView(R.id.tb_step_two)
    CountDownTimerButton tbStepTwo;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.btn_step_two_next)
    Button btnStepTwoNext;
    /**
     * Phone number from the launching intent, set in initViews and reused by both the resend and
     * the verify calls.
     */
    private String mobile;

    @Override
    protected int initRootView() {
        return R.layout.activity_step_two;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_forget_password));
    }

    @Override
    protected void initViews() {
        // Step indicator: the second step is checked, and the other two are unclickable.
        rbStepTwo.setChecked(true);
        rbStepOne.setChecked(false);
        rbStepOne.setClickable(false);
        rbStepThree.setChecked(false);
        rbStepThree.setClickable(false);

        mobile = getIntent().getStringExtra("mobile_auth_code");
        // With no number, only a toast is shown: the info text stays as laid out and the countdown
        // does not start.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("手机号码不能为空");
        }else {
            //自定义星号
            StringBuilder strb =new StringBuilder();
            // Characters at indices 3 to 6 become '*', so 13812345678 gives 138****5678. A number
            // shorter than 7 characters is masked only from index 3 to its end, so 12345 gives
            // 123**.
            for (int i = 0; i < mobile.length(); i++) {
                char c= mobile.charAt(i);
                if(i >= 3 && i <= 6) {
                    strb.append('*');
                }else {
                    strb.append(c);
                }
            }
            tvStepTwoInfo.setText("验证码已发送到"+strb + ",请查收短信");
            tbStepTwo.startCountDown();//开启倒计时
        }
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        tbStepTwo.setOnClickListener(this);
        btnStepTwoNext.setOnClickListener(this);
    }

    private void goNextStep() {
        final String authCode = etStepTwoPhoneCode.getText().toString().trim();
        // An empty code is rejected locally, so the verification request is only sent when there
        // is some input.
        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.showToast("验证码不能为空");
        } else {
            // Unlike the resend call, the number and code go out as two plain parameters rather
            // than one encoded string.
            RetrofitManager.createService(UserApiService.class).authMobileCode(mobile, authCode)
                    .compose(TransformUtils.<AuthMobileCode>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<AuthMobileCode>() {
                        @Override
                        public void onNext(AuthMobileCode authMobileCode) {
                            // On "0000" the number is forwarded and this screen is finished, so
                            // pressing back from step three does not return here. Any other status
                            // tells the user the code was wrong and to resend.
                            if (authMobileCode.getStatus().equals("0000")){
                                //跳转到下一步
                                Bundle bundle = new Bundle();
                                bundle.putString("mobile_auth_code", mobile);
                                AppManager.getInstance().jumpActivity(StepTwoActivity.this, StepThreeActivity.class, bundle );
                                AppManager.getInstance().finishActivity(StepTwoActivity.this);
                            }else {
                                Toast.makeText(StepTwoActivity.this, "验证码错误,请重新发送", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * 发送手机验证码
     */
    private void sendAuthenticaCode() {
        try {
            // Encoding runs first, so if it throws, the catch below skips both the countdown and
            // the request.
            String smsAuthAESCode = AESCoderUtils.getSmsAuthAESCode(mobile, 1);
            // The countdown starts before any reply arrives, so it keeps running even when sending
            // fails.
            tbStepTwo.startCountDown();//开启倒计时
            RetrofitManager.createService(UserApiService.class).sendAuthCode2(smsAuthAESCode)
                    .compose(TransformUtils.<SmsAuthCode>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<SmsAuthCode>() {
                        @Override
                        public void onNext(SmsAuthCode smsAuthCode) {
                            LoggerUtil.error("个人信息=="  + smsAuthCode.toString());
                            // Only failures are reported; a "0000" status shows nothing. Putting
                            // the constant first also tolerates a null status.
                            if (!"0000".equals(smsAuthCode.getStatus())) {
                                Toast.makeText(StepTwoActivity.this, smsAuthCode.getDesc().toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the countdown button itself triggers a resend.
            case R.id.tb_step_two:
                sendAuthenticaCode();
                break;
            case R.id.btn_step_two_next:
                goNextStep();
                break;
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            default:
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the running countdown when the screen leaves the foreground.
        tbStepTwo.cancle();//取消倒计时
    }
}
