/*
 * Shows a paged, pull-to-refresh list of videos for one channel id taken from the fragment's
 * arguments, and opens VideoActivity when an item is clicked. Both swipe gestures call
 * getVideoList, which requests one page and hands the result to mycallBack. That callback updates
 * videoList and pageNo, pushes the rows through initAdapter and stops the spinners with
 * overRefresh. pageNo holds the next page to fetch, and videoList holds the rows gathered so far.
 */
package com.dorravo.videocenter;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.recyclerview.FullyLinearLayoutManager;
import com.dorravo.view.widget.refresh.MyCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.swipe_target)
    RecyclerView recyclerview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private VideoListAdapter mVideoListAdapter;
    private int pageNo = 1;//初始化页面
    private int pageSize = AppConfig.NEW_PAGE_SIZE;
    private int platedId;//获取栏目id
    private FullyLinearLayoutManager linearLayoutManager;
    private String token;
    List<NewsListBean.BodyEntity.DataEntity> videoList;

    @Override
    protected int initRootView() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // A missing video_platedid gives channel 0. The token read here is later used to build
        // detail URLs.
        platedId = arguments.getInt("video_platedid", 0);
        token = SPUtils.getStringType(mActivity, "user_login_token");
    }

    @Override
    protected void initView() {
        initAutoRefresh();
    }

    /**
     * Registers this fragment for both gestures and puts the layout into its refreshing state with
     * load-more enabled. No adapter exists until the first response reaches initAdapter.
     */
    private void initAutoRefresh() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        linearLayoutManager = new FullyLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        swipeToLoadLayout.setRefreshing(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 1, whatever pageNo holds.
        getVideoList(1, true, mycallBack);
    }

    @Override
    public void onLoadMore() {
        // Asks for pageNo, which a non-empty refresh sets to 2 and each appended page raises by
        // one.
        getVideoList(pageNo, false, mycallBack);
    }

    public void overRefresh() {
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    MyCallBack mycallBack = new MyCallBack() {
        @Override
        public void onSuccess(int what, Object result) {

        }

        @Override
        public void onSuccessList(boolean isRefresh, List results) {
            if (isRefresh) {//下拉刷新
                if (results.size() == 0) {
                    Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                    videoList = null;//刷新无数据，丢掉旧数据，加载更多从第一页开始
                    pageNo = 1;
                } else {
                    if (videoList == null) {
                        videoList = new ArrayList<>();
                    }
                    videoList.clear();
                    videoList.addAll(results);
                    // Setting pageNo to 1 and then incrementing it leaves 2, the page load-more
                    // should fetch once page 1 has arrived.
                    pageNo = 1;
                    pageNo++;
                }
                // The adapter receives the response list itself rather than videoList.
                initAdapter(results);
                overRefresh();
            } else {//加载更多
                if (videoList == null) {
                    videoList = new ArrayList<>();
                }
                // A page is appended only if it has between 1 and pageSize entries. For example,
                // with pageNo 2 and 10 results within pageSize, videoList grows by 10 and pageNo
                // becomes 3. Zero results show the toast and leave pageNo unchanged.
                if (results.size() <= pageSize && results.size() > 0) {
                    videoList.addAll(results);
                    pageNo++;
                } else {
                    Toast.makeText(mActivity, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
                // Passes the whole accumulated videoList, so updateDatas refills the adapter with
                // every row loaded so far.
                initAdapter(videoList);
                overRefresh();
            }

        }

        @Override
        public void onFail(int what, String result) {
            // A failure only stops the spinners. pageNo is unchanged, so the next load-more
            // requests the same page.
            overRefresh();
        }
    };

    /**
     * A null list only shows a toast. The first non-null list creates the adapter around that list
     * object, and later lists are copied into it through updateDatas.
     */
    private void initAdapter(List<NewsListBean.BodyEntity.DataEntity> publicList) {
        if (publicList == null) {
            Toast.makeText(mActivity, "暂无更多数据", Toast.LENGTH_SHORT).show();
        } else if (mVideoListAdapter == null) {
            mVideoListAdapter = new VideoListAdapter(mActivity, publicList);
            recyclerview.setAdapter(mVideoListAdapter);
            mVideoListAdapter.setIntemClickListener((View v, int position) -> {
                // publicList is the object the adapter was built with, and updateDatas refills it
                // in place, so the position still indexes the row that is shown.
                NewsListBean.BodyEntity.DataEntity dataEntity = publicList.get(position);
                Bundle bundle = new Bundle();
                // The URL is built from the entry's news type, its content id and the stored
                // token. It is passed to VideoActivity together with the entry itself.
                String newsUrl = NewHelpUtils.getNewsUrlByNewsType(mActivity, dataEntity.getNewType(), dataEntity.getContentId(), token);
                LoggerUtil.error("视频链接=" + newsUrl);
                bundle.putString("new_detail_url", newsUrl);
                bundle.putSerializable("new_detail_share_bean", dataEntity);
                AppManager.getInstance().jumpActivity(mActivity, VideoActivity.class, bundle);
            });
        } else {

            mVideoListAdapter.updateDatas(publicList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /*获取视频数据*/
    private void getVideoList(int pageNo, boolean refresh, MyCallBack mycallBack) {
        // The pageNo parameter shadows the field, so the request and the log both use the page the
        // caller passed in.
        RetrofitManager.createService(NewApiService.class)
                .getVideoList(platedId, pageNo, AppConfig.NEW_PAGE_SIZE,AppConfig.CHANNEL_TYPE_VIDEO)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<NewsListBean>() {

                    @Override
                    public void onNext(NewsListBean videoListBean) {
                        Log.e("www", "platedId=" + platedId + "pageNo" + pageNo);
                        // Only status 0000 counts as success. A null data list is replaced by an
                        // empty list, so the callback's size checks never see null.
                        if (videoListBean.getStatus().equals("0000")) {
                            List<NewsListBean.BodyEntity.DataEntity> data = videoListBean.getBody().getData();
                            if (data == null) {
                                List list = new ArrayList();
                                mycallBack.onSuccessList(refresh, list);
                            } else {
                                mycallBack.onSuccessList(refresh, data);
                            }
                        } else {
                            mycallBack.onFail(0, videoListBean.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mycallBack.onFail(0, e.toString());
                    }
                });
    }
}
