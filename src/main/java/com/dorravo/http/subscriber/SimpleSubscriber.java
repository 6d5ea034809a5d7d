/*
 * Base for subscribers that implement only onNext: completion is ignored and errors are logged
 * under the concrete class name.
 */
package com.dorravo.http.subscriber;

import com.dorravo.utils.LoggerUtil;

import rx.Subscriber;

/**
 * 只处理 onNext 的订阅者，出错时记录日志
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LoggerUtil.error(getClass().getName(), "请求出错：" + e);
    }
}
