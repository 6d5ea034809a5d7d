/*
 * Immutable event carrying one boolean, set at construction and read with getOutside.
 */
package com.dorravo.test;

/**
 * 外部链接启动后需要绑定手机
 */
public class OutSideBindEvent {

    private final boolean outside;

    public OutSideBindEvent(boolean outside) {
        this.outside = outside;
    }

    public boolean getOutside() {
        return outside;
    }
}
