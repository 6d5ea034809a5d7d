package com.dorravo.bean;

/**
 * 意见反馈的返回内容（无字段）
 */
public class FeedBack {
}
