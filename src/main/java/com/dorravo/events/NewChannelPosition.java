/*
 * Immutable event carrying a column name string, not an index, fixed at construction.
 */
package com.dorravo.events;

/**
 * 切换到指定名称的新闻栏目
 */
public class NewChannelPosition {

    private final String channel;

    public NewChannelPosition(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
