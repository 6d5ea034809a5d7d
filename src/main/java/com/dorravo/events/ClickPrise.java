/*
 * Immutable event whose single boolean tells receivers whether the comment list should refresh.
 */
package com.dorravo.events;

/**
 * 评论点赞后刷新评论列表
 */
public class ClickPrise {

    private final boolean refresh;

    public ClickPrise(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
