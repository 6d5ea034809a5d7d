package com.dorravo.http.subscriber;

/**
 * 栏目、新闻等数据请求的订阅者，行为同 SimpleSubscriber
 */
public abstract class NewChannelSubscriber<T> extends SimpleSubscriber<T> {
}
