/*
 * Application entry point that sets up sharing, the Tencent SDK object, push notifications, crash
 * reporting, the X5 web core and analytics in onCreate, then fetches a module-control list into
 * preferences. The static instance, set in onCreate, is what getInstance and initTencentX5 hand
 * out. attachBaseContext installs MultiDex before onCreate runs. initUmPlush must run before
 * umCustomAction, which sets the click handler on the mPushAgent the former assigns. Tapping a
 * push opens a news detail screen built from the message extras, or a phone-binding screen for
 * certain news types.
 */
package com.dorravo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import com.newnet.lssx.palmNews.R;
import com.dorravo.bean.ModelControlBean;
import com.dorravo.bean.NewsListBean;
import com.dorravo.crash.CrashHandler;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.ModelControlApiService;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.test.Main2Activity;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PalmNewsApplication extends Application {

    //广播的常量
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";

    public static boolean mode = false;

    //推送
    private PushAgent mPushAgent;

    //主线程Handler
    public static Handler mainHandler;

    /**
     * Creates the shared handler on first call; new Handler() binds to the calling thread's
     * looper, so it serves the main thread only if that first call came from the main thread.
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler();

        }
        return mainHandler;
    }


    /**
     * Set in onCreate; volatile so the double-checked read in getInstance sees the assigned
     * reference across threads.
     */
    private static volatile PalmNewsApplication instance = null;

    //腾讯tencent对象
    public static Tencent mTencent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the later setup that uses instance or getInstance, such as
        // CrashHandler, initTencentX5 and async callbacks, gets this object.
        instance = this;

        Config.DEBUG = true;
        UMShareAPI.get(this);
        //微信
        PlatformConfig.setWeixin(ResourceUtils.getString(this, R.string.WEIXIN_ID), ResourceUtils.getString(this, R.string.WEIXIN_SECRET));
        //QQ
        PlatformConfig.setQQZone(ResourceUtils.getString(this, R.string.QQZONE_ID), ResourceUtils.getString(this, R.string.QQZONE_SECRET));

        //配置分享跳转应用商店
        Config.isJumptoAppStore = true;

        //初始化QQ对象
        mTencent = Tencent.createInstance(getResources().getString(R.string.QQZONE_ID), getApplicationContext());

        //初始化友盟推送
        initUmPlush();

        //初始化自定义行为
        umCustomAction();

        // Bug崩溃
        CrashHandler.getInstance().init(instance);

        //腾讯X5内核
        initTencentX5();

        //蒲公英初始化
        PgyCrashManager.register(this);


        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, getResources().getString(R.string.UMENG_APPKEY), getResources().getString(R.string.UMENG_CHANNEL), MobclickAgent.EScenarioType.E_UM_NORMAL, true));
        //推送信息的应用秘钥
        MobclickAgent.setSecret(this, getResources().getString(R.string.UMENG_MESSAGE_SECRET));
        //关闭加密
        MobclickAgent.enableEncrypt(false);
        //设置debug模式
        MobclickAgent.setDebugMode(true);


        // Runs last and asynchronously; its result only reaches preferences, so code reading
        // model_control_key early in a first launch can find nothing yet.
        getModelControlInfo();

    }


    /**
     * 获取模块控制列表
     */
    private void getModelControlInfo() {
        // Only status "0000" with a non-empty body is stored, as funcNo mapped to its status. A
        // repeated funcNo keeps the last entry, so [(a,1),(a,0)] stores a=0. Any other response
        // leaves a previously stored map unchanged.
        RetrofitManager.createService(ModelControlApiService.class)
                .modelControl(AppConfig.APP_CLIENT_CHANNELID)
                .compose(TransformUtils.<ModelControlBean>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<ModelControlBean>() {
                    @Override
                    public void onNext(ModelControlBean modelControlBean) {
                        if (modelControlBean.getStatus().equals("0000")) {
                            List<ModelControlBean.BodyEntity> modelControlBody = modelControlBean.getBody();
                            if (modelControlBody != null && modelControlBody.size() != 0) {
                                //存到本地
                                Map<String, Integer> map = new HashMap<>();
                                for (int i = 0; i < modelControlBody.size(); i++) {
                                    map.put(modelControlBody.get(i).getFuncNo(), modelControlBody.get(i).getStatus());
                                }
                                SPUtils.putMapType(PalmNewsApplication.getInstance(), "model_control_key", map);
                            }
                        }
                    }
                });

    }


    /**
     * 腾迅X5内核初始化
     */
    public static void initTencentX5() {
        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            // Only logs the outcome; nothing in this class waits on the callback.
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                LoggerUtil.error("腾讯X5浏览器内核初始化是否成功=" + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // Passes the static instance, so this must run after onCreate has assigned it, as the call
        // inside onCreate does.
        QbSdk.initX5Environment(instance, cb);

    }

    /**
     * Normally returns the object set in onCreate; the synchronized branch is reached only if
     * called before that assignment.
     */
    public static PalmNewsApplication getInstance() {
        if (instance == null) {
            synchronized (PalmNewsApplication.class) {
                if (instance == null) {
                    instance = new PalmNewsApplication();
                }
            }
        }

        return instance;

    }

    //防止65k
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, ahead of onCreate, so classes in secondary dex files are
        // loadable by the time the SDK setup runs.
        MultiDex.install(this);
    }


    /**
     * 初始化友盟推送
     */
    private void initUmPlush() {
        // umCustomAction later sets its click handler on this field, so this method must run
        // first.
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true);
        //sdk开启通知声音
        mPushAgent.setNotificationPlaySound(1);

        mPushAgent.setDisplayNotificationNumber(0);

        // 注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            // On success the token is stored under device_token and the status broadcast follows.
            // The failure path sends the same broadcast without storing anything, so receivers
            // must read the preference to tell the outcomes apart.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                LoggerUtil.error("deviceToken==" + deviceToken);
                SPUtils.putStringType(PalmNewsApplication.getInstance(), "device_token", deviceToken);
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));

            }

            @Override
            public void onFailure(String s, String s1) {
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
                LoggerUtil.error("注册失败s==" + s1);

            }
        });
    }


    /**
     * 自定义行为的回调处理，参考文档：高级功能-通知的展示及提醒-自定义通知打开动作
     * UmengNotificationClickHandler是在BroadcastReceiver中被调用，故
     * 如果需启动Activity，需添加Intent.FLAG_ACTIVITY_NEW_TASK
     */
    private void umCustomAction() {

        // Builds the detail intent from the push extras. newType and contentId are required
        // integers, thumbPath, title and subtitle are optional strings, and showType is an
        // optional integer.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                if (!TextUtils.isEmpty(msg.toString())) {
                    //接受到后台推送过来的数据
                    LoggerUtil.error("推送下来的消息==" + msg.getRaw().toString());
                    NewsListBean.BodyEntity.DataEntity dataEntity = new NewsListBean.BodyEntity.DataEntity();
                    // A missing or non-numeric newType or contentId makes parseInt throw
                    // NumberFormatException, null included. That shows a toast and abandons the
                    // tap without opening anything.
                    try {
                        dataEntity.setNewType(Integer.parseInt(msg.extra.get("newType")));
                        dataEntity.setContentId(Integer.parseInt(msg.extra.get("contentId")));
                    } catch (NumberFormatException e) {//推送缺少或写错了新闻类型、内容ID
                        Toast.makeText(context, "参数错误,无法启动", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dataEntity.setThumbImg(msg.extra.get("thumbPath"));
                    dataEntity.setTitle(msg.extra.get("title"));
                    dataEntity.setSubtitle(msg.extra.get("subtitle"));

                    // When showType is absent, the entity keeps its default; a malformed value is
                    // printed and ignored.
                    try {
                        if (msg.extra.get("showType") != null) {
                            dataEntity.setShowType(Integer.parseInt(msg.extra.get("showType")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The target activity, title and URL all come from newType; the URL also uses
                    // contentId and the stored user_login_token.
                    Bundle bundle = new Bundle();
                    //获取Webview的Activity
                    Class<? extends Activity> cls = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(), context);
                    //获取webview标题
                    String title = NewHelpUtils.getNewsTitleByNewsType(dataEntity.getNewType());
                    //获取user_token
                    String userToken = SPUtils.getStringType(context, "user_login_token");
                    //获取webview的H5路径
                    String url = NewHelpUtils.getNewsUrlByNewsType(context, dataEntity.getNewType(), dataEntity.getContentId(), userToken);
                    LoggerUtil.error("当前的类型=" + dataEntity.getNewType());
                    LoggerUtil.error("当前的路径=" + url);
                    LoggerUtil.error("当前的标题=" + title);
                    bundle.putString("new_detail_url", url);
                    bundle.putString("new_detail_ad_url", dataEntity.getJumpUrl());
                    bundle.putString("new_detail_title", title);
                    bundle.putSerializable("new_detail_share_bean", dataEntity);
                    bundle.putInt("login_after_jump_activity", AppConfig.PUSH_LOGIN_TYPE);//这类要登陆的就传这个字段，表示被动式的登陆。
                    LoggerUtil.error("当前类是==" + cls);
                    boolean login_third_way_status = SPUtils.getBooleanType(context, "user_login_third_way_status");
                    boolean login_status = SPUtils.getBooleanType(context, "user_login_status");
                    //绑定手机
                    boolean login_bind_mobile_status = SPUtils.getBooleanType(context, "user_login_third_way_bind_mobile_status");

                    //是否去登陆页面
                    boolean isStartLogin = false;

                    // Only newType 7, 8 or 12 can take the phone-binding route.
                    if (dataEntity.getNewType() == 7 || dataEntity.getNewType() == 8 || dataEntity.getNewType() == 12) {
                        isStartLogin = true;
                    }

                    // All four conditions must hold: logged in, logged in through a third party,
                    // no bound mobile, and a gated type. A third-party user without a bound phone
                    // tapping type 8 goes to Main2Activity, but the same user tapping type 3 opens
                    // cls directly. Both branches carry the same bundle.
                    if (login_status && login_third_way_status && !login_bind_mobile_status && isStartLogin) {
                        Toast.makeText(context, "请先去绑定您的手机", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, Main2Activity.class);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PalmNewsApplication.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, cls);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        PalmNewsApplication.this.startActivity(intent);
                    }
                }


            }
        };
        // Attaches the handler to the agent created in initUmPlush, so taps on pushes reach
        // dealWithCustomAction.
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }


}
