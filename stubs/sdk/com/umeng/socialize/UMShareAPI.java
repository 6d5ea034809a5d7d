// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: third-party login with one stand-in identity per platform per process.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    private static UMShareAPI sInstance;
    //每个平台的替身账号，进程内只生成一次
    private static final Map<SHARE_MEDIA, Map<String, String>> sIdentities = new EnumMap<>(SHARE_MEDIA.class);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    private static synchronized Map<String, String> identity(SHARE_MEDIA platform) {
        Map<String, String> id = sIdentities.get(platform);
        if (id == null) {
            String uuid = UUID.randomUUID().toString().replace("-", "");
            id = new HashMap<>();
            id.put("uid", uuid);
            id.put("name", platform.name() + "用户" + uuid.substring(0, 6));
            id.put("iconurl", "https://stand-in.invalid/" + platform.name().toLowerCase() + "/" + uuid + ".png");
            id.put("accessToken", new StringBuilder(uuid).reverse().toString());
            id.put("expires_in", "7200");
            sIdentities.put(platform, id);
        }
        return id;
    }

    /**
     * No platform app opens for authorization here; the profile comes from identity(), so one
     * platform gives the same uid, name and token for the whole process.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mHandler.post(() -> {
            listener.onStart(platform);
            if (!PlatformConfig.isConfigured(platform)) {
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("平台未配置: " + platform));
                return;
            }
            Map<String, String> data = new HashMap<>(identity(platform));
            if (Config.DEBUG) {
                Log.i(TAG, "getPlatformInfo " + platform + " " + data);
            }
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
        });
    }

    /**
     * Completes with null data and cannot fail; since identities are never cleared, a later
     * getPlatformInfo for that platform returns the same identity.
     */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mHandler.post(() -> {
            listener.onStart(platform);
            if (Config.DEBUG) {
                Log.i(TAG, "deleteOauth " + platform);
            }
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null);
        });
    }

    //替身不启动第三方页面，没有待处理的结果
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Config.DEBUG) {
            Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
        }
    }

    public void release() {
        if (Config.DEBUG) {
            Log.i(TAG, "release");
        }
    }
}
