/*
 * Drives the user-center screen: on each resume it asks the server whether the stored login token
 * is still valid. From the reply it fills in the name, head image, password-action label, logout
 * button and bind-mobile entry, and caches the name and head path through SPUtils. Every click
 * goes through one onClick, which rereads the login, third-party-login and bind-mobile flags from
 * preferences and then either opens the chosen activity or sends the user to LoginActivity. RxBus
 * events from other screens can toggle the bind-mobile entry, sync the image toggle or trigger a
 * fresh login check after a head change. This fragment also posts its own toggle changes on the
 * same bus. Logging out asks the server first and, on success, clears the stored credentials and
 * revokes third-party sessions.
 */
package com.dorravo.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.newnet.lssx.palmNews.R;
import com.dorravo.PalmNewsApplication;
import com.dorravo.base.BaseFragment;
import com.dorravo.bean.OutLogin;
import com.dorravo.data.AppConfig;
import com.dorravo.events.BindSucceed;
import com.dorravo.events.ImageController;
import com.dorravo.events.MotifyUserHead;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.usercenter.bean.UserBeen;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.dialog.BindMobileDialogFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

/**
 * Describe:个人 中心fragment,页面有个人信息、跳转至个人信息、评论、互动、系统消息、建议等页面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.slidingLayout)
    LinearLayout slidingLayout;
    @BindView(R.id.iv_myfrag_head)
    CircleImageView ivMyfragHead;
    @BindView(R.id.tv_myfrag_mobile)
    TextView tvMyfragMobile;
    @BindView(R.id.iv_my_right_setting)
    ImageView ivMyRightSetting;
    @BindView(R.id.tv_myfrag_comments)
    TextView tvMyfragComments;
    @BindView(R.id.tv_myfrag_message)
    TextView tvMyfragMessage;
    @BindView(R.id.tv_myfrag_fact)
    TextView tvMyfragFact;
    @BindView(R.id.tv_myfrag_no_img)
    TextView tvMyfragNoImg;
    /**
     * Despite its name this toggle controls image display: it is checked when the stored
     * image_show_state is false, and each change is posted as an ImageController event carrying
     * the inverse of the checked state.
     */
    @BindView(R.id.start_finger_login)
    ToggleButton startFingerLogin;
    @BindView(R.id.tv_myfrag_advice)
    TextView tvMyfragAdvice;
    @BindView(R.id.tv_myfrag_setpwd)
    TextView tvMyfragSetpwd;
    @BindView(R.id.tv_myfrag_bind_mobile)
    TextView tvMyfragBindMobile;
    @BindView(R.id.tv_myfrag_collection)
    TextView tvMyfragCollection;
    @BindView(R.id.tv_myfrag_about_company)
    TextView tvMyfragAboutCompany;
    @BindView(R.id.un_login_btn)
    Button unLoginBtn;

    /**
     * islogin, thirdLoginStatus and isBindMobile are overwritten from preferences at the start of
     * every onClick, so their values between clicks are not relied on.
     */
    private boolean islogin;//状态是否已经登陆
    private boolean thirdLoginStatus;//是否第三方登陆过
    /**
     * Set only by checkUserLogin: true when the server reports pwdStatus 1 and false for 0. It is
     * passed to ResetPWDActivity as user_info_is_set_password.
     */
    private boolean isFirstSetPwd;//是否已经设置过密码
    /**
     * Boxed, but always assigned from a primitive boolean read, so it is never null when onClick
     * tests it.
     */
    private Boolean isBindMobile;//是否已经绑定过手机
    /**
     * One Bundle shared by the settings and head-image jumps; keys put for one jump stay in it for
     * later ones.
     */
    private Bundle bundle;
    /**
     * Other values than 0 or 1 match no case in checkUserLogin, so isFirstSetPwd and the button
     * text keep their previous values.
     */
    private int userPwdStatus;//密码状态，0默认密码，1已经重置过密码

    @Override
    protected int initRootView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The incoming arguments are not read; only the shared jump Bundle is created here.
        bundle = new Bundle();

    }

    @Override
    protected void initView() {
        // Each bus subscription is added to mSubscriptions along with the network calls of this
        // fragment. A BindSucceed with refresh true hides the bind-mobile entry, and false shows
        // it.
        mSubscriptions.add(RxBus.getDefault().toObservable(BindSucceed.class)
                .subscribe(new SimpleSubscriber<BindSucceed>() {
                    @Override
                    public void onNext(BindSucceed bindSucceed) {
                        if (bindSucceed.isRefresh()) {
                            tvMyfragBindMobile.setVisibility(View.GONE);
                        } else {
                            tvMyfragBindMobile.setVisibility(View.VISIBLE);
                        }
                    }
                }));
        mSubscriptions.add(RxBus.getDefault().toObservable(ImageController.class)
                .subscribe(new SimpleSubscriber<ImageController>() {
                    @Override
                    public void onNext(ImageController imageController) {
                        // Inverts the event flag. For example, unchecking the toggle posts
                        // ImageController(true), and this line then sets checked to false, which
                        // is already the state. Because the checked state does not change, the
                        // round trip ends here.
                        startFingerLogin.setChecked(!imageController.isRefresh());

                    }
                }));
        mSubscriptions.add(RxBus.getDefault().toObservable(MotifyUserHead.class)
                .subscribe(new SimpleSubscriber<MotifyUserHead>() {
                    @Override
                    public void onNext(MotifyUserHead motifyUserHead) {
                        if (motifyUserHead.isRefresh()) {
                            LoggerUtil.error("GXY", "换头像成功");
                            // Re-checks the login to refresh the name and labels. The head image
                            // itself is reloaded only if AppConfig.isLoadHeadImage is true at that
                            // moment.
                            checkUserLogin();

                        }
                    }
                }));
        //意见建议栏目模块控制
        if (!MoudleControlUtils.isNeedView(getActivity(), AppConfig.MODEL_ADVICE)) {
            tvMyfragAdvice.setVisibility(View.GONE);
        } else {
            tvMyfragAdvice.setVisibility(View.VISIBLE);
        }
        //评论模块控制
        if (!MoudleControlUtils.isNeedView(getActivity(), AppConfig.MODEL_COMMENT)) {
            tvMyfragComments.setVisibility(View.GONE);
        } else {
            tvMyfragComments.setVisibility(View.VISIBLE);
        }
        //互动模块控制
        if (!MoudleControlUtils.isNeedView(getActivity(), AppConfig.MODEL_MESSAGE)) {
            tvMyfragMessage.setVisibility(View.GONE);
        } else {
            tvMyfragMessage.setVisibility(View.VISIBLE);
        }
        //帖子模块控制
        if (!MoudleControlUtils.isNeedView(getActivity(), AppConfig.MODEL_FACT)) {
            tvMyfragFact.setVisibility(View.GONE);
        } else {
            tvMyfragFact.setVisibility(View.VISIBLE);
        }
        //我的收藏模块控制
        if (!MoudleControlUtils.isNeedView(getActivity(), AppConfig.MODEL_COLLECT)) {
            tvMyfragCollection.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Until image_show_state_changed has been stored as true, the toggle starts unchecked
        // whatever image_show_state holds.
        boolean haveChanged = SPUtils.getBooleanType(mActivity, "image_show_state_changed");
        if (haveChanged) {
            startFingerLogin.setChecked(!SPUtils.getBooleanType(mActivity, "image_show_state"));
        } else {
            startFingerLogin.setChecked(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login, settings or head editing refreshes the
        // screen from the server.
        checkUserLogin();
        // The page start and page end calls are paired by class simple name in onResume and
        // onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * 检查用户登录是否失效
     */
    private void checkUserLogin() {
        // Sends the stored token to chechUserLoginStatus, with threading supplied by
        // TransformUtils.defaultSchedulers. The reply either fills the logged-in view or resets it
        // to the logged-out view.
        mSubscriptions.add(RetrofitManager.createService(UserApiService.class)
                .chechUserLoginStatus(SPUtils.getStringType(mActivity, "user_login_token"))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<OutLogin>() {

                    @Override
                    public void onNext(OutLogin user) {
                        // Only the exact status "0000" counts as logged in; any other status takes
                        // the logged-out branch below.
                        if (user.getStatus().equals("0000")) {
                            SPUtils.putBooleanType(getActivity(), "user_login_status", true);
                            String photoImg = user.getBody().getPhotoImg();//头像路径
                            String userName = user.getBody().getName();//用户昵称

                            boolean bindMobile = SPUtils.getBooleanType(mActivity, "user_login_third_way_bind_mobile_status");
                            boolean thirdLogin = SPUtils.getBooleanType(mActivity, "user_login_third_way_status");
                            // The bind-mobile entry is shown only for a third-party login that has
                            // not yet bound a mobile. For example, thirdLogin true and bindMobile
                            // false shows it, and every other combination hides it.
                            if (thirdLogin && !bindMobile) {
                                tvMyfragBindMobile.setVisibility(View.VISIBLE);
                            } else {
                                tvMyfragBindMobile.setVisibility(View.GONE);
                            }
                            // Server values overwrite the cache only when they are non-empty, so
                            // an empty name or photo in the reply keeps the previously stored one.
                            if (!TextUtils.isEmpty(photoImg)) {
                                SPUtils.putStringType(mActivity, "user_login_headimg", photoImg);
                            }
                            if (!TextUtils.isEmpty(userName)) {
                                SPUtils.putStringType(mActivity, "user_login_user_name", userName);
                            }
                            // Display fallback order is stored name, then stored mobile, then a
                            // placeholder. For example, an empty name with mobile set shows the
                            // mobile.
                            if (!TextUtils.isEmpty(SPUtils.getStringType(mActivity, "user_login_user_name"))) {
                                tvMyfragMobile.setText(SPUtils.getStringType(mActivity, "user_login_user_name"));
                            } else if (!TextUtils.isEmpty(SPUtils.getStringType(mActivity, "user_login_mobile"))) {
                                tvMyfragMobile.setText(SPUtils.getStringType(mActivity, "user_login_mobile"));
                            } else {
                                tvMyfragMobile.setText("还未设置昵称");
                            }
                            // The head loads only while this flag is true and the flag is cleared
                            // right after, so later checks skip the reload until other code sets
                            // it again. skipMemoryCache keeps a changed head at the same path from
                            // being served from memory.
                            if (AppConfig.isLoadHeadImage) {
                                Glide.with(mActivity).load(SPUtils.getStringType(mActivity, "user_login_headimg"))
                                        .error(R.mipmap.my_head_normal)
                                        .crossFade()
                                        .skipMemoryCache(true)
                                        .into(ivMyfragHead);
                                AppConfig.isLoadHeadImage = false;
                            }
                            unLoginBtn.setVisibility(View.VISIBLE);
                            userPwdStatus = user.getBody().getPwdStatus();
                            switch (userPwdStatus) {
                                case 0:
                                    isFirstSetPwd = false;
                                    tvMyfragSetpwd.setText("设置密码");
                                    break;
                                case 1:
                                    isFirstSetPwd = true;
                                    tvMyfragSetpwd.setText("修改密码");
                                    break;
                            }
                        } else {
                            // Only the login-status flag is cleared here; the token, name and
                            // other cached values stay stored.
                            SPUtils.putBooleanType(getActivity(), "user_login_status", false);
                            tvMyfragMobile.setText("您还未登录账号,请登录");
                            unLoginBtn.setVisibility(View.GONE);
                            ivMyfragHead.setImageResource(R.mipmap.my_head_normal);
                        }
                    }
                }));
    }

    @Override
    protected void initListener() {
        ivMyfragHead.setOnClickListener(this);
        ivMyRightSetting.setOnClickListener(this);
        tvMyfragComments.setOnClickListener(this);
        tvMyfragMessage.setOnClickListener(this);
        tvMyfragFact.setOnClickListener(this);
        tvMyfragAdvice.setOnClickListener(this);
        tvMyfragSetpwd.setOnClickListener(this);
        tvMyfragBindMobile.setOnClickListener(this);
        tvMyfragCollection.setOnClickListener(this);
        tvMyfragAboutCompany.setOnClickListener(this);
        unLoginBtn.setOnClickListener(this);
        startFingerLogin.setOnCheckedChangeListener(this);
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // Calls userExitLogin with the stored token. Local state is wiped only when the server
        // answers "0000"; otherwise the server's description is toasted and nothing changes.
        RetrofitManager.createService(UserApiService.class)
                .userExitLogin(SPUtils.getStringType(mActivity, "user_login_token"))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<OutLogin>() {

                    @Override
                    public void onNext(OutLogin user) {
                        if (user.getStatus().equals("0000")) {
                            //qq退出授权登陆
                            PalmNewsApplication.getInstance().mTencent.logout(getActivity());
                            // Revokes WEIXIN authorization; the outcome is reported to
                            // authListener, whose onComplete clears the third-way status flag a
                            // second time.
                            UMShareAPI.get(mActivity).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, authListener);
                            // The bind-mobile status and the user_third_login_* values are not
                            // touched by this reset.
                            SPUtils.putBooleanType(mActivity, "user_login_status", false);
                            SPUtils.putStringType(mActivity, "user_login_mobile", "");
                            SPUtils.putStringType(mActivity, "user_login_userid", "");
                            SPUtils.putStringType(mActivity, "user_login_password", "");
                            SPUtils.putStringType(mActivity, "user_login_token", "");
                            SPUtils.putStringType(mActivity, "user_login_headimg", "");
                            SPUtils.putStringType(mActivity, "user_login_user_name", "");
                            SPUtils.putBooleanType(mActivity, "user_login_third_way_status", false);
                            tvMyfragMobile.setText("请去登录查看更多内容");
                            ivMyfragHead.setImageResource(R.mipmap.my_head_normal);
                            unLoginBtn.setVisibility(View.GONE);
                            Toast.makeText(mActivity, "退出登录成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, user.getDesc(), Toast.LENGTH_SHORT).show();

                        }
                    }

                });
    }

    /**
     * @param isLogin  判断是否已经登陆
     * @param activity 如果已经登陆就跳转到activity，否则就去登陆界面登陆
     */
    private void jumpEntryActivity(boolean isLogin, Class<? extends Activity> activity, Bundle bundle) {
        // Every gated entry goes through this method: with isLogin false the target class and
        // bundle are ignored, and LoginActivity opens with no extras.
        if (isLogin) {
            AppManager.getInstance().jumpActivity(mActivity, activity, bundle);
        } else {
            AppManager.getInstance().jumpActivity(mActivity, LoginActivity.class, null);
        }
    }

    @Override
    public void onClick(View view) {
        // The flags are read fresh on each click, so a logout or a login-state change made
        // elsewhere is seen immediately.
        islogin = SPUtils.getBooleanType(mActivity, "user_login_status");
        thirdLoginStatus = SPUtils.getBooleanType(mActivity, "user_login_third_way_status");
        isBindMobile = SPUtils.getBooleanType(mActivity, "user_login_third_way_bind_mobile_status");
        switch (view.getId()) {
            case R.id.iv_my_right_setting://跳转到个人信息之后
                bundle.putString("user_info_head", SPUtils.getStringType(mActivity, "user_login_headimg"));
                bundle.putString("user_login_mobile", SPUtils.getStringType(mActivity, "user_login_mobile"));
                // Passes the shown text as the name, which may be the mobile number or the
                // placeholder instead of a real nickname.
                bundle.putString("user_login_user_name", tvMyfragMobile.getText().toString());
                jumpEntryActivity(islogin, SettingActivity.class, bundle);
                break;
            case R.id.iv_myfrag_head://用户点击头像
                // A logged-in phone user goes straight to UserHeadActivity. A third-party user
                // goes there only after binding a mobile; otherwise the bind dialog opens instead.
                if (islogin) {
                    if (thirdLoginStatus) {
                        if (isBindMobile) {
                            bundle.putString("user_info_head", SPUtils.getStringType(mActivity, "user_login_headimg"));
                            AppManager.getInstance().jumpActivity(mActivity, UserHeadActivity.class, bundle);
                        } else {
                            showPopupWindow();
                        }
                    } else {
                        bundle.putString("user_info_head", SPUtils.getStringType(mActivity, "user_login_headimg"));
                        AppManager.getInstance().jumpActivity(mActivity, UserHeadActivity.class, bundle);
                    }
                } else {
                    AppManager.getInstance().jumpActivity(mActivity, LoginActivity.class, null);
                }
                break;
            case R.id.un_login_btn://退出登录
                exitLogin();
                break;
            case R.id.tv_myfrag_comments://跳转到我的评论之后
                jumpEntryActivity(islogin, MyCommentActivity.class, null);
                break;
            case R.id.tv_myfrag_message://跳转到我的互动之后
                jumpEntryActivity(islogin, MessageListActivity.class, null);
                break;
            case R.id.tv_myfrag_fact://跳转到我的收帖子之后
                jumpEntryActivity(islogin, FactActivity.class, null);
                break;
            case R.id.tv_myfrag_advice://跳转到我的收意见反馈之后
                jumpEntryActivity(islogin, AdviceActivity.class, null);
                break;
            case R.id.tv_myfrag_setpwd://设置密码
                if (islogin) {
                    if (thirdLoginStatus) {
                        if (isBindMobile) {
                            // A local Bundle shadows the shared field, so this jump carries only
                            // the password flag.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("user_info_is_set_password", isFirstSetPwd);
                            AppManager.getInstance().jumpActivity(mActivity, ResetPWDActivity.class, bundle);
                        } else {
                            Toast.makeText(mActivity, "暂时还未绑定手机号", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("user_info_is_set_password", isFirstSetPwd);
                        AppManager.getInstance().jumpActivity(mActivity, ResetPWDActivity.class, bundle);
                    }
                } else {
                    AppManager.getInstance().jumpActivity(mActivity, LoginActivity.class, null);
                }
                break;
            case R.id.tv_myfrag_bind_mobile://绑定手机
                LoggerUtil.error("是否已经绑定过手机==" + isBindMobile);
                // Only an unbound third-party login opens the bind dialog; every other state just
                // shows a toast.
                if (islogin) {
                    if (thirdLoginStatus) {
                        if (isBindMobile) {
                            Toast.makeText(mActivity, "您已经绑定过手机", Toast.LENGTH_SHORT).show();
                        } else {
                            showPopupWindow();
                        }
                    } else {
                        Toast.makeText(mActivity, "您是手机登录,无需绑定手机", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mActivity, "您还没有登录呢！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_myfrag_collection:
                jumpEntryActivity(islogin, CollectionActivity.class, null);
                break;
            case R.id.tv_myfrag_about_company:
                // Passing true skips the login check, so this page opens for everyone.
                jumpEntryActivity(true, AboutCompanyActivity.class, null);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Posts the inverse of the checked state. The subscriber in initView inverts it back,
        // which keeps any other screen listening for ImageController in step.
        RxBus.getDefault().post(new ImageController(!isChecked));
    }

    /**
     * 显示绑定手机的弹窗
     */
    private void showPopupWindow() {
        // Builds a UserBeen from the stored third-party uid, open type, access token and expiry,
        // and passes it to the bind dialog as a serializable argument. All four are read as
        // strings and are not checked for emptiness.
        String uid = SPUtils.getStringType(mActivity, "user_third_login_uid");
        String openType = SPUtils.getStringType(mActivity, "user_third_login_open_type");
        String accessToken = SPUtils.getStringType(mActivity, "user_third_login_access_token");
        String expireIn = SPUtils.getStringType(mActivity, "user_third_login_expires_in");
        BindMobileDialogFragment mobileDialogFragment = new BindMobileDialogFragment();
        UserBeen userInfo = new UserBeen();
        userInfo.setUid(uid);
        userInfo.setOpenType(openType);
        userInfo.setAccessToken(accessToken);
        userInfo.setExpireIn(expireIn);
        Bundle bindMobileBundle = new Bundle();
        bindMobileBundle.putSerializable("user_third_login_bean", userInfo);
        mobileDialogFragment.setArguments(bindMobileBundle);
        // The dialog callbacks do not update this screen; the bind entry changes through
        // BindSucceed events or the next checkUserLogin.
        mobileDialogFragment.setOnBindMobileListener(new BindMobileDialogFragment.BindMobileListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onSkipBind() {

            }

            @Override
            public void onBindSuccess() {
                LoggerUtil.error("绑定成功");
            }
        });
        mobileDialogFragment.show(mActivity.getSupportFragmentManager(), "bindMobileDialogFragment");
    }

    /**
     * Receives the result of the WEIXIN deauthorization started in exitLogin. Only completion
     * changes state; start, error and cancel are just logged.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LoggerUtil.error("第三方退出登录开始了");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SPUtils.putBooleanType(mActivity, "user_login_third_way_status", false);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoggerUtil.error("第三方退出登录错误" + t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoggerUtil.error("第三方退出登录取消了");

        }
    };
}
