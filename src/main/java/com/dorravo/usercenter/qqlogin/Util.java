/*
 * Helpers for login feedback. showResultDialog closes any dialog it showed before and keeps the
 * new one in sDialog. toastMessage posts a short toast through runOnUiThread, so it can be called
 * off the main thread. dismissDialog closes the held dialog and forgets it.
 */
package com.dorravo.usercenter.qqlogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

/**
 * QQ登录的提示工具
 */
public class Util {

    //当前显示的对话框
    private static Dialog sDialog;

    public static void showResultDialog(Context context, String msg, String title) {
        dismissDialog();
        sDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setNegativeButton("知道了", null).setOnDismissListener(d -> {
                    // The identity check stops a late dismiss of an older dialog from clearing the
                    // reference to a newer one.
                    if (sDialog == d) {//关掉后不再引用它（和它的Activity）
                        sDialog = null;
                    }
                }).show();
    }

    public static void toastMessage(final Activity activity, final String message) {
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
    }

    public static void dismissDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
