/*
 * Lists the user's collected news items in a pull-to-refresh RecyclerView and lets the user open
 * one in a detail screen or delete it. Each onResume puts the layout into its refreshing state,
 * and onRefresh fetches the list with the token read in initData. It hands the result to
 * mycallBack, which rebuilds the adapter through initAdapter and stops the indicator. Deletion
 * calls the server by content id and, on a "0000" status, removes the row at the clicked position.
 * Opening an item packs a share bean, detail URL, title and ad link into a Bundle for the activity
 * chosen by news type.
 */
package com.dorravo.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.DeleteCollection;
import com.dorravo.bean.NewsListBean;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.usercenter.adapter.CollectionAdapter;
import com.dorravo.usercenter.bean.UserCollectionBean;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.recyclerview.FullyLinearLayoutManager;
import com.dorravo.view.widget.recyclerview.RecyclerViewLinearDivider;
import com.dorravo.view.widget.refresh.MyCallBack;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements CollectionAdapter.IonSlidingViewClickListener, OnRefreshListener {


    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Recreated on every successful refresh, so row positions refer to the most recently loaded
     * list.
     */
    private CollectionAdapter collectionAdapter;
    private FullyLinearLayoutManager linearLayoutManager;
    /**
     * Login token from shared preferences, used for the list request, the delete requests and the
     * detail URLs.
     */
    private String token;


    @Override
    protected int initRootView() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_collection));
    }

    @Override
    protected void initViews() {
        linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.addItemDecoration(new RecyclerViewLinearDivider(this, LinearLayoutManager.VERTICAL, 1));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Switches refreshing on at every resume, not only the first time the screen appears.
        initAutoRefresh();
    }

    private void initAutoRefresh() {
        // The listener is set before refreshing is switched on, and load-more is turned off, so
        // the list is only fetched as a full refresh with isFresh true.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setRefreshing(true);
        swipeToLoadLayout.setLoadMoreEnabled(false);

    }


    @Override
    protected void initData() {

        // The token is stored once in a field here and then reused by the list, delete and
        // detail-URL calls.
        token = SPUtils.getStringType(this, "user_login_token");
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
        }
    }

    /**
     * Only fresh results are handled, and a call with isFresh false does nothing. Success and
     * failure both end the refresh indicator, so it does not stay on after an error.
     */
    MyCallBack mycallBack=new MyCallBack() {
        @Override
        public void onSuccessList(boolean isFresh, List body) {
            if (isFresh){
                initAdapter(body);
                overRefresh();
            }
        }

        @Override
        public void onFail(int what, String error) {
            overRefresh();
        }
    };
    /**
     * 获取收藏列表，结果交给回调处理
     */
    private void getCollectionList(final boolean isFresh, final MyCallBack mycallBack) {
        RetrofitManager.createService(UserApiService.class)
                .getCollection(token)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<UserCollectionBean>() {
                    @Override
                    public void onNext(UserCollectionBean collectionList) {
                        // Status "0000" counts as success. A null or empty body becomes an empty
                        // list, so initAdapter still builds an adapter and the previous rows are
                        // replaced by an empty list. Any other status passes the server's desc
                        // text to onFail.
                        if (collectionList.getStatus().equals("0000")) {
                            if (collectionList.getBody() != null && collectionList.getBody().size() != 0) {
                                mycallBack.onSuccessList(isFresh, collectionList.getBody());
                            } else {
                              List<UserCollectionBean.BodyEntity> lists=new ArrayList<>();
                                mycallBack.onSuccessList(isFresh, lists);
                            }
                        } else {
                            mycallBack.onFail(0, collectionList.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network or parsing errors also go to onFail with code 0, the same code
                        // as a status failure, so the two cannot be told apart by code.
                        mycallBack.onFail(0, e.toString());
                    }
                });
    }

    /**
     * 根据contentid删除收藏的数据
     *
     * @param position
     */
    private void deleteCollection(int contentid, final int position) {
        // position is captured when the delete button is tapped and used when the response
        // arrives. The row is removed only after the server answers with "0000".
        RetrofitManager.createService(NewApiService.class)
                .deleteCollect(token,contentid)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<DeleteCollection>() {
                    @Override
                    public void onNext(DeleteCollection deleteCollection) {
                        if (deleteCollection.getStatus().equals("0000")) {
                            collectionAdapter.removeData(position);
                            Toast.makeText(CollectionActivity.this, "删除收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CollectionActivity.this, "删除收藏访问失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Builds the detail request for the tapped row. The share bean copies title, content id,
     * content, news type, thumbnail path and show type. The news type selects the target activity
     * as well as the title and URL passed in the Bundle.
     */
    @Override
    public void onItemClick(View view, int position) {
        //获取当前item的数据对象
        UserCollectionBean.BodyEntity item = collectionAdapter.getItem(position);
        //将数据对象封装为共享数据的bean对象
        NewsListBean.BodyEntity.DataEntity shareNewBean = new NewsListBean.BodyEntity.DataEntity();
        shareNewBean.setTitle(item.getTitle());
        shareNewBean.setContentId(item.getContentId());
        shareNewBean.setContent(item.getContent());

        shareNewBean.setNewType(item.getNewType());
        shareNewBean.setThumbPath(item.getThumbPath());
        shareNewBean.setShowType(item.getShowType());
        Bundle bundle = new Bundle();
        //跳转到webview，（并传递url地址）
        Class<? extends Activity> destinationActivity = NewHelpUtils.jumpToWebviewByNewsType(item.getNewType(), this);
        String newsTitle = NewHelpUtils.getNewsTitleByNewsType(item.getNewType());
        String newsUrl = NewHelpUtils.getNewsUrlByNewsType(this, item.getNewType(), item.getContentId(), token);
        //查询webview的url地址（并传递url地址）
        bundle.putString("new_detail_url", newsUrl);
        //广告的链接地址jumpUrl，传递到WEBVIEW
        bundle.putString("new_detail_ad_url", item.getJumpUrl());
        bundle.putString("new_detail_title", newsTitle);
        bundle.putSerializable("new_detail_share_bean", shareNewBean);

        AppManager.getInstance().jumpActivity(this, destinationActivity, bundle);
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {

        // The content id of the row at position identifies which collection entry the server
        // deletes.
        deleteCollection(collectionAdapter.getItem(position).getContentId(), position);

    }

    @Override
    public void onRefresh() {
        getCollectionList(true, mycallBack);
    }

    /**
     * 取消刷新
     */
    public void overRefresh() {
        // Guarded against a null layout. Refreshing and loading-more are each turned off only if
        // they are currently on, so calling this when idle changes nothing.
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing())
                swipeToLoadLayout.setRefreshing(false);
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    final void initAdapter(List<UserCollectionBean.BodyEntity> publicList) {
        // A null list shows a "no more data" toast and keeps the existing adapter, while any
        // non-null list, even an empty one, replaces the adapter.
        if (publicList == null) {
            Toast.makeText(this, "暂无更多数据", Toast.LENGTH_SHORT).show();
        } else {
            collectionAdapter = new CollectionAdapter(this, publicList);
            recyclerview.setAdapter(collectionAdapter);

            // This listener repeats the detail navigation of onItemClick and also logs the content
            // id before leaving.
            collectionAdapter.setIntemClickListener(new CollectionAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //获取当前item的数据对象
                    UserCollectionBean.BodyEntity item = collectionAdapter.getItem(position);

                    //将数据对象封装为共享数据的bean对象
                    NewsListBean.BodyEntity.DataEntity shareNewBean = new NewsListBean.BodyEntity.DataEntity();
                    shareNewBean.setTitle(item.getTitle());
                    shareNewBean.setContentId(item.getContentId());
                    shareNewBean.setContent(item.getContent());

                    shareNewBean.setNewType(item.getNewType());
                    shareNewBean.setThumbPath(item.getThumbPath());
                    shareNewBean.setShowType(item.getShowType());
                    LoggerUtil.error("当前文章的id=" + item.getContentId());

                    Bundle bundle = new Bundle();
                    //跳转到webview，（并传递url地址）
                    Class<? extends Activity> destinationActivity =  NewHelpUtils.jumpToWebviewByNewsType(item.getNewType(), CollectionActivity.this);
                    String newsTitle = NewHelpUtils.getNewsTitleByNewsType(item.getNewType());
                    // The URL is built from news type, content id and token, while the ad link
                    // jumpUrl is passed separately under its own key.
                    String newsUrl = NewHelpUtils.getNewsUrlByNewsType(CollectionActivity.this, item.getNewType(), item.getContentId(), token);
                    //查询webview的url地址（并传递url地址）
                    bundle.putString("new_detail_url", newsUrl);
                    //广告的链接地址jumpUrl，传递到WEBVIEW
                    bundle.putString("new_detail_ad_url", item.getJumpUrl());
                    bundle.putString("new_detail_title", newsTitle);
                    bundle.putSerializable("new_detail_share_bean", shareNewBean);

                    AppManager.getInstance().jumpActivity(CollectionActivity.this, destinationActivity, bundle);
                }
            });

        }
    }
}
