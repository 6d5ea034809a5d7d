/*
 * First screen of a three-step flow: the user enters a phone number and the text of a picture
 * captcha, fetched from the server under a random uuid that the check must send back. goNextStep
 * validates the input locally and asks the server to verify the typed code against the current
 * uuid. On success it opens StepTwoActivity with the phone, closes this screen and requests an SMS
 * code. Tapping the image, or a "1011" failure status, replaces uuid and reloads the image, so the
 * uuid sent matches the latest image requested.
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

import com.bumptech.glide.Glide;
import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.PictureAuth;
import com.dorravo.bean.SmsAuthCode;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LeakManagerUtils;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.utils.Validator;
import com.dorravo.utils.aescode.AESCoderUtils;

import java.util.UUID;

public class StepOneActivity extends BaseActivity {

    @BindView(R.id.rb_step_one)
    RadioButton rbStepOne;
    @BindView(R.id.rb_step_two)
    RadioButton rbStepTwo;
    @BindView(R.id.rb_step_three)
    RadioButton rbStepThree;
    @BindView(R.id.et_step_one_phone)
    EditText etStepOnePhone;
    @BindView(R.id.et_step_one_phone_code)
    EditText etStepOnePhoneCode;
    @BindView(R.id.btn_step_one_next)
    Button btnStepNext;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.iv_step_img_auth)
    ImageView ivStepImgAuth;
    /**
     * Identifies the captcha image on the server; it is replaced on each reload and sent with the
     * typed code in authPictureCode.
     */
    private String uuid;

    @Override
    protected int initRootView() {
        return R.layout.activity_step_one;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_forget_password));
    }

    @Override
    protected void initViews() {
        // Only step one is marked; steps two and three are made unclickable so the user cannot
        // toggle the step indicator.
        rbStepOne.setChecked(true);
        rbStepTwo.setChecked(false);
        rbStepTwo.setClickable(false);
        rbStepThree.setChecked(false);
        rbStepThree.setClickable(false);
    }

    @Override
    protected void initData() {
        //通过UUID获取验证码
        uuid = UUID.randomUUID().toString();
        // skipMemoryCache(true) keeps Glide from reusing a bitmap held in memory, so a freshly
        // generated image is shown.
        Glide.with(this)
                .load(AppConfig.BASE_HOST + "party-api/m/imagecode?uuid=" + uuid).skipMemoryCache(true).into(ivStepImgAuth);
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        btnStepNext.setOnClickListener(this);
        ivStepImgAuth.setOnClickListener(this);
    }

    //手机号码下一步认证
    private void goNextStep() {
        final String phone = etStepOnePhone.getText().toString().trim();
        String authCode = etStepOnePhoneCode.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty phone, phone rejected by
        // Validator.isMobile, then empty captcha text. No request is made unless all three pass.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("手机账号不能为空");
            return;
        } else if (!Validator.isMobile(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        } else if (TextUtils.isEmpty(authCode)) {
            ToastUtil.showToast("验证码不能为空");
            return;
        }
        RetrofitManager.createService(UserApiService.class).authPictureCode(uuid, authCode)
                .compose(TransformUtils.<PictureAuth>defaultSchedulers())
                .subscribe(new SimpleSubscriber<PictureAuth>() {
                    @Override
                    public void onNext(PictureAuth pictureAuth) {
                        if (pictureAuth.getStatus().equals("0000")) {
                            Bundle bundle = new Bundle();
                            // The phone is carried to StepTwoActivity under the key
                            // mobile_auth_code.
                            bundle.putString("mobile_auth_code", phone);
                            AppManager.getInstance().jumpActivity(StepOneActivity.this, StepTwoActivity.class, bundle);
                            // This screen is finished before the SMS request starts. Its response
                            // is still handled in this callback, and only a non-"0000" status
                            // produces a toast with the server's description.
                            AppManager.getInstance().finishActivity(StepOneActivity.this);
                            //发送手机验证码
                            try {
                                // The phone is encoded by getSmsAuthAESCode with the argument 2
                                // before sending; any exception here is printed, and then no SMS
                                // request is made.
                                String smsAuthAESCode = AESCoderUtils.getSmsAuthAESCode(phone, 2);
                                RetrofitManager.createService(UserApiService.class).sendAuthCode2
                                (smsAuthAESCode)
                                        .compose(TransformUtils.<SmsAuthCode>defaultSchedulers())
                                        .subscribe(new SimpleSubscriber<SmsAuthCode>() {
                                            @Override
                                            public void onNext(SmsAuthCode smsAuthCode) {
                                                if (!"0000".equals(smsAuthCode.getStatus())) {
                                                    Toast.makeText(StepOneActivity.this, smsAuthCode.getDesc()
                                                            .toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Every failed check shows the server's description; only status
                            // "1011" also swaps in a fresh uuid and image, and other failures keep
                            // the current captcha.
                            Toast.makeText(StepOneActivity.this, pictureAuth.getDesc(), Toast.LENGTH_SHORT).show();
                            if (pictureAuth.getStatus().equals("1011")) {
                                uuid = UUID.randomUUID().toString();
                                Glide.with(StepOneActivity.this)
                                        .load(AppConfig.BASE_HOST + "party-api/m/imagecode?uuid=" + uuid)
                                        .skipMemoryCache(true).into(ivStepImgAuth);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_step_img_auth:
                // Manual refresh: a new uuid gives a new URL, and the toast appears before the
                // image has finished loading.
                uuid = UUID.randomUUID().toString();
                Toast.makeText(this, "刷新成功", Toast.LENGTH_SHORT).show();
                Glide.with(this)
                        .load(AppConfig.BASE_HOST + "party-api/m/imagecode?uuid=" + uuid)
                        .skipMemoryCache(true).into(ivStepImgAuth);
                break;
            case R.id.btn_step_one_next:
                goNextStep();
                break;
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy and passes this activity to
        // LeakManagerUtils.fixInputMethodManagerLeak.
        LeakManagerUtils.fixInputMethodManagerLeak(this);
    }
}
