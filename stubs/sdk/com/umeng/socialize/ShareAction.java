// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: "shares" by logging the content and reporting success on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ShareAction {
    private static volatile Map<String, String> sLastShared;
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private UMImage mImage;
    private UMWeb mWeb;
    private String mText;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withExtra(UMImage image) {
        mImage = image;
        return this;
    }

    //未配置的平台报错，否则记下分享内容并回调成功
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final boolean configured = PlatformConfig.isConfigured(platform);
        if (configured) {
            Map<String, String> shared = new HashMap<>();
            shared.put("platform", platform.name());
            shared.put("url", mWeb != null ? mWeb.toUrl() : null);
            shared.put("title", mWeb != null ? mWeb.getTitle() : null);
            shared.put("text", mWeb != null ? mWeb.getDescription() : mText);
            shared.put("image", String.valueOf(mWeb != null && mWeb.getThumbImage() != null ? mWeb.getThumbImage() : mImage));
            sLastShared = Collections.unmodifiableMap(shared);
            if (Config.DEBUG) {
                Log.i("ShareAction", mActivity.getClass().getSimpleName() + " 分享 " + shared);
            }
        }
        final UMShareListener listener = mListener;
        if (listener == null) {
            return;
        }
        // No platform app or share page opens here; after share() returns, onStart and then
        // onResult or onError are posted to the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (configured) {
                listener.onResult(platform);
            } else {
                listener.onError(platform, new Throwable("平台未配置: " + platform));
            }
        });
    }

    //测试用：最后一次分享的内容 {platform, url, title, text, image}，未分享过为null
    public static Map<String, String> getLastShared() {
        return sLastShared;
    }
}
