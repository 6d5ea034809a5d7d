/*
 * Shows the user's messages as a paged list inside a SwipeToLoadLayout. Pull-to-refresh requests
 * page 1, and load-more requests the page held in pageNo. Both go through getMessageList, which
 * hands the network result to mycallBack. That callback rebuilds or extends the messages list,
 * advances pageNo, feeds initAdapter and then calls overRefresh to stop the layout's indicators.
 * Tapping a row appends its message ID to a comma-separated preference string, marks the item read
 * and opens MessageDetailActivity with a URL built from the ID and the login token read in
 * initViews.
 */
package com.dorravo.usercenter;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.MessageBeen;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.usercenter.adapter.MessageAdapter;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.recyclerview.FullyLinearLayoutManager;
import com.dorravo.view.widget.recyclerview.RecyclerViewLinearDivider;
import com.dorravo.view.widget.refresh.MyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */

public class MessageListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{
    /**
     * Login token read in initViews; used only when building a message detail URL, not for the
     * list request.
     */
    private String token;
    /**
     * Page number that load-more requests next. It is set to 2 after a non-empty refresh, reset to
     * 1 after an empty one, and raised by one only when a load-more page has items.
     */
    private int pageNo = 1;
    /**
     * Every item loaded since the last refresh; stays null until the first callback creates it.
     */
    private List<MessageBeen.BodyEntity.DataEntity> messages;

    private MessageAdapter mMessageAdapter;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private FullyLinearLayoutManager linearLayoutManager;

    @Override
    protected int initRootView() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initTitle() {
        ivBaseToolLeft.setBackgroundResource(R.mipmap.icon_goback);
        tvBaseToolTitle.setText(ResourceUtils.getString(this,R.string.activity_message));
    }


    @Override
    protected void initViews() {
        token = SPUtils.getStringType(this, "user_login_token");
        initAutoRefresh();
    }

    private void initAutoRefresh() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        linearLayoutManager = new FullyLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.addItemDecoration(new RecyclerViewLinearDivider(this, LinearLayoutManager.VERTICAL, 1));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setHasFixedSize(true);
        // Puts the layout into its refreshing state. initData makes no request, so list fetches
        // come only from onRefresh and onLoadMore.
        swipeToLoadLayout.setRefreshing(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always asks for page 1 and replaces whatever was loaded.
        getMessageList(1, true, mycallBack);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the current pageNo; the callback decides whether to advance it.
        getMessageList(pageNo, false, mycallBack);
    }

    MyCallBack  mycallBack = new MyCallBack() {
        @Override
        public void onSuccess(int what, Object result) {
        }

        @Override
        public void onSuccessList(boolean isRefresh, List results) {
            // Both refresh branches return, so the append logic below runs only for load-more.
            if (isRefresh) {
                if (results.size() != 0) {
                    if (null == messages) {
                        messages = new ArrayList<>();
                    }
                    messages.clear();
                    messages.addAll(results);
                    // Page 1 has just been loaded, so pageNo ends at 2 and the next load-more asks
                    // for page 2.
                    pageNo = 1;
                    pageNo++;
                    // The adapter gets the fresh page itself rather than the messages field.
                    initAdapter(results);
                    overRefresh();
                    return;
                } else {
                    if (null != messages) {
                        messages.clear();
                    }
                    // After an empty refresh, the next load-more asks for page 1 again.
                    pageNo = 1;
                    initAdapter(results);
                    // The empty-list toast and the indicator stop are posted to the UI thread.
                    MessageListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MessageListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            overRefresh();
                        }
                    });
                    return;
                }
            }
            if (null == messages) {
                messages = new ArrayList<>();
            }
            // Example: with pageNo 3, a page of 10 items is appended and pageNo becomes 4. An
            // empty page only shows a toast and leaves pageNo at 3, so that page is requested
            // again next time.
            if (results.size() != 0) {
                messages.addAll(results);
                pageNo++;
            } else {
                Toast.makeText(MessageListActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
            // Load-more hands the whole accumulated list to the adapter.
            initAdapter(messages);
            overRefresh();

        }
        @Override
        public void onFail(int what, String result) {
            // A failed request only stops the indicators; pageNo and messages stay as they were.
            overRefresh();
        }
    };
    public void overRefresh() {
        // The unbinder sets swipeToLoadLayout to null, so this check covers a response that
        // arrives after the views are cleared.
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
     * A null list only shows a toast. The first non-null list creates the adapter and its click
     * listener, and later lists go to updateDatas. The listener reads rows from the list given on
     * that first call.
     */
    private void initAdapter(final List<MessageBeen.BodyEntity.DataEntity> publicList) {
        if (publicList == null) {
            Toast.makeText(this, "暂无更多数据", Toast.LENGTH_SHORT).show();
        } else if (mMessageAdapter == null) {
            mMessageAdapter = new MessageAdapter(this, publicList);
            recyclerview.setAdapter(mMessageAdapter);

            mMessageAdapter.setIntemClickListener(new MessageAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle = new Bundle();
                    MessageBeen.BodyEntity.DataEntity dataBean = publicList.get(position);
                    // Read IDs are stored as one preference string, with each ID followed by a
                    // comma.
                    String alreadyLook = SPUtils.getStringType(MessageListActivity.this, "message_already_looked");
                    // Prefixing a comma makes the search match whole IDs. For example, stored
                    // "12,5," becomes ",12,5,", which contains ",5," but not ",2,", so ID 2 is not
                    // taken as read because of 12.
                    if(!("," + alreadyLook).contains("," + dataBean.getMsgId() + ",")){
                        SPUtils.putStringType(MessageListActivity.this, "message_already_looked", alreadyLook+dataBean.getMsgId()+",");
                        // Redraws only when a new ID was recorded.
                        mMessageAdapter.notifyDataSetChanged();
                    }

                    publicList.get(position).setReadState(true);
                    // The fixed type value 20 and the message ID select the detail URL, and the
                    // token is added to it.
                    String url = NewHelpUtils.getNewsUrlByNewsType(MessageListActivity.this, 20,
                            publicList.get(position).getMsgId(), token);
                    bundle.putString("new_detail_url", url);
                    AppManager.getInstance().jumpActivity(MessageListActivity.this, MessageDetailActivity.class, bundle);
                }
            });
    } else {
        Log.e("TAG", "更新数据");
        mMessageAdapter.updateDatas(publicList);
    }
}


    private void getMessageList(int PageNo, final boolean isFresh, final MyCallBack mycallBack) {
        // The request carries the client channel ID, the page number and the configured page size;
        // results arrive through the default schedulers.
        RetrofitManager.createService(UserApiService.class).getMessage(AppConfig.APP_CLIENT_CHANNELID, PageNo, AppConfig.NEW_PAGE_SIZE)
                .compose(TransformUtils.<MessageBeen>defaultSchedulers())
                .subscribe(new SimpleSubscriber<MessageBeen>() {
                    @Override
                    public void onNext(MessageBeen messageBeen) {
                        List<MessageBeen.BodyEntity.DataEntity> dataBeanList =  messageBeen.getBody().getData();
                        // A null data list is replaced by an empty one, so the callback's
                        // empty-page branches handle it instead of failing on size().
                        if(dataBeanList == null){
                            List<MessageBeen.BodyEntity.DataEntity> lists = new ArrayList<>();
                            mycallBack.onSuccessList(isFresh, lists);
                        }else {
                            mycallBack.onSuccessList(isFresh,messageBeen.getBody().getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base subscriber's handling, onFail is called so the indicators
                        // stop.
                        mycallBack.onFail(0, e.toString());
                    }
                });
    }
}
