/*
 * Single-method callback that hands back a loaded comment list with its refresh mode.
 */
package com.dorravo.view.widget.refresh;

import java.util.List;

// 评论列表回调，refreshMode：1 刷新，2 加载更多，其他为点赞后静默刷新
public interface MyCallBack2 {

    void onSuccessList(int refreshMode, List list);
}
