/*
 * Base for the app's screens. onCreate registers the activity with AppManager, sets the layout id
 * from initRootView and binds views with ButterKnife. It then runs initTitle, initViews, initData
 * and initListener in that order, so every init step can use the bound views. dispatchTouchEvent
 * closes the screen on a long swipe that starts at the left edge. onDestroy clears mSubscriptions
 * and calls AppManager.finishActivity.
 */
package com.dorravo.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.dorravo.utils.AppManager;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private boolean swipeBackEnable = true;//左边缘右滑关闭页面
    /**
     * Set on each ACTION_DOWN and reset once a swipe closes the screen, so one gesture can finish
     * the activity at most once.
     */
    private boolean swipeFromEdge;
    private float downX, downY;
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();//页面销毁时取消的订阅

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(initRootView());
        ButterKnife.bind(this);
        initTitle();
        initViews();
        initData();
        initListener();
    }

    protected abstract int initRootView();

    protected abstract void initTitle();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListener();

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // The edge zone is 20dp converted to pixels; at density 3.0 a press must start
                    // left of x = 60px.
                    swipeFromEdge = downX < 20 * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    // The swipe needs horizontal travel over a third of the window width and
                    // greater than the vertical travel. On a 1080px-wide window dx must exceed
                    // 360, so a move with dx 400 and dy 450 does not close the screen.
                    if (swipeFromEdge && dx > getWindow().getDecorView().getWidth() / 3f && dx > Math.abs(ev.getY() - downY)) {
                        swipeFromEdge = false;
                        //取消子控件的触摸，关闭页面
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(ev);
                        finish();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscriptions.clear();
        AppManager.getInstance().finishActivity(this);
    }
}
