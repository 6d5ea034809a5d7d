// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the app keys per platform; a platform without keys fails to share or log in.
package com.umeng.socialize;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String> sAppIds = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        put(appId, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void setQQZone(String appId, String appKey) {
        put(appId, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    private static synchronized void put(String appId, SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA p : platforms) {
            sAppIds.put(p, appId);
        }
        Log.i("PlatformConfig", platforms[0] + " appId=" + appId);
    }

    static synchronized boolean isConfigured(SHARE_MEDIA platform) {
        return sAppIds.get(platform) != null;
    }
}
