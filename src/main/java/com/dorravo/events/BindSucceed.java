/*
 * Immutable event carrying one boolean, read through isRefresh, about a phone binding result.
 */
package com.dorravo.events;

/**
 * 第三方账号绑定手机的结果
 */
public class BindSucceed {

    private final boolean refresh;

    public BindSucceed(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
