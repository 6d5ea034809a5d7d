// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no registry serves: the pull-down callback.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
