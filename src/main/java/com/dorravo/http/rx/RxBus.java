/*
 * Process-wide event bus. A lazily created singleton wraps a PublishSubject in a
 * SerializedSubject, so post may be called from several threads. toObservable filters the stream
 * to one event type, and a subscriber receives only events posted after it subscribes.
 */
package com.dorravo.http.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线
 */
public class RxBus {

    private static volatile RxBus sInstance;

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    //发送事件
    public void post(Object event) {
        mBus.onNext(event);
    }

    //接收指定类型的事件
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
