// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: registers with a locally made device token.
package com.umeng.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    @SuppressLint("StaticFieldLeak")
    private static PushAgent sInstance;
    private final Context mContext;
    private UmengNotificationClickHandler mClickHandler;

    private PushAgent(Context context) {
        mContext = context;
    }

    //每个Application一个实例
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PushAgent(app);
        }
        return sInstance;
    }

    public void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public void setNotificationPlaySound(int mode) {
        Log.i(TAG, "setNotificationPlaySound " + mode);
    }

    public void setDisplayNotificationNumber(int number) {
        Log.i(TAG, "setDisplayNotificationNumber " + number);
    }

    //设备令牌：每次安装生成一次，保存在本地
    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences sp = mContext.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", "").substring(0, 44);
            sp.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        Log.i(TAG, "register deviceToken=" + deviceToken);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    //测试用：取到应用设置的点击处理，交给它一条UMessage
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mClickHandler;
    }
}
