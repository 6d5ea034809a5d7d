/*
 * Immutable event carrying one boolean success flag, set once and read with isSuccess.
 */
package com.dorravo.test;

/**
 * 外部链接启动后绑定手机成功
 */
public class OutSideBindSucceed {

    private final boolean success;

    public OutSideBindSucceed(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
