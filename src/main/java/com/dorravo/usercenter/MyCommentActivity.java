/*
 * Lists the comments the logged-in user has made, paged inside a SwipeToLoadLayout: refresh loads
 * page 1 and load-more loads pageNo. getCommentList sends each result to mycallBack, which updates
 * commentLists, pageNo and the adapter before overRefresh stops the indicators. Tapping a comment
 * fetches the news item it belongs to. When the response status is "0000", the news type chooses
 * which activity to open and the title and URL passed to it. The login token is read in initTitle
 * for detail URLs and read again for each list request.
 */
package com.dorravo.usercenter;

import android.app.Activity;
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
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.bean.NewsDetailBeen;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.usercenter.adapter.MyCommentAdapter;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.recyclerview.FullyLinearLayoutManager;
import com.dorravo.view.widget.refresh.MyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{
  @BindView(R.id.iv_base_tool_left)
  ImageView ivBaseToolLeft;
  @BindView(R.id.tv_base_tool_title)
  TextView tvBaseToolTitle;
  @BindView(R.id.swipe_target)
  RecyclerView recyclerview;
  @BindView(R.id.swipeToLoadLayout)
  SwipeToLoadLayout swipeToLoadLayout;

  /**
   * Token read in initTitle and used for news detail URLs; getCommentList reads its own copy
   * instead.
   */
  private String token;
  /**
   * Next page for load-more. It is 2 after a non-empty refresh and 1 after an empty one, and is
   * raised only when a load-more page has items.
   */
  private int pageNo = 1;
  private FullyLinearLayoutManager linearLayoutManager;
  /**
   * Comments loaded since the last refresh; null until the first callback.
   */
  private List<NewsListBean.BodyEntity.DataEntity> commentLists;
  private MyCommentAdapter myCommentAdapter;
  @Override
  protected int initRootView() {
    return R.layout.activity_mycomment;
  }
  @Override
  protected void initTitle() {
    tvBaseToolTitle.setText(ResourceUtils.getString(this,R.string.activity_comment));
    token = SPUtils.getStringType(this, "user_login_token");
  }

  @Override
  protected void initViews() {
    initAutoRefresh();
  }

  @Override
  protected void initData() {

  }

  private void initAutoRefresh() {
    swipeToLoadLayout.setOnRefreshListener(this);
    swipeToLoadLayout.setOnLoadMoreListener(this);
    linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerview.setLayoutManager(linearLayoutManager);
    recyclerview.setItemAnimator(new DefaultItemAnimator());
    recyclerview.setHasFixedSize(true);
    // initData makes no request, so comment lists are fetched only through onRefresh and
    // onLoadMore once the layout is refreshing.
    swipeToLoadLayout.setRefreshing(true);
    swipeToLoadLayout.setLoadMoreEnabled(true);
  }

  @Override
  protected void initListener() {
    ivBaseToolLeft.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.iv_base_tool_left:
        AppManager.getInstance().finishActivity(this);
        break;
      default:	break;
    }
  }

  @Override
  public void onLoadMore() {
    // Load-more uses pageNo; the callback decides whether it advances.
    getCommentList(pageNo, false, mycallBack);

  }

  @Override
  public void onRefresh() {
    // Refresh always requests page 1 and replaces the list.
    getCommentList(1, true, mycallBack);
  }
  MyCallBack mycallBack = new MyCallBack() {
    @Override
    public void onSuccess(int what, Object result) {

    }

    @Override
    public void onSuccessList(boolean isRefresh, List results) {
      if (isRefresh) {
        if (results.size() != 0) {
          if (null == commentLists) {
            commentLists = new ArrayList<>();
          }
          commentLists.clear();
          commentLists.addAll(results);
          // Ends at 2, so the next load-more requests page 2.
          pageNo = 1;
          pageNo++;
          // The adapter gets the fresh page itself rather than commentLists.
          initAdapter(results);
          overRefresh();
        } else {
          if (null != commentLists) {
            commentLists.clear();
          }
          // After an empty refresh, the next load-more tries page 1 again.
          pageNo = 1;
          initAdapter(results);
          Toast.makeText(MyCommentActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
          overRefresh();
        }
      } else {
        if (null == commentLists) {
          commentLists = new ArrayList<>();
        }
        // Example: with pageNo 2, a page of 10 comments is appended and pageNo becomes 3. An empty
        // page shows a toast and keeps pageNo at 2, so that page is asked for again.
        if (results.size() != 0) {
          commentLists.addAll(results);
          pageNo++;
        } else {
          Toast.makeText(MyCommentActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
        }
        // The whole accumulated list goes to the adapter.
        initAdapter(commentLists);
        overRefresh();
      }
    }

    @Override
    public void onFail(int what, String result) {
      // A failure leaves pageNo and commentLists unchanged and only stops the indicators.
      overRefresh();
    }
  };

  public void overRefresh() {
    // swipeToLoadLayout is nulled on unbind, so this check covers a response that arrives after
    // the views are cleared.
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
   * A null list shows a toast. The first non-null list creates the adapter and its click listener,
   * and later lists go to updateDatas. The listener looks rows up in the list from that first
   * call.
   */
  private void initAdapter(final List<NewsListBean.BodyEntity.DataEntity> publicList) {
    if (publicList == null) {
      Toast.makeText(this, "暂无更多数据", Toast.LENGTH_SHORT).show();
    } else if (myCommentAdapter == null) {
      myCommentAdapter = new MyCommentAdapter(this, publicList);
      recyclerview.setAdapter(myCommentAdapter);

      myCommentAdapter.setIntemClickListener(new MyCommentAdapter.MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          NewsListBean.BodyEntity.DataEntity dataEntity = publicList.get(position);
          // The comment row is used only for its content ID here, so the news detail is fetched
          // first to learn the news type.
          getNewsByContentID(dataEntity);
        }
      });
    } else {
      Log.e("TAG", "更新数据");
      myCommentAdapter.updateDatas(publicList);
    }
  }

  private void getNewsByContentID(final NewsListBean.BodyEntity.DataEntity dataEntity) {
    RetrofitManager.createService(NewApiService.class).getNewsDetail(dataEntity.getContentId())
        .compose(TransformUtils.<NewsDetailBeen>defaultSchedulers())
        .subscribe(new NewChannelSubscriber<NewsDetailBeen>() {
          @Override
          public void onNext(NewsDetailBeen response) {
            // Any status other than "0000" makes the tap do nothing.
            if (response.getStatus().equals("0000")) {
              int newType = response.getBody().getNewType();
              Bundle bundle = new Bundle();
              // The news type picks the target activity class, its title and its URL; the URL also
              // includes the content ID and the token.
              Class<? extends Activity> mClass = NewHelpUtils.jumpToWebviewByNewsType(newType, MyCommentActivity.this);
              String newsTitle = NewHelpUtils.getNewsTitleByNewsType(newType);
              String newsUrl = NewHelpUtils.getNewsUrlByNewsType(MyCommentActivity.this, newType, dataEntity.getContentId(), token);
              LoggerUtil.error("当前的类型=" + newType);
              LoggerUtil.error("当前的路径=" + newsUrl);
              LoggerUtil.error("当前的标题=" + newsTitle);
              bundle.putString("new_detail_url", newsUrl);
              // The ad URL comes from the comment row, not from the fetched detail, and the row
              // itself is passed as a serializable share object.
              bundle.putString("new_detail_ad_url", dataEntity.getJumpUrl());
              bundle.putString("new_detail_title", newsTitle);
              bundle.putSerializable("new_detail_share_bean", dataEntity);
              AppManager.getInstance().jumpActivity(MyCommentActivity.this, mClass, bundle);
            }
          }
        });
  }

  private void getCommentList(int PageNo, final boolean isFresh, final MyCallBack mycallBack) {
    // Reads the token on every request, so a later login is picked up without reopening the
    // screen; this local variable shadows the field.
    String token = SPUtils.getStringType(MyCommentActivity.this, "user_login_token");
    RetrofitManager.createService(UserApiService.class).getComment(token, PageNo, AppConfig.NEW_PAGE_SIZE)
        .compose(TransformUtils.<NewsListBean>defaultSchedulers())
        .subscribe(new SimpleSubscriber<NewsListBean>() {
          @Override
          public void onNext(NewsListBean userComment) {
            List<NewsListBean.BodyEntity.DataEntity> dataBeanList =  userComment.getBody().getData();
            // A null data list becomes an empty one, so the callback's empty-page branches handle
            // it.
            if(dataBeanList == null){
              List<NewsListBean.BodyEntity.DataEntity> lists = new ArrayList<>();
              mycallBack.onSuccessList(isFresh, lists);
            }else {
              mycallBack.onSuccessList(isFresh, userComment.getBody().getData());
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // Reports the failure so the callback stops the indicators.
            mycallBack.onFail(0, e.toString());
          }
        });
  }

}
