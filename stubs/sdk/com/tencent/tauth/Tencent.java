// Stand-in for the Tencent QQ login SDK (com.tencent.tauth), which no registry serves: QQ login answers with one stand-in QQ identity per process.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

public class Tencent {
    private static final String TAG = "Tencent";
    //替身QQ账号，进程内只生成一次
    private static String sOpenId;
    private static String sAccessToken;
    private final String mAppId;
    private String mSessionOpenId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        Log.i(TAG, "createInstance appId=" + appId + " " + context.getPackageName());
        return new Tencent(appId);
    }

    private static synchronized JSONObject identity() throws JSONException {
        if (sOpenId == null) {
            String uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            sOpenId = uuid;
            sAccessToken = new StringBuilder(uuid).reverse().toString();
        }
        return new JSONObject().put("ret", 0).put("openid", sOpenId).put("access_token", sAccessToken).put("expires_in", 7776000);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response;
        try {
            response = identity();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mSessionOpenId = response.optString("openid");
        Log.i(TAG, "login appId=" + mAppId + " scope=" + scope + " " + response);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
        return 0;
    }

    public void logout(Context context) {
        Log.i(TAG, "logout " + mSessionOpenId);
        mSessionOpenId = null;
    }

    //替身登录直接回调，没有等待中的结果
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
