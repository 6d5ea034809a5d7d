/*
 * Immutable event carrying one boolean, fixed at construction and read through getOutside.
 */
package com.dorravo.test;

/**
 * 外部链接启动后登录完成
 */
public class OutSideEvent {

    private final boolean outside;

    public OutSideEvent(boolean outside) {
        this.outside = outside;
    }

    public boolean getOutside() {
        return outside;
    }
}
