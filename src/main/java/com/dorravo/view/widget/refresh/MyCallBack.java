/*
 * Callback for list loading results; every method is empty, so subclasses override only those they
 * need.
 */
package com.dorravo.view.widget.refresh;

import java.util.List;

// 列表加载结果回调，按需覆写
public abstract class MyCallBack {

    public void onSuccess(int what, Object result) {
    }

    //isRefresh：true 下拉刷新，false 加载更多
    public void onSuccessList(boolean isRefresh, List list) {
    }

    public void onFail(int what, String error) {
    }
}
