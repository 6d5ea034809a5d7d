/*
 * Generic envelope for server replies: subclasses fix the body type T, and getters expose status,
 * desc and body, which have no setters here.
 */
package com.dorravo.base;

/**
 * 服务器统一返回格式 {status, desc, body}，"0000" 表示成功
 */
public class BaseResponse<T> {

    private String status;
    private String desc;
    private T body;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public T getBody() {
        return body;
    }

    //日志输出用
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{status=" + status + ", desc=" + desc + ", body=" + body + "}";
    }
}
