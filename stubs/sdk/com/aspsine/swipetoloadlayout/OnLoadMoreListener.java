// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no registry serves: the pull-up callback.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
