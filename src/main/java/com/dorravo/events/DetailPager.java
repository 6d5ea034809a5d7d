/*
 * Immutable event with one boolean, set at construction and read by isRefresh.
 */
package com.dorravo.events;

/**
 * 绑定手机后回到详情页
 */
public class DetailPager {

    private final boolean refresh;

    public DetailPager(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
