// Stand-in for the Tencent QQ login SDK (com.tencent.tauth), which no registry serves: QQ login answers with one stand-in QQ identity per process.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

public class Tencent {
    //替身QQ账号，进程内只生成一次
    private static final String OPEN_ID = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Unlike the QQ SDK, which opens QQ for authorization, this posts a finished response straight
     * to onComplete on the main thread.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        try {
            final JSONObject response = new JSONObject().put("openid", OPEN_ID)
                    .put("access_token", new StringBuilder(OPEN_ID).reverse().toString()).put("expires_in", 7776000);
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    public void logout(Context context) {
    }

    //替身登录直接回调，没有等待中的结果
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
