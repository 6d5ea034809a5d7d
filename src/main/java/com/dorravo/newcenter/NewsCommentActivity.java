/*
 * Shows the comment list for one article, pages through it with pull-to-refresh and load-more, and
 * lets a logged-in user write and send a comment. Every list request goes through
 * getNewsCommentList, whose result reaches myCallBack2 with a mode: 1 for pull-to-refresh, 2 for
 * load-more, 3 for refresh requests arriving on RxBus. The callback rebuilds or extends
 * bodyEntities, moves pageNo and hands data to the adapter. The comment box llComment is opened
 * and closed by onFocusChange after a 100 ms delay. It is also shown or hidden when onLayoutChange
 * sees the layout shrink or grow by more than a third of the screen.
 */
package com.dorravo.newcenter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.base.BaseResponse;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.events.ClickPrise;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.adapter.NewsCommentAdapter;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ScreenUtils;
import com.dorravo.view.customview.NoTouchLinearLayout;
import com.dorravo.view.widget.dialog.LoginTipsDialogFragment;
import com.dorravo.view.widget.recyclerview.FullyLinearLayoutManager;
import com.dorravo.view.widget.refresh.MyCallBack2;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 文章评论
 */
public class NewsCommentActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnLayoutChangeListener, TextWatcher {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.rl_base_tool)
    RelativeLayout rlBaseTool;
    @BindView(R.id.tv_write_comment)
    TextView tvWriteComment;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_comment_cancle)
    TextView tvCommentCancle;
    @BindView(R.id.tv_comment_send)
    TextView tvCommentSend;
    @BindView(R.id.ed_edit_comment)
    EditText edEditComment;
    @BindView(R.id.ll_comment)
    NoTouchLinearLayout llComment;
    @BindView(R.id.fl_review)
    FrameLayout flReview;
    /**
     * Vertical, non-reversed layout manager for the comment list, set once in initAutoRefresh.
     */
    private FullyLinearLayoutManager linearLayoutManager;
    /**
     * Login token and state, re-read from preferences on every resume, so a login made elsewhere
     * is seen on return.
     */
    private String token;
    private NewsCommentAdapter newsCommentAdapter;
    private int contentId;
    private boolean login;
    /**
     * pageNo is the next page load-more will fetch: a non-empty refresh sets it to 2, and each
     * non-empty load-more page adds one.
     */
    private int pageSize = AppConfig.NEW_PAGE_SIZE;
    private int pageNo = 1;
    /**
     * Window height, read once in initViews; a third of it is the keyboard threshold in
     * onLayoutChange.
     */
    private int screenHeight;
    /**
     * Comments gathered so far; load-more appends to it and shows the whole list.
     */
    private List<NewsListBean.BodyEntity.DataEntity> bodyEntities;

    @Override
    protected int initRootView() {
        return R.layout.activity_news_comment;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_comments));
    }

    @Override
    protected void onResume() {
        super.onResume();
        token = SPUtils.getStringType(this, "user_login_token");
        login = SPUtils.getBooleanType(this, "user_login_status");
    }

    @Override
    protected void initViews() {
        // Falls back to 0 when the intent carries no article id.
        contentId = getIntent().getIntExtra("new_contentid", 0);
        LoggerUtil.error("当前文章id=" + contentId);
        screenHeight = ScreenUtils.getWindowHeight(this);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams para1 = llContent.getLayoutParams();
        //内容区高度设为屏幕高度减去状态栏高度
        para1.height = screenHeight - statusBarHeight;
        llContent.setLayoutParams(para1);
        initAutoRefresh();
    }

    /**
     * Wires the swipe layout to this activity's onRefresh and onLoadMore and starts in the
     * refreshing state.
     */
    private void initAutoRefresh() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        swipeToLoadLayout.setRefreshing(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);
    }

    @Override
    protected void initData() {
        // A ClickPrise event with isRefresh true reloads page 1 in mode 3.
        mSubscriptions.add(RxBus.getDefault().toObservable(ClickPrise.class).subscribe(new SimpleSubscriber<ClickPrise>() {
            @Override
            public void onNext(ClickPrise clickPrise) {
                if (clickPrise.isRefresh()) {
                    // Mode 3 has no case of its own and is handled by the default branch.
                    getNewsCommentList(1, 3, myCallBack2);
                }
            }
        }));
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        tvWriteComment.setOnClickListener(this);
        flReview.addOnLayoutChangeListener(this);
        edEditComment.addTextChangedListener(this);
        tvCommentCancle.setOnClickListener(this);
        tvCommentSend.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tv_write_comment: // 评论；
                if (login) {
                    // Only a logged-in user gets the input box; others see the login dialog.
                    onFocusChange(true);
                } else {
                    LoginTipsDialogFragment loginTipsDialogFragment = new LoginTipsDialogFragment();
                    loginTipsDialogFragment.show(getSupportFragmentManager(), "loginTipDialogFragment");
                }
                break;
            case R.id.tv_comment_cancle: // 取消评论；
                onFocusChange(false);
                break;
            case R.id.tv_comment_send: // 发送评论；
                // The hide runs 100 ms later, so sendComment still reads the typed text before
                // onFocusChange clears it.
                onFocusChange(false);
                sendComment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() { //下拉刷新
        getNewsCommentList(1, 1, myCallBack2);
    }

    @Override
    public void onLoadMore() { //上拉加载
        // Passes the field pageNo, e.g. 2 right after a successful refresh.
        getNewsCommentList(pageNo, 2, myCallBack2);
    }

    /**
     * 加载评论列表
     */
    private void getNewsCommentList(int pageNo, final int refreshMode, final MyCallBack2 mycallBack) {
        // A missing token is sent as an empty string rather than null.
        String mToken = "";
        if (!TextUtils.isEmpty(token)) {
            mToken = token;
        }
        RetrofitManager.createService(NewApiService.class).getNewCommentList(contentId, mToken, pageNo, pageSize)
                .compose(TransformUtils.<NewsListBean>defaultSchedulers()).subscribe(new SimpleSubscriber<NewsListBean>() {
            @Override
            public void onNext(NewsListBean newsComment) {
                // Null data becomes an empty list, so the callback can always call size().
                if (newsComment.getBody().getData() == null) {
                    List<NewsListBean.BodyEntity.DataEntity> list = new ArrayList<>();
                    mycallBack.onSuccessList(refreshMode, list);
                } else {
                    mycallBack.onSuccessList(refreshMode, newsComment.getBody().getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the spinners are still stopped; the list keeps its old content.
                overRefresh();
            }
        });
    }

    /**
     * Mode 1 and the default branch replace bodyEntities with the new page, and mode 2 appends to
     * it. Every branch ends by updating the adapter and stopping the spinners.
     */
    MyCallBack2 myCallBack2 = new MyCallBack2() {
        @Override
        public void onSuccessList(int refreshMode, List results) {
            switch (refreshMode) {
                case 1: //下拉刷新
                    if (results.size() != 0) {
                        if (bodyEntities == null) {
                            bodyEntities = new ArrayList<>();
                        } else {
                            bodyEntities.clear();
                        }
                        bodyEntities.addAll(results);
                        // Page 1 was just loaded, so pageNo ends at 2 for the next load-more.
                        pageNo = 1;
                        pageNo++;
                    } else {
                        Toast.makeText(NewsCommentActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                    // The adapter gets this page's list itself, even when it is empty;
                    // bodyEntities is left unchanged in that case.
                    initAdapter(results);
                    overRefresh();
                    break;
                // Same as mode 1 but without the empty-data toast. Java lets default come before
                // case 2, and only unmatched modes land here.
                default: //数据刷新
                    if (results.size() != 0) {
                        if (bodyEntities == null) {
                            bodyEntities = new ArrayList<>();
                        } else {
                            bodyEntities.clear();
                        }
                        bodyEntities.addAll(results);
                        pageNo = 1;
                        pageNo++;
                    }
                    initAdapter(results);
                    overRefresh();
                    break;
                case 2: //上拉加载
                    // Creates the list if load-more runs before any refresh has filled it.
                    if (bodyEntities == null) {
                        bodyEntities = new ArrayList<>();
                    }
                    if (results.size() != 0) {
                        bodyEntities.addAll(results);
                        pageNo++;
                    } else {
                        Toast.makeText(NewsCommentActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    }
                    // The whole accumulated list is shown; e.g. after pages 1 and 2, pageNo is 3.
                    initAdapter(bodyEntities);
                    overRefresh();
                    break;
            }
        }
    };

    private void initAdapter(List<NewsListBean.BodyEntity.DataEntity> publicList) {
        if (publicList == null) {
            Toast.makeText(this, "暂无更多数据", Toast.LENGTH_SHORT).show();
        } else {
            // The first call creates and attaches the adapter; later calls hand it the new list
            // through updateDatas.
            if (newsCommentAdapter == null) {
                newsCommentAdapter = new NewsCommentAdapter(this, publicList);
                recyclerview.setAdapter(newsCommentAdapter);
            } else {
                newsCommentAdapter.updateDatas(publicList);
            }
        }
    }

    public void overRefresh() {
        // Responses arrive asynchronously and unbind sets this field to null, hence the check.
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    /**
     * 监听软键盘高度;
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > (screenHeight / 3)) {
            // With screenHeight 1920 the threshold is 640. A bottom that drops from 1920 to 1100
            // (820) shows the box, and the reverse move hides it. The zero checks skip layouts
            // with no earlier or current bottom.
            llComment.setVisibility(View.VISIBLE);
            Log.e("TAG", "监听到软件盘弹起");
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > (screenHeight / 3)) {
            llComment.setVisibility(View.GONE);
            Log.e("TAG", "监听到软件盘关闭");
        }
    }

    /**
     * 在点击屏幕时,改变软键盘的显示状态（隐藏);
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press-down can close the box; moves and releases are not checked.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                onFocusChange(false);
            }
            // The press is still passed on normally, so the touched view gets it.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Touches not used by the window go to the activity's own onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * 判断点击位置是否在输入区域之外;
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Applies only when the focused view is an EditText; with no focus or another view,
        // nothing is hidden.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的位置;
            v.getLocationInWindow(leftTop);
            // The hit box is widened around the field: 50 px left and above, 70 px right and 250
            // px below. E.g. a 600×80 field at (100, 800) gives x 50..770 and y 750..1130, so a
            // tap at y 1200 closes the box.
            int left = leftTop[0] - 50;
            int top = leftTop[1] - 50;
            int bottom = top + v.getHeight() + 300;
            int right = left + v.getWidth() + 120;
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击评论框内，保留软键盘焦点；
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // 延时显示或隐藏评论输入框及软键盘
    private void onFocusChange(final boolean hasFocus) {
        // The Handler is created on the UI thread, so the runnable runs there after 100 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) edEditComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    llComment.setVisibility(View.VISIBLE);
                    edEditComment.requestFocus();
                    tvCommentSend.requestFocus();
                    tvCommentCancle.requestFocus();
                    // toggleSoftInput switches the keyboard's current state rather than forcing it
                    // open.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // Hiding also clears focus and empties the text, which disables the send
                    // button through onTextChanged.
                    imm.hideSoftInputFromWindow(edEditComment.getWindowToken(), 0);
                    llComment.setVisibility(View.GONE);
                    edEditComment.clearFocus();
                    edEditComment.setText("");
                }
            }
        }, 100);
    }

    private void sendComment() {
        String comment = edEditComment.getText().toString();
        // Empty text is refused locally; no request is sent.
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The list is not reloaded after posting; only a toast reports the result.
            RetrofitManager.createService(NewApiService.class).postNewComment(token, contentId, comment, AppConfig.APP_CLIENT_CHANNELID)
                    .compose(TransformUtils.<BaseResponse>defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
                @Override
                public void onNext(BaseResponse newsComment) {
                    // Status "0000" is taken as success and anything else as failure; a null
                    // status would throw here.
                    if (newsComment.getStatus().equals("0000")) {
                        Toast.makeText(NewsCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewsCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment box and only finishes the activity when the box is
        // hidden.
        if (llComment.getVisibility() == View.VISIBLE) {
            llComment.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            // The send button is disabled and greyed while the box is empty, and enabled with the
            // theme colour otherwise.
            tvCommentSend.setEnabled(false);
            tvCommentSend.setTextColor(ResourceUtils.getColor(this, R.color.p_153_153_153));
        } else {
            tvCommentSend.setEnabled(true);
            tvCommentSend.setTextColor(ResourceUtils.getColor(this, R.color.appthemecolor));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
