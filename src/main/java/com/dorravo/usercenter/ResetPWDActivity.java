/*
 * Serves two password flows on one screen, chosen by the boolean intent extra
 * "user_info_is_set_password" read in initViews. When it is true, the first field takes the old
 * password and the second the new one, and submit calls goReSetPassword. When it is false, the two
 * fields take a new password and its confirmation, and submit calls goSetPassword. The stored
 * login token and mobile are reloaded from SPUtils on each submit, and a "0000" reply replaces the
 * stored token with the one in the response body before the screen closes.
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
import com.dorravo.bean.ResetPWD;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.EditTextUtils;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.utils.Validator;
import com.dorravo.utils.aescode.AESCoderUtils;

/**
 * 修改密码
 */
public class ResetPWDActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.et_reset_new_pwd)
    EditText etResetNewPwd;
    @BindView(R.id.et_reset_again_pwd)
    EditText etResetAgainPwd;
    @BindView(R.id.btn_reset_pwd)
    Button btnResetPwd;
    @BindView(R.id.cb_reset_new_pwd)
    CheckBox cbResetNewPwd;
    @BindView(R.id.cb_reset_again_pwd)
    CheckBox cbResetAgainPwd;
    @BindView(R.id.tv_reset_new_pwd)
    TextView tvResetNewPwd;
    @BindView(R.id.tv_reset_again_pwd)
    TextView tvResetAgainPwd;

    /**
     * Mode flag copied from the intent extra. True means change mode, with old and new fields;
     * false means first-time setting, with a confirmation field.
     */
    private boolean isFirstSetPwd;

    /**
     * Token and mobile are refreshed from SPUtils each time reSetPassword runs, so they are
     * current when goReSetPassword or goSetPassword reads them.
     */
    private String token;
    private String mobile;


    @Override
    protected int initRootView() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_reset_pwd));
    }

    @Override
    protected void initViews() {
        EditTextUtils.forbidPassword(etResetNewPwd);
        EditTextUtils.forbidPassword(etResetAgainPwd);

        etResetNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etResetAgainPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // An intent without the extra opens the first-time set-password mode.
        isFirstSetPwd = getIntent().getBooleanExtra("user_info_is_set_password",false);
        initcontentView(isFirstSetPwd);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        btnResetPwd.setOnClickListener(this);
        cbResetNewPwd.setOnCheckedChangeListener(this);
        cbResetAgainPwd.setOnCheckedChangeListener(this);
    }


    /**根据模式设置标题与输入提示**/
    private void initcontentView(boolean isFirstSetPwd) {
        String title;
        if (isFirstSetPwd) {// 修改密码
            title = "修改密码";
            tvResetNewPwd.setText("输入旧密码");
            tvResetAgainPwd.setText("输入新密码");
            etResetNewPwd.setHint("请输入旧密码");
        } else {// 第一次设置密码
            title = "设置密码";
            tvResetNewPwd.setText("输入密码");
            tvResetAgainPwd.setText("确认密码");
            etResetNewPwd.setHint("请输入6-15位字符");
        }
        tvBaseToolTitle.setText(title);
    }

    /**
     * 重置密码
     */
    private void reSetPassword(boolean isFirstSetPwd) throws Exception {
        // Names follow change mode: etResetNewPwd is read as oldpwd and etResetAgainPwd as newpwd.
        // In set mode the first field is the entry and the second the confirmation, and
        // goSetPassword receives newpwd, the value from the second field.
        String oldpwd = etResetNewPwd.getText().toString().trim();
        String newpwd = etResetAgainPwd.getText().toString().trim();

        token = SPUtils.getStringType(this,"user_login_token");
        mobile=SPUtils.getStringType(this,"user_login_mobile");

        // Change mode rejects, in this order, an empty or invalid old password, an empty or
        // invalid new password, and a new password equal to the old one; two identical passwords
        // that pass the format checks stop at the equality rule.
        if (isFirstSetPwd) {// 修改密码
            if (TextUtils.isEmpty(oldpwd)) {
                ToastUtil.showToast("旧密码不能为空");
            } else if (!Validator.isPassword(oldpwd)) {
                ToastUtil.showToast("请填写6-15位字母或数字");
            } else if (TextUtils.isEmpty(newpwd)) {
                ToastUtil.showToast("新密码不能为空");
            } else if (!Validator.isPassword(newpwd)) {
                ToastUtil.showToast("请填写6-15位字母或数字");
            } else if (newpwd.equals(oldpwd)) {
                Toast.makeText(this,"新密码不能与原始密码相同",Toast.LENGTH_SHORT).show();
            } else {
                goReSetPassword(oldpwd, newpwd);
            }
        } else {// 第一次设置密码
            if (TextUtils.isEmpty(newpwd)) {
                ToastUtil.showToast("新密码不能为空");
            } else if (!Validator.isPassword(newpwd)) {
                ToastUtil.showToast("请填写6-15位字母或数字");
            } else if (TextUtils.isEmpty(oldpwd)) {
                ToastUtil.showToast("确认密码不能为空");
            } else if (!Validator.isPassword(oldpwd)) {
                ToastUtil.showToast("请填写6-15位字母或数字");
            } else if (!oldpwd.equals(newpwd)) {
                Toast.makeText(this,"两次输入密码不同",Toast.LENGTH_SHORT).show();
            } else {
                goSetPassword(newpwd);
            }

        }


    }

    /**
     * 重设密码
     *
     * @param oldPwd    旧密码
     * @param newPwd   新密码
     * @throws Exception
     */
    private void goReSetPassword(final String oldPwd, final String newPwd) throws Exception{
        // The parameter string combines the stored mobile and token with both passwords, relying
        // on reSetPassword having just loaded those fields.
        String params = AESCoderUtils.getAESPassword4(mobile, token, oldPwd, newPwd);
        RetrofitManager.createService(UserApiService.class)
                .resetPassword(params)
                .compose(TransformUtils.<ResetPWD>defaultSchedulers())
                .subscribe(new SimpleSubscriber<ResetPWD>() {
                    @Override
                    public void onNext(ResetPWD resetPWD) {
                        // On "0000" the token from the response body overwrites
                        // "user_login_token", so later reads of that key get the new token, and
                        // the activity closes; any other status keeps the screen open and shows
                        // desc.
                        if (resetPWD.getStatus().equals("0000")){
                            Toast.makeText(ResetPWDActivity.this,"修改密码成功",Toast.LENGTH_SHORT).show();
                            SPUtils.putStringType(ResetPWDActivity.this,"user_login_token",resetPWD.getBody().getToken());
                            AppManager.getInstance().finishActivity(ResetPWDActivity.this);
                        }else{
                            Toast.makeText(ResetPWDActivity.this,resetPWD.getDesc(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * 设置密码
     *
     *  @param newPwd  新密码
     * @throws Exception
     */
    private void goSetPassword(final String newPwd) throws Exception {
        // Unlike goReSetPassword, the mobile number is not part of this request; only the stored
        // token and the new password go in.
        String params = AESCoderUtils.getAESSetPassword(token, newPwd);
        RetrofitManager.createService(UserApiService.class)
                .setPassword(params)
                .compose(TransformUtils.<ResetPWD>defaultSchedulers())
                .subscribe(new SimpleSubscriber<ResetPWD>() {
                    @Override
                    public void onNext(ResetPWD resetPWD) {
                        if (resetPWD.getStatus().equals("0000")){
                            Toast.makeText(ResetPWDActivity.this,"设置密码成功",Toast.LENGTH_SHORT).show();
                            SPUtils.putStringType(ResetPWDActivity.this,"user_login_token",resetPWD.getBody().getToken());
                            AppManager.getInstance().finishActivity(ResetPWDActivity.this);
                        }else{
                            Toast.makeText(ResetPWDActivity.this,resetPWD.getDesc(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Exceptions from building the request parameters are printed, and the screen stays as it
        // is.
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.btn_reset_pwd:
                try {
                    reSetPassword(isFirstSetPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One listener serves both checkboxes, so it branches on the sender's id and changes only
        // that checkbox's own field.
        if (buttonView.getId() == R.id.cb_reset_new_pwd) {
            if (isChecked) {
                etResetNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etResetNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (buttonView.getId() == R.id.cb_reset_again_pwd) {
            if (isChecked) {// 显示为普通文本
                etResetAgainPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {//"显示为密码";
                etResetAgainPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

}
