/*
 * Immutable event with one boolean, fixed at construction and read through isRefresh.
 */
package com.dorravo.events;

/**
 * 头像修改成功后刷新用户信息
 */
public class MotifyUserHead {

    private final boolean refresh;

    public MotifyUserHead(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
