// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves: sends nothing, logs what it is given.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    //页面开始时间
    private static final Map<String, Long> sPageStart = new HashMap<>();

    public enum EScenarioType {E_UM_NORMAL}

    public static class UMAnalyticsConfig {
        final String appKey, channelId;
        final EScenarioType scenarioType;
        final boolean crashEnable;

        public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType scenarioType, boolean crashEnable) {
            this.appKey = appKey;
            this.channelId = channelId;
            this.scenarioType = scenarioType;
            this.crashEnable = crashEnable;
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
        Log.i(TAG, "start appKey=" + config.appKey + " channel=" + config.channelId + " scenario=" + config.scenarioType + " crash=" + config.crashEnable);
    }

    public static void setSecret(Context context, String secret) {
        Log.i(TAG, "setSecret " + secret);
    }

    public static void enableEncrypt(boolean enable) {
        Log.i(TAG, "enableEncrypt " + enable);
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static synchronized void onPageStart(String page) {
        sPageStart.put(page, SystemClock.elapsedRealtime());
        Log.i(TAG, "onPageStart " + page);
    }

    public static synchronized void onPageEnd(String page) {
        Long start = sPageStart.remove(page);
        Log.i(TAG, "onPageEnd " + page + (start == null ? " (未开始)" : " " + (SystemClock.elapsedRealtime() - start) + "ms"));
    }

    public static void onProfileSignIn(String puid) {
        onProfileSignIn("_adhoc", puid);
    }

    public static void onProfileSignIn(String provider, String puid) {
        Log.i(TAG, "onProfileSignIn provider=" + provider + " puid=" + puid);
    }
}
