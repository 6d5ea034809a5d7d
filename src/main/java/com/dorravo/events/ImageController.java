/*
 * Immutable event with one boolean, fixed at construction, signalling a change to the no-image
 * mode.
 */
package com.dorravo.events;

/**
 * 无图模式开关改变
 */
public class ImageController {

    private final boolean refresh;

    public ImageController(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
