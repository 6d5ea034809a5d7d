/*
 * Shows a cancelable progress dialog from onStart until the request completes or fails, forwards
 * each value to the listener, and unsubscribes when the user cancels the dialog.
 */
package com.dorravo.http.subscriber;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorravo.http.SubscriberOnNextListener;
import com.dorravo.utils.LoggerUtil;

import rx.Subscriber;

/**
 * 请求期间显示进度对话框的订阅者，取消对话框即取消请求
 */
public class ProgressSubscriber<T> extends Subscriber<T> {

    private final SubscriberOnNextListener<T> mListener;
    private final Context mContext;
    private ProgressDialog mDialog;

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context) {
        mListener = listener;
        mContext = context;
    }

    @Override
    public void onStart() {
        // Runs on the subscribing thread when subscribe is called, before the request starts, and
        // the context must be able to show a dialog.
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("请稍候...");
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                unsubscribe();
            }
        });
        mDialog.show();
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        // Errors are only logged; the listener never hears of them.
        LoggerUtil.error("ProgressSubscriber", "请求出错：" + e);
    }

    @Override
    public void onNext(T t) {
        if (mListener != null) {
            mListener.onNext(t);
        }
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared so that a second call does nothing.
        mDialog = null;
    }
}
