// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: registers with a locally made device token.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static final PushAgent sInstance = new PushAgent();
    private UmengNotificationClickHandler mClickHandler;

    public static PushAgent getInstance(Context context) {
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

    /**
     * Each call makes a new random token, and onFailure is never called, unlike the Umeng SDK,
     * which can report failure.
     */
    public void register(final IUmengRegisterCallback callback) {
        final String token = UUID.randomUUID().toString().replace("-", "");
        Log.i(TAG, "register deviceToken=" + token);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    //测试用：取到应用设置的点击处理，交给它一条UMessage
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mClickHandler;
    }
}
