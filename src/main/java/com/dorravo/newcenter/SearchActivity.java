/*
 * Runs the news search screen: on start it loads hot words from the server and shows each one as a
 * tappable chip in the FlowLayout. A search can start from the enter key, the search icon or a
 * chip tap. Each of these sets searchContent, swaps the chips for the result panel and calls
 * initAutoRefresh, which puts the SwipeToLoadLayout into refreshing so that its refresh callback
 * requests the first page. Pull-to-refresh and load-more both go through getSearchNewsList, which
 * updates the result count and hands the page to mycallBack. mycallBack keeps the accumulated list
 * and the next page number in shared fields, pushes the data to the adapter and ends the spinners
 * through overRefresh.
 */
package com.dorravo.newcenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.bean.SearchHotWord;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.adapter.HotWordListAdapter;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.DensityUtils;
import com.dorravo.utils.DrawableUtils;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.customview.FlowLayout;
import com.dorravo.view.widget.recyclerview.FullyLinearLayoutManager;
import com.dorravo.view.widget.recyclerview.RecyclerViewLinearDivider;
import com.dorravo.view.widget.refresh.MyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh and load-more listener so the SwipeToLoadLayout gestures call straight
 * into onRefresh and onLoadMore.
 */
public class SearchActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.et_search_keyword)
    EditText etSearchKeyword;
    @BindView(R.id.iv_search_delete)
    ImageView ivSearchDelete;
    @BindView(R.id.tv_search_cancle)
    TextView tvSearchCancle;
    @BindView(R.id.activity_search)
    LinearLayout activitySearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_search_num)
    TextView tvSearchNum;
    @BindView(R.id.flowlayout)
    FlowLayout flowLayout;
    @BindView(R.id.swipe_target)
    RecyclerView rcSearchList;
    @BindView(R.id.ll_rc_search_list)
    LinearLayout llRcSearchList;
    @BindView(R.id.ll_related_history)
    LinearLayout llRelatedHistory;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Hot word names from the last successful hot-word response, in server order; null until that
     * response arrives.
     */
    private List<String> hotWords;
    private HotWordListAdapter mHotWordListAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Divider added by the latest initAutoRefresh, kept so the next search can remove it before
     * adding a new one.
     */
    private RecyclerViewLinearDivider searchDivider;
    /**
     * Keyword of the current search, read by onRefresh and onLoadMore, so it must be set before a
     * refresh is started.
     */
    private String searchContent;
    /**
     * Next page to request on load-more; a fresh search resets it to 1 and then advances it to 2.
     */
    private int pageNo = 1;
    private int pageSize = AppConfig.NEW_PAGE_SIZE;
    /**
     * Login token from shared preferences, put into the detail URL when a result is opened.
     */
    private String token;
    /**
     * Results accumulated over refresh and load-more; set to null when a fresh search returns
     * nothing.
     */
    private List<NewsListBean.BodyEntity.DataEntity> lists;

    @Override
    protected int initRootView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initTitle() {
        // The screen opens on the hot-word section with the result list hidden.
        llRelatedHistory.setVisibility(View.VISIBLE);
        llRcSearchList.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        // 创建一个线性布局管理器
        linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 设置布局管理器
        rcSearchList.setLayoutManager(linearLayoutManager);
        // 添加分割线
        rcSearchList.addItemDecoration(new RecyclerViewLinearDivider(this, LinearLayoutManager.VERTICAL, 1));
        // 设置增加或删除条目的动画
        rcSearchList.setItemAnimator(new DefaultItemAnimator());
        rcSearchList.setHasFixedSize(true);
        // Lets the keyboard's enter key start a search without tapping the icon.
        etSearchKeyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on key release, so one press searches once instead of once for down
                // and once for up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    goSearch();
                }
                // Returning false leaves the event unconsumed, so the EditText still gets the key
                // as usual.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Read once at start; a login made later while the screen is open is not picked up.
        token = SPUtils.getStringType(this, "user_login_token");
        //获取热词
        getSearchHotWord(AppConfig.APP_CLIENT_CHANNELID);

    }

    @Override
    protected void initListener() {
        tvSearchCancle.setOnClickListener(this);
        ivSearchDelete.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The delete icon shows only while the box holds text, so clearing it, even by
                // setText(""), also hides the icon.
                if (TextUtils.isEmpty(charSequence)) {
                    ivSearchDelete.setVisibility(View.GONE);
                } else {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void goSearch() {
        // Trimmed first, so input that is only spaces counts as empty and shows the prompt instead
        // of searching.
        searchContent = etSearchKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(searchContent)) {
            Toast.makeText(this, "还没有输入您要搜索的关键词呢", Toast.LENGTH_SHORT).show();
        } else {
            flowLayout.setVisibility(View.GONE);
            llRcSearchList.setVisibility(View.VISIBLE);
            initAutoRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancle:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.iv_search_delete:
                // Clearing the keyword returns to the hot-word view and hides the result panel;
                // the results already loaded stay in the adapter.
                etSearchKeyword.setText("");
                llRelatedHistory.setVisibility(View.VISIBLE);
                flowLayout.setVisibility(View.VISIBLE);
                llRcSearchList.setVisibility(View.GONE);
                break;
            case R.id.iv_search:
                goSearch();
                break;
        }
    }

    /**
     * Adds one styled TextView chip per hot word without removing existing children, so it relies
     * on being called once, from the hot-word response.
     */
    private void displayUI() {
        //显示流式布局
        for (int i = 0; i < hotWords.size(); i++) {
            final String data = hotWords.get(i);
            final TextView tv = new TextView(this);
            tv.setText(data);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setGravity(Gravity.CENTER);
            // Chips get 6dp of horizontal and 7dp of vertical padding, converted to pixels for the
            // current screen density.
            int paddingy = DensityUtils.dip2px(7);
            int paddingx = DensityUtils.dip2px(6);
            tv.setPadding(paddingx, paddingy, paddingx, paddingy);
            tv.setClickable(false);
            int shape = GradientDrawable.RECTANGLE;
            int radius = DensityUtils.dip2px(4);
            int strokeWeight = DensityUtils.dip2px(1);
            int stokeColor = getResources().getColor(R.color.p_229_229_229);
            // Background is a rectangle with 4dp corners, a 1dp border in the light grey colour
            // and a white fill.
            GradientDrawable normalBg = DrawableUtils.getShape(shape, radius, strokeWeight, stokeColor, getResources().getColor(R.color.p_255_255_255));
            tv.setBackgroundDrawable(normalBg);
            ColorStateList colorStateList = DrawableUtils.getColorSelector(getResources().getColor(R.color.p_102_102_102), getResources().getColor(R.color.p_229_229_229));
            tv.setTextColor(colorStateList);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chip's text becomes both searchContent and the box text before the
                    // refresh starts, because onRefresh reads searchContent.
                    searchContent = tv.getText().toString();
                    etSearchKeyword.setText(searchContent);
                    initAutoRefresh();
                    flowLayout.setVisibility(View.GONE);
                    llRcSearchList.setVisibility(View.VISIBLE);
                }
            });
            flowLayout.addView(tv);
        }

    }

    /**
     * Fetches hot words for the given channel on the schedulers set by TransformUtils and builds
     * the chip layout from the response.
     */
    private void getSearchHotWord(int channelId) {
        RetrofitManager
                .createService(NewApiService.class)
                .searchHotWord(channelId)
                .compose(TransformUtils.<SearchHotWord>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<SearchHotWord>() {

                    @Override
                    public void onNext(SearchHotWord searchHotWord) {
                        // Only a response whose status equals this code is used; any other status
                        // leaves the hot-word area empty.
                        if (searchHotWord.getStatus().equals("0000")) {
                            List<SearchHotWord.BodyBean> hotWordList = searchHotWord.getBody();
                            hotWords = new ArrayList<>();
                            //获取热词
                            for (int i = 0; i < hotWordList.size(); i++) {
                                hotWords.add(searchHotWord.getBody().get(i).getName());
                            }
                            // Spacing and padding are set before displayUI adds the chips.
                            flowLayout.setSpace(DensityUtils.dip2px(15), DensityUtils.dip2px(15));//设置每个TextView左右间隔和上下间隔
                            flowLayout.setPadding(DensityUtils.dip2px(15), DensityUtils.dip2px(5), DensityUtils.dip2px(15), DensityUtils.dip2px(5));//设置整个FlowLayout的左右边距和上下边距
                            displayUI();
                        }
                    }
                });
    }

    /**
     * Requests one page of search results and always reports back through mycallBack:
     * onSuccessList with isFresh passed through for a success status, onFail for any other status
     * or a request error.
     */
    private void getSearchNewsList(String searchContent, int channelId, int pageNo, int pageSize, boolean isFresh,MyCallBack mycallBack) {
        RetrofitManager
                .createService(NewApiService.class)
                .searchNewsList(searchContent, channelId, pageNo, pageSize)
                .compose(TransformUtils.<NewsListBean>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<NewsListBean>() {
                    @Override
                    public void onNext(NewsListBean searchNews) {
                        if (searchNews.getStatus().equals("0000")) {
                            llRelatedHistory.setVisibility(View.GONE);
                            llRcSearchList.setVisibility(View.VISIBLE);
                            // A null or empty data list is replaced by a new empty list, so the
                            // callback never receives null and can decide on size alone.
                            if (searchNews.getBody().getData() == null || searchNews.getBody().getData().size() == 0) {
                                // The total count shown comes from the server's totalCount, not
                                // from the number of items in this page.
                                tvSearchNum.setText(searchNews.getBody().getTotalCount()+"");
                                List<NewsListBean.BodyEntity.DataEntity> allNewsList = new ArrayList<>();
                                mycallBack.onSuccessList(isFresh, allNewsList);
                            } else {
                                tvSearchNum.setText(searchNews.getBody().getTotalCount()+"");
                                List<NewsListBean.BodyEntity.DataEntity> allNewsList = searchNews.getBody().getData();
                                mycallBack.onSuccessList(isFresh, allNewsList);
                            }
                        } else {
                            // A non-success status is reported with the server's description; type
                            // 0 is passed in every failure case here.
                            mycallBack.onFail(0, searchNews.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mycallBack.onFail(0, e.toString());
                    }
                });
    }

    /**
     * Called for every new search: it registers the listeners and rebuilds the layout manager,
     * divider and animator before starting the refresh.
     */
    private void initAutoRefresh() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // 创建一个线性布局管理器
        linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 添加分割线
        rcSearchList.removeItemDecoration(searchDivider); // 先去掉上次搜索加的那条
        // Stores the new divider in searchDivider so the next call can remove it; without the
        // removal each search would add one more divider.
        rcSearchList.addItemDecoration(searchDivider = new RecyclerViewLinearDivider(this, LinearLayoutManager.VERTICAL, 1));
        // 设置布局管理器
        rcSearchList.setLayoutManager(linearLayoutManager);
        // 设置增加或删除条目的动画
        rcSearchList.setItemAnimator(new DefaultItemAnimator());
        rcSearchList.setHasFixedSize(true);
        // Starting the refresh is what triggers onRefresh and the first page request.
        swipeToLoadLayout.setRefreshing(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);

    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 1, whatever pageNo holds.
        getSearchNewsList(searchContent, AppConfig.APP_CLIENT_CHANNELID, 1, pageSize, true,mycallBack);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for pageNo, which onSuccessList advances only after a page has been
        // appended.
        getSearchNewsList(searchContent, AppConfig.APP_CLIENT_CHANNELID, pageNo, pageSize, false, mycallBack);
    }

    /**
     * Shared result handler for both requests; it updates lists, pageNo and the adapter, and every
     * path ends in overRefresh so no spinner is left running.
     */
    MyCallBack mycallBack = new MyCallBack() {

        @Override
        public void onSuccess(int type, Object objects) {

        }

        @Override
        public void onSuccessList(boolean isFresh, final List objects) {

            // Fresh results replace lists; e.g. a 10-item first page leaves lists with those 10
            // items and pageNo at 2, so the next load-more asks for page 2.
            if (isFresh) {
                if (objects.size() != 0) {
                    if (lists == null) lists = new ArrayList<>();
                    if (lists == null || lists.size() != 0) lists.clear();
                    if (lists.size() == 0) lists.addAll(objects);
                    pageNo = 1;
                    pageNo++;
                } else {
                    Toast.makeText(SearchActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    // An empty fresh search clears lists, and the adapter receives the empty
                    // response list, so the old results disappear.
                    lists = null;
                }
                // The adapter gets the response list itself here, while load-more passes lists.
                initAdapter(objects);
                overRefresh();
            } else {
                if (lists == null) lists = new ArrayList<>();
                // A load-more page that is empty or larger than pageSize counts as no more data:
                // nothing is appended and pageNo stays put, so the next load-more asks for the
                // same page again. With a pageSize of 10, a 10-item page 2 is appended and pageNo
                // moves to 3.
                if (objects.size() > pageSize || objects.size() <= 0) {
                    Toast.makeText(SearchActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                } else {
                    lists.addAll(objects);
                    pageNo++;
                }

                initAdapter(lists);
                overRefresh();
            }
        }

        @Override
        public void onFail(int type, String error) {
            // A failure only stops the spinners; lists, pageNo and the adapter stay as they were.
            overRefresh();
        }
    };

    /**
     * Stops whichever indicator is active; the null check covers a response that arrives after
     * unbinding has cleared the view field.
     */
    public void overRefresh() {
        if (null != swipeToLoadLayout) {
            if (swipeToLoadLayout.isRefreshing()) {
                // The refresh stop is posted to the UI thread, while the load-more stop is called
                // directly from the current thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeToLoadLayout.setRefreshing(false);
                    }
                });

            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }

        }
    }

    /**
     * The first call creates the adapter and its click handler; later calls only hand the new list
     * to refreshData.
     */
    private void initAdapter(final List<NewsListBean.BodyEntity.DataEntity> publicList) {
        if (mHotWordListAdapter == null) {
            mHotWordListAdapter = new HotWordListAdapter(this, publicList);
            rcSearchList.setAdapter(mHotWordListAdapter);
            mHotWordListAdapter.setOnItemClickLitener(new HotWordListAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click handler looks up positions in the list passed on the first call,
                    // the one it captured.
                    NewsListBean.BodyEntity.DataEntity dataEntity = publicList.get(position);
                    Bundle bundle = new Bundle();
                    // The target activity, the title and the detail URL are all chosen from the
                    // item's news type; the URL also carries the content id and the login token.
                    Class<? extends Activity> webviewByNewsType = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(), SearchActivity.this);
                    String newsTitle = NewHelpUtils.getNewsTitleByNewsType(dataEntity.getNewType());
                    String newsUrl = NewHelpUtils.getNewsUrlByNewsType(SearchActivity.this, dataEntity.getNewType(), dataEntity.getContentId(), token);
                    LoggerUtil.error("当前的类型=" + dataEntity.getNewType());
                    LoggerUtil.error("当前的路径=" + newsUrl);
                    LoggerUtil.error("当前的标题=" + newsTitle);
                    // The detail screen receives the URL, the title and the whole item under these
                    // keys.
                    bundle.putString("new_detail_url", newsUrl);
                    bundle.putString("new_detail_title", newsTitle);
                    bundle.putSerializable("new_detail_share_bean", dataEntity);
                    AppManager.getInstance().jumpActivity(SearchActivity.this, webviewByNewsType, bundle);
                }
            });
        } else {
            mHotWordListAdapter.refreshData(publicList);
        }
    }
}
