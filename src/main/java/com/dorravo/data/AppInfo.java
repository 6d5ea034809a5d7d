/*
 * Reads the app's own version name and code from the package manager on every call, falling back
 * to "" and 0 if the package lookup fails.
 */
package com.dorravo.data;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorravo.PalmNewsApplication;

/**
 * 应用版本信息
 */
public class AppInfo {

    public static String getAppVerName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAppVerCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flags of 0 ask for no extra package details, only the basic fields such as the version.
     */
    private static PackageInfo getPackageInfo() {
        PalmNewsApplication app = PalmNewsApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
