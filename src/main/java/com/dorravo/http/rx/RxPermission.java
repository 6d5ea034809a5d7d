/*
 * Requests write access to external storage only when it is not already granted.
 */
package com.dorravo.http.rx;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限申请
 */
public class RxPermission {

    private static final int REQUEST_WRITE_EXTERNAL = 100;

    //申请SD卡写权限（分享、保存图片前调用）
    public static void writeExternalSDCard(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns at once; the user's choice arrives later in the activity's
            // onRequestPermissionsResult with request code 100.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL);
        }
    }
}
