// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no registry serves: wraps its single child (the list); pull down at the top refreshes, pull up at the bottom loads more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private final int mTouchSlop;
    //触发刷新/加载所需的拖动距离
    private final float mTrigger;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    //1 下拉，-1 上拉，0 未拖动
    private int mDragging;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 40 * getResources().getDisplayMetrics().density;
    }

    /**
     * This stub takes the first child as the list, whereas the library looks up its target view by
     * the swipe_target id.
     */
    private View target() {
        return getChildAt(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * Here refreshing only sets the flag and posts onRefresh; no header view slides in or out,
     * unlike the library, which animates a refresh header on both start and stop.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            mRefreshing = false;
            return;
        }
        if (mRefreshing || mLoadingMore) {
            return;
        }
        mRefreshing = true;
        post(() -> {
            if (mRefreshing && mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        });
    }

    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            mLoadingMore = false;
            return;
        }
        if (!mLoadMoreEnabled || mRefreshing || mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        post(() -> {
            if (mLoadingMore && mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        });
    }

    //按拖动方向和列表位置判断是否接管触摸
    private void checkDrag(float dy) {
        View t = target();
        if (t == null || mRefreshing || mLoadingMore) {
            return;
        }
        if (dy > mTouchSlop && mRefreshListener != null && !t.canScrollVertically(-1)) {
            mDragging = 1;
        } else if (dy < -mTouchSlop && mLoadMoreEnabled && mLoadMoreListener != null && !t.canScrollVertically(1)) {
            mDragging = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0) {
                    checkDrag(ev.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = 0;
                break;
        }
        return mDragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0) {
                    checkDrag(dy);
                }
                if (mDragging != 0 && target() != null) {
                    //列表跟随手指移动一半距离
                    target().setTranslationY(mDragging * dy > 0 ? dy / 2 : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (target() != null) {
                    target().setTranslationY(0);
                }
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (release && mDragging == 1 && dy >= mTrigger) {
                    setRefreshing(true);
                } else if (release && mDragging == -1 && -dy >= mTrigger) {
                    setLoadingMore(true);
                }
                mDragging = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
