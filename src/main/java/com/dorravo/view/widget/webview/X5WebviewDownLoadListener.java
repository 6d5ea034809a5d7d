/*
 * The inherited onDownloadStart also implements the X5 DownloadListener, whose method has the same
 * signature.
 */
package com.dorravo.view.widget.webview;

import android.content.Context;

import com.tencent.smtt.sdk.DownloadListener;

// X5网页中的下载同样交给系统浏览器
public class X5WebviewDownLoadListener extends NoramlWebviewDownLoadListener implements DownloadListener {

    public X5WebviewDownLoadListener(Context context) {
        super(context);
    }
}
