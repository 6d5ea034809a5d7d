/*
 * Sends a WebView download link to whichever app handles ACTION_VIEW for that URL, and shows a
 * short toast when no app can open it. Only the URL is used; the user agent, content disposition,
 * MIME type and length are ignored.
 */
package com.dorravo.view.widget.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

// 系统WebView网页中的下载交给系统浏览器
public class NoramlWebviewDownLoadListener implements DownloadListener {

    private Context mContext;

    public NoramlWebviewDownLoadListener(Context context) {
        mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity, and
            // starting an activity from such a context without it throws.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "没有可用的浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
