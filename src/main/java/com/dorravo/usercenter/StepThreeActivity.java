/*
 * Final screen of the forgot-password flow. The user enters a new password, which is checked
 * locally, packed with the phone number into one encoded parameter and sent to the findPassword
 * service. The phone number arrives in the launching intent under the "mobile_auth_code" extra,
 * which StepTwoActivity puts there. StepThreeActivity_ViewBinding binds the layout's views onto
 * the annotated fields. Clicks and checkbox changes are routed back into this activity, which
 * serves as both listeners.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.FindPassword;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.EditTextUtils;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.utils.Validator;
import com.dorravo.utils.aescode.AESCoderUtils;

public class StepThreeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rb_step_two)
    RadioButton rbStepTwo;
    @BindView(R.id.rb_step_three)
    RadioButton rbStepThree;
    @BindView(R.id.et_step_three_new_pwd)
    EditText etStepThreeNewPwd;
    @BindView(R.id.cb_step_isshow_pwd)
    CheckBox cbStepIsshowPwd;
    @BindView(R.id.btn_step_complete)
    Button btnStepComplete;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.rb_step_one)
    RadioButton rbStepOne;
    /**
     * Phone number carried over from the previous step. It is null if the extra is missing, and
     * completeStep uses it without checking.
     */
    private String mobile;

    @Override
    protected int initRootView() {
        return R.layout.activity_step_three;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_forget_password));
    }

    @Override
    protected void initViews() {
        // Step indicator: only the third step is checked. The first two are made unclickable, so
        // tapping them cannot change which step is shown.
        rbStepThree.setChecked(true);
        rbStepOne.setChecked(false);
        rbStepOne.setClickable(false);
        rbStepTwo.setChecked(false);
        rbStepTwo.setClickable(false);

        // After this default, onCheckedChanged toggles between masked and plain text whenever the
        // show-password box changes.
        etStepThreeNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//默认是密码不显示
        EditTextUtils.forbidPassword(etStepThreeNewPwd);
    }

    @Override
    protected void initData() {
         mobile = getIntent().getStringExtra("mobile_auth_code");
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        btnStepComplete.setOnClickListener(this);
        cbStepIsshowPwd.setOnCheckedChangeListener(this);
    }


    /** 输入新密码,完成找回密码
     * @throws Exception
     */
    private void completeStep() throws Exception {
        // Trimming means leading or trailing spaces never reach validation or the server.
        // Emptiness is checked before format, so an empty field gets its own message rather than
        // the length/format one.
        String newPWD = etStepThreeNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPWD)) {
            ToastUtil.showToast("新密码不能为空");
        }else if (!Validator.isPassword(newPWD)) {
            ToastUtil.showToast("请填写6-15位字母或数字");
        } else {
            // Any exception from this encoding propagates out to onClick, where it is only
            // printed. In that case the user sees no toast and no request is sent.
            String params = AESCoderUtils.getFindPWDAESCode(mobile, newPWD, "");
            RetrofitManager.createService(UserApiService.class).findPassword(params)
                    .compose(TransformUtils.<FindPassword>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<FindPassword>() {
                        @Override
                        public void onNext(FindPassword findPassword) {
                            // Status "0000" means success: the login screen is opened and this
                            // screen is finished, so pressing back does not return here. Any other
                            // status shows the server's description and keeps the user on this
                            // screen to try again.
                            if (findPassword.getStatus().equals("0000")){
                                Toast.makeText(StepThreeActivity.this, "找回密码完成", Toast.LENGTH_SHORT).show();
                                AppManager.getInstance().jumpActivity(StepThreeActivity.this, LoginActivity.class, null);
                                AppManager.getInstance().finishActivity(StepThreeActivity.this);
                            }else {
                                Toast.makeText(StepThreeActivity.this, findPassword.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // completeStep declares Exception, so the call is wrapped here; a failure leaves the
            // screen unchanged.
            case R.id.btn_step_complete:
                try {
                    completeStep();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The toolbar back icon only finishes this screen, without sending anything.
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            default:
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked swaps the masking transformation
        // back in. The text itself is not changed.
        if (isChecked) {
            etStepThreeNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            etStepThreeNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
