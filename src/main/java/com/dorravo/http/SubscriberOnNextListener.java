package com.dorravo.http;

/**
 * 请求结果回调（配合 ProgressSubscriber 使用）
 */
public interface SubscriberOnNextListener<T> {

    void onNext(T t);
}
