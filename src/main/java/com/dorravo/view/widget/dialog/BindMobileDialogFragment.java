/*
 * A dialog that binds a phone number to an account signed in through a third party. onCreateDialog
 * reads the third-party credentials and routing flags from the arguments, builds an untitled,
 * centered, full-width dialog, binds its views and routes clicks to onClick. The code button
 * checks the number, starts the countdown and asks the server for an SMS code. The bind button
 * checks the inputs and the agreement box, then sends encrypted credentials. On status "0000" it
 * saves the new token and login flags, posts bus events and routes by login mode and host
 * activity. A listener learns of success, cancel or skip.
 */
package com.dorravo.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.newnet.lssx.palmNews.R;
import com.dorravo.bean.SmsAuthCode;
import com.dorravo.bean.User;
import com.dorravo.data.AppConfig;
import com.dorravo.events.BindSucceed;
import com.dorravo.events.DetailPager;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.test.OutSideBindSucceed;
import com.dorravo.test.OutsideActivity;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.usercenter.ProtocolActivity;
import com.dorravo.usercenter.bean.UserBeen;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.utils.Validator;
import com.dorravo.utils.aescode.AESCoderUtils;
import com.dorravo.view.customview.CountDownTimerButton;

public class BindMobileDialogFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.iv_bind_mobile_close)
    ImageView ivBindMobileClose;
    @BindView(R.id.et_bind_mobile_num)
    EditText etBindMobileNum;
    @BindView(R.id.et_bind_mobile_authcode)
    EditText etBindMobileAuthcode;

    @BindView(R.id.tb_bin_downtimebtn)
    CountDownTimerButton tbBinDowntimebtn;

    @BindView(R.id.cb_user_protocol)
    CheckBox cbUserProtocol;
    @BindView(R.id.btn_bind_mobile_bind)
    Button btnBindMobileBind;
    @BindView(R.id.tv_jumpbind)
    TextView tvJumpbind;
    @BindView(R.id.tv_register_protocol)
    TextView tvRegisterProtocol;

    /**
     * Optional; every use is null-checked, so with no listener the buttons only dismiss or route.
     */
    private BindMobileListener bindMobileListener;
    Unbinder unbinder;
    /**
     * Login mode from the arguments: 1 sends success to the listener, any other value routes by
     * the host activity.
     */
    private int thirdLoginInfoInt;

    private String uid;
    private String openType;
    private String accessToken;
    private String expireIn;
    Context mContext;
    /**
     * A non-empty value makes a successful bind outside LoginActivity post a DetailPager event.
     */
    private String goInDetail;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        Bundle bundle = getArguments();
        // The arguments must hold a UserBeen under this key, or the getUid call below throws.
        UserBeen beanData = (UserBeen) bundle.getSerializable("user_third_login_bean");
        thirdLoginInfoInt = bundle.getInt("user_third_login_way_bind_mobile");
        goInDetail = bundle.getString("push_bind_phone");
        uid = beanData.getUid();
        openType = beanData.getOpenType();
        accessToken = beanData.getAccessToken();
        expireIn = beanData.getExpireIn();
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_bind_mobile, null);

        dialog.setContentView(view);
        // Binding has to come after inflation and before setBindMobileListener, which uses the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);
        //当点击外面的时候
        dialog.setCanceledOnTouchOutside(false);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Full screen width, centered vertically.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        setBindMobileListener();
        return dialog;
    }

    /**
     * The protocol checkbox gets no listener; its state is only read when the user binds.
     */
    private void setBindMobileListener() {
        ivBindMobileClose.setOnClickListener(this);
        tbBinDowntimebtn.setOnClickListener(this);
        btnBindMobileBind.setOnClickListener(this);
        tvJumpbind.setOnClickListener(this);
        tvRegisterProtocol.setOnClickListener(this);
    }

    private Dialog dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_protocol:
                AppManager.getInstance().jumpActivity(getActivity(), ProtocolActivity.class, null);
                break;
            case R.id.tv_jumpbind:
                //跳过
                AppConfig.isLoadHeadImage = true;
                // Skipping sets isLoadHeadImage before notifying onSkipBind, then dismisses the
                // fragment.
                if (bindMobileListener != null) {
                    LoggerUtil.error("响应绑定手机号");
                    bindMobileListener.onSkipBind();
                }
                dismiss();
                break;
            case R.id.iv_bind_mobile_close:
                //取消 返回首页
                dialog.dismiss();
                // The close icon dismisses the Dialog object itself, then notifies onCancle.
                if (bindMobileListener != null) {
                    bindMobileListener.onCancle();
                }
                break;
            //获取验证码
            case R.id.tb_bin_downtimebtn:
                authenticaMessage();
                break;
            //绑定
            case R.id.btn_bind_mobile_bind:
                // isLoadHeadImage is set once bindMobile returns, before any server reply and even
                // if validation returned early.
                try {
                    bindMobile();
                    AppConfig.isLoadHeadImage = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void bindMobile4() {
    }

    /**
     * 获取验证码验证
     */
    private void authenticaMessage() {
        // The number is checked first for empty, then for format; each failure shows a toast and
        // returns before the countdown starts.
        String phone = etBindMobileNum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("手机号码不能为空");
            return;
        } else if (!Validator.isMobile(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }

        try {
            // The countdown starts before encryption and the request, so it runs even if either
            // throws into the catch below.
            tbBinDowntimebtn.startCountDown();
            String aesMobile = AESCoderUtils.getSmsAuthAESCode(phone, 3);
            RetrofitManager.createService(UserApiService.class).
                    sendAuthCode2(aesMobile)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<SmsAuthCode>() {

                        @Override
                        public void onNext(SmsAuthCode smsAuthCode) {
                            // Only a status other than "0000" shows the server's description;
                            // success shows nothing here.
                            if (!"0000".equals(smsAuthCode.getStatus())) {
                                Toast.makeText(getActivity(), smsAuthCode.getDesc().toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 完成绑定
     */
    private void bindMobile() {
        String phone = etBindMobileNum.getText().toString().trim();
        String authcode = etBindMobileAuthcode.getText().toString().trim();
        // Checks run in order (phone empty, phone format, code empty, agreement box), and the
        // first failure stops the bind.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("手机号码不能为空");
            return;
        } else if (!Validator.isMobile(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        } else if (TextUtils.isEmpty(authcode)) {
            ToastUtil.showToast("手机验证码不能为空");
            return;
        } else if (!cbUserProtocol.isChecked()) {
            Toast.makeText(mContext, "请你勾选同意协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored login token is sent with the channel id, phone, code and third-party
        // credentials as one encrypted value.
        String mToken = SPUtils.getStringType(mContext, "user_login_token");
        String aesBindMobile = null;

        try {
            aesBindMobile = AESCoderUtils.getAESBindMobile(AppConfig.APP_CLIENT_CHANNELID, mToken, phone, authcode, uid, openType, accessToken, expireIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.createService(UserApiService.class).
                userBindMobile(aesBindMobile)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        // On success the code field is cleared, the bind and login flags are set,
                        // the token from the response replaces the stored one, and two bind events
                        // are posted.
                        if (user.getStatus().equals("0000")) {
                            Toast.makeText(mContext, "绑定成功!", Toast.LENGTH_SHORT).show();
                            etBindMobileAuthcode.setText("");
                            SPUtils.putBooleanType(mContext, "user_login_third_way_bind_mobile_status", true);
                            SPUtils.putStringType(mContext, "user_login_token", user.getBody().getToken());
                            Log.e("BindDebug", "new token saved");
                            SPUtils.putBooleanType(mContext, "user_login_status", true);
                            RxBus.getDefault().post(new BindSucceed(true));
                            RxBus.getDefault().post(new OutSideBindSucceed(true));
                            LoggerUtil.error("BindTrace","绑定成功，token已更新");
                            // In mode 1 the listener gets onBindSuccess, and a LoginActivity host
                            // is finished only when a listener is set.
                            if (thirdLoginInfoInt == 1) {
                                if (bindMobileListener != null) {
                                    LoggerUtil.error("哈哈哈哈或");
                                    bindMobileListener.onBindSuccess();
                                    if (getActivity() instanceof LoginActivity) {
                                        AppManager.getInstance().finishActivity(getActivity());
                                    }
                                }
                            } else {
                                // In any other mode a LoginActivity host is finished; otherwise a
                                // non-empty goInDetail dismisses and posts DetailPager.
                                if (getActivity() instanceof LoginActivity) {
                                    AppManager.getInstance().finishActivity(getActivity());
                                } else {
                                    if (!TextUtils.isEmpty(goInDetail)) {
                                        dismiss();
                                        RxBus.getDefault().post(new DetailPager(true));
                                    }
                                }
                            }
                            // Reached on every success branch, so the fragment is dismissed even
                            // after its host was asked to finish.
                            dismiss();
                        } else {
                            // On failure it posts BindSucceed(false), clears the bind flag,
                            // finishes OutsideActivity and shows the server description.
                            RxBus.getDefault().post(new BindSucceed(false));
                            SPUtils.putBooleanType(mContext, "user_login_third_way_bind_mobile_status", false);
                            AppManager.getInstance().finishActivity(OutsideActivity.class);
                            Toast.makeText(mContext, "绑定失败" + user.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * onBindSuccess is called only in mode 1, onCancle from the close icon, and onSkipBind from
     * the skip text.
     */
    public interface BindMobileListener {
        void onBindSuccess();

        void onCancle();

        void onSkipBind();
    }

    public void setOnBindMobileListener(BindMobileListener bindMobileListener) {
        this.bindMobileListener = bindMobileListener;
    }

}
