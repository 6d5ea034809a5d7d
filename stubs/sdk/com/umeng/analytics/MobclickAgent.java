// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves: sends nothing, logs what it is given.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    /**
     * Only E_UM_NORMAL is defined here, while the real Umeng EScenarioType also offers a game
     * scenario, E_UM_GAME.
     */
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

    public static void onPageStart(String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "onPageEnd " + page);
    }

    public static void onProfileSignIn(String puid) {
        onProfileSignIn("_adhoc", puid);
    }

    public static void onProfileSignIn(String provider, String puid) {
        Log.i(TAG, "onProfileSignIn provider=" + provider + " puid=" + puid);
    }
}
