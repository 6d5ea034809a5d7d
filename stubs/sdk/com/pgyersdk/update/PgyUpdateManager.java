// Stand-in for the Pgyer update SDK (com.pgyersdk.update), which no registry serves: the update check always finds no newer version.
package com.pgyersdk.update;

import android.app.Activity;
import android.util.Log;

public class PgyUpdateManager {

    public static void register(Activity activity, String authority) {
        Log.i("PgyUpdateManager", "检查更新 " + authority + "：已是最新");
    }

    public static void unregister() {
    }
}
