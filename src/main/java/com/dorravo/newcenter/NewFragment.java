/*
 * Runs one news channel page, which shows either an external web page or a pull-to-refresh,
 * load-more list of news items. Arguments choose the mode and the endpoint. In list mode,
 * onRefresh and onLoadMore fetch pages, and mycallBack merges each page into the shared lists
 * field and the pageNo counter before initAdapter pushes the rows to the ListView. On the home
 * channel (position 0), a header with a banner and a service menu grid is also inflated and
 * loaded. Taps on banner slides or list rows go through lookNewsDetail, which applies login and
 * phone-binding checks before opening a detail screen.
 */
package com.dorravo.newcenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.bean.HomeMenu;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.events.ImageController;
import com.dorravo.events.LoginStatus;
import com.dorravo.events.NewChannelPosition;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.lifecenter.LifeActivity;
import com.dorravo.newcenter.adapter.HomeMenuAdapter;
import com.dorravo.newcenter.adapter.NewsTypeListAdapter;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.test.OutSideBindEvent;
import com.dorravo.usercenter.bean.UserBeen;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ScreenUtils;
import com.dorravo.view.widget.dialog.BindMobileDialogFragment;
import com.dorravo.view.widget.dialog.LoginTipsDialogFragment;
import com.dorravo.view.widget.recyclerview.FullyGridLayoutManager;
import com.dorravo.view.widget.refresh.MyCallBack;
import com.dorravo.view.widget.webview.X5LoadWebview;
import com.dorravo.view.widget.webview.X5WebviewDownLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per channel; it serves as the refresh and load-more listener, the banner adapter
 * and delegate, and the list row click listener.
 */
public class NewFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,BGABanner.Adapter<ImageView, String>,BGABanner.Delegate,AdapterView.OnItemClickListener,View.OnClickListener {


    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.fragment_news_detail)
    LinearLayout fragmentNewsDetail;
    @BindView(R.id.news_web_view)
    X5LoadWebview webview;
    /**
     * Address loaded into the web view when plateType is 2; an empty value leaves the web view
     * blank.
     */
    private String outLink;

    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    /**
     * Channel id sent to the column list endpoint; it is used only when fragmentPosition is not 0.
     */
    private int plateId;
    /**
     * Position 0 selects the home news endpoint, the banner header and the menu grid; any other
     * value selects the column endpoint.
     */
    private int fragmentPosition;
    private NewsTypeListAdapter mNewsListAdapter;
    private boolean isLogin;
    private String token;
    private boolean goLogin;
    /**
     * The value 2 selects web mode and hides the list; any other value selects list mode.
     */
    private int plateType;
    /**
     * Both header views are assigned only in initHomeBannerView, so they stay null on every
     * channel except position 0.
     */
    BGABanner bannerNews;
    RecyclerView recyclerView;
    private FullyGridLayoutManager fullyGridLayoutManager;
    /**
     * Holds the entries of the last banner response in the same order as the slides, so a clicked
     * slide index maps straight to its entry.
     */
    private List<NewsListBean.BodyEntity.DataEntity> bannerList;

    @Override
    protected int initRootView() {
        return R.layout.fragment_new;
    }

    /**
     * Reads channel position, channel id, outside link and channel type from getArguments() under
     * fixed keys.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        Bundle arguments = getArguments();
        fragmentPosition = arguments.getInt("new_channel_position");
        plateId = arguments.getInt("new_channel_platedid");
        outLink = arguments.getString("new_channel_outlink");
        plateType = arguments.getInt("new_channel_plateType");
        LoggerUtil.error("GXY","频道类型="+plateType);
        LoggerUtil.error("GXY","fragmentPosition的位置="+fragmentPosition);
    }

    /**
     * Subscribes to two bus events; each subscription is added to mSubscriptions.
     */
    @Override
    protected void initView() {
        //收到图片控制事件后刷新列表
        mSubscriptions.add(RxBus.getDefault().toObservable(ImageController.class)
                .subscribe(new SimpleSubscriber<ImageController>() {
                    @Override
                    public void onNext(ImageController imageController) {
                        if (mNewsListAdapter != null) {//列表还没加载或网页类型频道时没有适配器
                            mNewsListAdapter.notifyDataSetChanged();
                        }
                    }
                }));
        //控制第三方用户登录进来,需要进行手机绑定操作
        mSubscriptions.add(RxBus.getDefault().toObservable(OutSideBindEvent.class)
                .subscribe(new SimpleSubscriber<OutSideBindEvent>() {
                    @Override
                    public void onNext(OutSideBindEvent event) {
                        // Only an event whose outside flag is true opens the bind-phone dialog;
                        // other events are ignored.
                        if (event.getOutside()) {
                            //弹出绑定手机号码对话框
                            showPopupWindow();
                        }
                    }
                }));
    }

    /**
     * Switches the layout into list mode and starts the first load.
     */
    private void initAutoRefresh() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The listeners are registered before refreshing is turned on, so the refresh this starts
        // reaches onRefresh, which loads page 1.
        swipeToLoadLayout.setRefreshing(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);
    }

    /**
     * Sets up the channel's content first, then tracks login state from the bus in isLogin.
     */
    @Override
    public void initData() {
        setMultiTypeChannelContent();

        mSubscriptions.add(RxBus.getDefault().toObservable(LoginStatus.class)
                .subscribe(new SimpleSubscriber<LoginStatus>() {
                    @Override
                    public void onNext(LoginStatus loginStatus) {
                        isLogin = loginStatus.isLogin();
                    }
                }));


    }

    private void setMultiTypeChannelContent() {
        // Web mode shows the detail container and hides the whole refresh layout, so no list
        // request is ever made for this channel.
        if(plateType==2){//网页类型
            fragmentNewsDetail.setVisibility(View.VISIBLE);
            swipeToLoadLayout.setVisibility(View.GONE);

            // The download listener and URL are set only when outLink is non-empty.
            if (!TextUtils.isEmpty(outLink)) {
                webview.setDownloadListener(new X5WebviewDownLoadListener(mActivity));
                webview.loadUrl(outLink);
            }

        }else{//其他类型

            fragmentNewsDetail.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);

            LoggerUtil.error("GXY","999999999");
            initAutoRefresh();


        }

    }
    /**
     *  获取首页轮播图图列表
     */
    private void getNewsBannerList(){
        // Asks for page 1 with up to 10 banner entries; a status of "0000" counts as success, and
        // any other status leaves the banner unchanged.
        RetrofitManager.createService(NewApiService.class).getHomeBanner(1,10, AppConfig.NEW_TYPE_BANNER,AppConfig.CHANNEL_TYPE_NEW,AppConfig.APP_CLIENT_CHANNELID)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new NewChannelSubscriber<NewsListBean>() {
                    @Override
                    public void onNext(NewsListBean newsListBean) {
                        LoggerUtil.error("这是轮播图请求接口");
                        if(newsListBean.getStatus().equals("0000")){

                            // The adapter is set again on every successful response, before
                            // setData, so fillBannerItem is in place when the slides are bound.
                            bannerNews.setAdapter(NewFragment.this);
                            // Builds the images and tips lists in parallel from bannerList, so
                            // slide i shows the image and title of entry i.
                            bannerList = newsListBean.getBody().getData();
                            List<String> images = new ArrayList<>();
                            List<String> tips = new ArrayList<>();
                            for(int i=0;i<bannerList.size();i++){
                                images.add(bannerList.get(i).getHeaderImgPath());
                                tips.add(bannerList.get(i).getTitle());
                            }
                            bannerNews.setData(images,tips);
                        }
                    }

                });
    }

    /**
     *  获取各板块新闻列表
     */
    private void getNewsInformationList(int fragmentPosition,int pageNo,boolean isRefresh,final MyCallBack mycallBack){
        // Both branches report through mycallBack: a successful page with a null body or no items
        // is passed on as an empty list, so the refresh and no-data logic still runs. A non-"0000"
        // status reports onFail with the server description, and a request error reports onFail
        // with the exception text.
        if(fragmentPosition==0){//首页新闻
            RetrofitManager.createService(NewApiService.class).getNewsInformationList(pageNo,AppConfig.NEW_PAGE_SIZE,AppConfig.NEW_TYPE_LIST,AppConfig.CHANNEL_TYPE_NEW,AppConfig.APP_CLIENT_CHANNELID)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new NewChannelSubscriber<NewsListBean>() {
                        @Override
                        public void onNext(NewsListBean newsListBean) {
                            LoggerUtil.error("这是首页新闻请求接口");
                            if(newsListBean.getStatus().equals("0000")){
                                if(newsListBean.getBody()!=null&&newsListBean.getBody().getData().size()!=0){
                                    List<NewsListBean.BodyEntity.DataEntity> allNewsList = newsListBean.getBody().getData();
                                    mycallBack.onSuccessList(isRefresh,allNewsList);
                                }else{
                                    List<NewsListBean.BodyEntity.DataEntity> allNewsList = new ArrayList<>();
                                    mycallBack.onSuccessList(isRefresh,allNewsList);
                                }
                            }else{
                                mycallBack.onFail(0,newsListBean.getDesc());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            mycallBack.onFail(0,e.toString());
                        }

                    });
        }else{//其他栏目新闻
            // Non-home channels query by plateId with the same page size and list type.
            RetrofitManager.createService(NewApiService.class).columnNewsList(plateId,pageNo,AppConfig.NEW_PAGE_SIZE,AppConfig.NEW_TYPE_LIST)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new NewChannelSubscriber<NewsListBean>() {
                        @Override
                        public void onNext(NewsListBean newsListBean) {
                            if(newsListBean.getStatus().equals("0000")){
                                if(newsListBean.getBody()!=null)
                                    LoggerUtil.error("请求的接口长度="+newsListBean.getBody().getData().size());
                                if(newsListBean.getBody()!=null&&newsListBean.getBody().getData().size()!=0){

                                    List<NewsListBean.BodyEntity.DataEntity> allNewsList = newsListBean.getBody().getData();
                                    mycallBack.onSuccessList(isRefresh,allNewsList);


                                }else{
                                    List<NewsListBean.BodyEntity.DataEntity> allNewsList = new ArrayList<>();
                                    mycallBack.onSuccessList(isRefresh,allNewsList);
                                }
                            }else{
                                mycallBack.onFail(0,newsListBean.getDesc());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            mycallBack.onFail(0,e.toString());
                        }

                    });
        }

    }


    @Override
    protected void initListener() {

    }

    public String getTitle() {
        return "频道";
    }

    /**
     * Next page to ask for on load-more; each refresh resets it, and each accepted page moves it
     * on by one.
     */
    private int pageNo=1;
    private int pageSize=AppConfig.NEW_PAGE_SIZE;

    @Override
    public void onRefresh() {

        // A refresh always asks for page 1; mycallBack then rebuilds the list from that page.
        getNewsInformationList(fragmentPosition,1,true,mycallBack);

    }

    @Override
    public void onLoadMore() {
        // Asks for whatever page pageNo currently points to; with isRefresh false, the result is
        // appended instead of replacing.
        getNewsInformationList(fragmentPosition,pageNo,false,mycallBack);
    }
    /**
     * Shared callback for every list request; the refresh and load-more paths differ only by the
     * isRefresh flag passed through.
     */
    MyCallBack mycallBack = new MyCallBack() {
        @Override
        public void onSuccess(int what,Object result) {
        }

        @Override
        public void onSuccessList(boolean isRefresh, List list) {

            // Refresh path. With items, lists is replaced by the new page and pageNo ends at 2.
            // With no items, lists is emptied, pageNo stays at 1, and a "no data" toast is shown
            // outside web mode.
            if(isRefresh) {
                LoggerUtil.error("刷新数据");
                if(list.size()!=0) {
                    if (lists == null) {
                        lists = new ArrayList<>();

                    }
                    lists.clear();
                    lists.addAll(list);
                    // Reset and increment leave pageNo at 2 because page 1 has just been loaded;
                    // the next load-more then asks for page 2.
                    pageNo = 1;
                    pageNo++;
                }
                else{
                    if (lists != null) lists.clear();//刷新后没有数据，不再保留旧的列表
                    pageNo = 1;
                    LoggerUtil.error("GXY","0000000000000");
                    //若是新闻栏目,暂时不显示弹出框
                    if(plateType!=2){
                        LoggerUtil.error("GXY","当前的频道类型="+plateType);
                        Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                }
                // On a refresh the adapter receives the freshly fetched page itself, possibly
                // empty, rather than the lists field.
                initAdapter(list);
                overRefresh();


            }else {
                LoggerUtil.error("上拉获取的更多数据");
                // Load-more path: lists is created if no refresh has filled it yet, then new items
                // are merged in.
                if(lists==null){
                    lists=new ArrayList<>();
                }
                // newList refers to the same list object as list, so the removals below change the
                // received page itself.
                List<NewsListBean.BodyEntity.DataEntity> newList=list;
                // A page is accepted only if it has between 1 and pageSize items. An empty page,
                // or one larger than pageSize, adds nothing, leaves pageNo unchanged and shows a
                // "no more data" toast.
                if(list.size()<=pageSize&&list.size()>0) {
                    // Removes from the new page every item whose contentId already appears in
                    // lists. Example: if lists holds ids 5 and 6 and the page holds 6 and 7, only
                    // 7 is appended and pageNo goes from 2 to 3.
                    for (int i = 0; i < lists.size(); i++) {
                        for (int j = 0; j < newList.size(); j++) {
                            if (lists.get(i).getContentId()==newList.get(j).getContentId()) {

                                newList.remove(j--);//删除后下一条移到j，不跳过
                            }
                        }
                    }
                    lists.addAll(newList);
                    // pageNo advances even when every item of the page was a duplicate, since the
                    // check is on the size before removal.
                    pageNo++;
                }else{
                    Toast.makeText(mActivity, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
                LoggerUtil.error("集合的长度=="+lists.size());
                // Load-more always pushes the whole accumulated list, so the adapter shows page 1
                // through the latest accepted page.
                initAdapter(lists);
                overRefresh();
            }
        }

        @Override
        public void onFail(int what,String ex) {
            // Failures change no data: the list keeps what it showed, pageNo is unchanged, and
            // only the spinners stop.
            overRefresh();
        }

    };
    /**
     * Stops whichever indicator is running, refresh or load-more, so the layout can accept the
     * next gesture.
     */
    public void overRefresh() {
        // swipeToLoadLayout is null after the view binding's unbind has run, for example when a
        // response arrives after the view is gone.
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
     * Accumulated rows across refresh and load-more; it is created lazily on the first result and
     * is null until then.
     */
    private List<NewsListBean.BodyEntity.DataEntity> lists;
    /**
     *  初始化listView页面是信息
     */
    private void initAdapter(List<NewsListBean.BodyEntity.DataEntity> lists) {

        // On the first result the adapter is created and attached. Every later call only swaps the
        // data and, on the home channel, fetches the banner again.
        if (mNewsListAdapter == null) {

            if(fragmentPosition==0) {//只有首页中才显示轮播图布局
                //增加轮播图布局
                initHomeBannerView();

            }
            // initHomeBannerView runs before setAdapter, so on the home channel the header is
            // already added when the adapter is attached; older ListView versions reject
            // addHeaderView after setAdapter.
            mNewsListAdapter= new NewsTypeListAdapter(mActivity, lists);
            swipeTarget.setAdapter(mNewsListAdapter);
            swipeTarget.setOnItemClickListener(this);
        } else {
            mNewsListAdapter.updateDatas(lists);
            if(fragmentPosition==0) {//只有首页中才显示轮播图布局
                //重新获取轮播图数据
                getNewsBannerList();
            }
        }



    }
    /**
     *  首页时,显示轮播图等信息
     */
    private void initHomeBannerView() {
        // Inflates the header with the list as its parent but does not attach it, so list layout
        // params apply and addHeaderView can add it later.
        LayoutInflater inflator = LayoutInflater.from(mActivity);
        View mHeader = inflator.inflate(R.layout.fragment_home_head,swipeTarget,false);
        bannerNews = (BGABanner) mHeader.findViewById(R.id.banner_news);
        // Sizes the banner through ScreenUtils before it is added to the list.
        ScreenUtils.setNine_Sixteenth(mActivity,bannerNews);

        recyclerView= (RecyclerView) mHeader.findViewById(R.id.rl_home_menu);
        RetrofitManager.createService(NewApiService.class).getHomeMenu(AppConfig.APP_CLIENT_CHANNELID)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<HomeMenu>() {
                    @Override
                    public void onNext(HomeMenu homeMenu) {
                        if(homeMenu.getStatus().equals("0000")){
                            List<HomeMenu.BodyEntity> body = homeMenu.getBody();
                            if(body!=null&&body.size()!=0){
                                LoggerUtil.error("首页服务的数量="+body.size());
                                // The span count equals the number of menu items, so all entries
                                // sit in a single row; scrolling is turned off because the grid
                                // lives inside the list header.
                                fullyGridLayoutManager = new FullyGridLayoutManager(mActivity,body.size());
                                fullyGridLayoutManager.setScrollEnabled(false);
                                recyclerView.setLayoutManager(fullyGridLayoutManager);
                                HomeMenuAdapter homeMenuAdapter = new HomeMenuAdapter(mActivity,body);
                                recyclerView.setAdapter(homeMenuAdapter);
                                homeMenuAdapter.setOnItemClickLitener(new HomeMenuAdapter.ItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Example: an item with outlinkType 0 opens LifeActivity
                                        // with its name as the title and its outlink as the URL;
                                        // type 1 posts a NewChannelPosition event carrying the
                                        // name; any other type does nothing.
                                        int pic_outlinkType=body.get(position).getOutlinkType();//页面跳转类型
                                        String pic_outLink = body.get(position).getOutlink();//网页按钮的跳转地址
                                        String pic_name = body.get(position).getName();//服务名称
                                        switch (pic_outlinkType){
                                            case 0://跳转到H5页面
                                                Bundle bundle=new Bundle();
                                                bundle.putString("life_detail_title",""+pic_name);
                                                bundle.putString("life_detail_url",""+pic_outLink);
                                                AppManager.getInstance().jumpActivity(mActivity,LifeActivity.class,bundle);
                                                break;
                                            case 1://跳转到内部新闻频道
                                                RxBus.getDefault().post(new NewChannelPosition(""+pic_name));
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

        // Only position 0 reaches this method, yet the header is attached, the banner delegate set
        // and the banner fetched only under this check.
        if(fragmentPosition==0) {
            swipeTarget.addHeaderView(mHeader, null, true);
            bannerNews.setDelegate(this);
            getNewsBannerList();
        }
    }

    /**
     * 数据和ImageView绑定
     *
     * @param banner    BGABanner
     * @param itemView  ImageView
     * @param model     图片地址
     * @param itemPosition 当前的条目
     */
    @Override
    public void fillBannerItem(BGABanner banner,
                               ImageView itemView,
                               String model,
                               int itemPosition) {
        //使用Glide加载图片,加载中和失败时显示占位图
        Glide.with(itemView.getContext())
                .load(model)
                .placeholder(R.mipmap.home_banner_normal)
                .error(R.mipmap.home_banner_normal)
                .dontAnimate()
                .centerCrop()
                .into(itemView);
    }

    /**
     * 轮播图的点击事件
     *
     * @param banner   BGABanner
     * @param itemView View
     * @param model    图片数据源
     * @param position 当前的条目
     */
    @Override
    public void onBannerItemClick(BGABanner banner,
                                  View itemView,
                                  Object model,
                                  int position) {
        // The position indexes bannerList, which holds the entries of the response that produced
        // the slides.
        lookNewsDetail(bannerList.get(position));
    }


    /**
     *  列表条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is taken from the adapter that ListView reports, rather than the raw list, so
        // the header row added on the home channel does not shift the position onto the wrong
        // entry.
        lookNewsDetail((NewsListBean.BodyEntity.DataEntity)adapterView.getAdapter().getItem(i));
    }
    /**
     * Builds the detail extras, then decides between the bind-phone dialog, the login tips dialog,
     * or opening the detail screen.
     */
    private void lookNewsDetail(NewsListBean.BodyEntity.DataEntity dataEntity) {
        //获取token
        token = SPUtils.getStringType(mActivity, "user_login_token");

        //跳转到新闻详情界面
        Bundle bundle = new Bundle();
        // The target activity, title and URL all depend on the news type; the URL also embeds the
        // content id and the stored token.
        Class<? extends Activity> clz = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(), mActivity);
        String newsTitle = NewHelpUtils.getNewsTitleByNewsType(dataEntity.getNewType());
        String newsUrl = NewHelpUtils.getNewsUrlByNewsType(mActivity, dataEntity.getNewType(), dataEntity.getContentId(), token);
        LoggerUtil.error("当前的类型=" + dataEntity.getNewType());
        LoggerUtil.error("当前的路径=" + newsUrl);
        LoggerUtil.error("当前的标题=" + newsTitle);
        bundle.putString("new_detail_url", newsUrl);
        bundle.putString("new_detail_ad_url", dataEntity.getJumpUrl());
        bundle.putString("new_detail_title", newsTitle);
        bundle.putString("new_link_title", dataEntity.getTitle());
        bundle.putSerializable("new_detail_share_bean", dataEntity);

        boolean thirdLoginStatus = SPUtils.getBooleanType(mActivity, "user_login_third_way_status");
        //第三方登录用户是否已绑定手机号码
        boolean isBindMobile = SPUtils.getBooleanType(mActivity, "user_login_third_way_bind_mobile_status");
        boolean loginFunc = false;
        // Only news types 7, 8 and 12 require a login; every other type opens directly.
        if(dataEntity.getNewType()==7||dataEntity.getNewType()==8||dataEntity.getNewType()==12){//验证用户是否登录
            loginFunc=true;
        }
        //这标识需要进行登录手机绑定
        if (thirdLoginStatus && !isBindMobile && loginFunc) {
            // A third-party login without a bound phone blocks login-only news even when the login
            // flag is set.
            showPopupWindow();
        } else {
            //对需要登录的新闻类型进行登录判断
            if (loginFunc) {
                boolean loginStatus = SPUtils.getBooleanType(mActivity, "user_login_status");
                if (loginStatus) {//用户已经成功登录了
                    AppManager.getInstance().jumpActivity(mActivity, clz, bundle);
                } else {
                    LoginTipsDialogFragment loginTipsDialogFragment = new LoginTipsDialogFragment();
                    // The login dialog receives the full detail bundle plus the
                    // LOOK_NEWS_LOGIN_TYPE marker under "login_after_jump_activity".
                    bundle.putInt("login_after_jump_activity", AppConfig.LOOK_NEWS_LOGIN_TYPE);
                    loginTipsDialogFragment.setArguments(bundle);
                    loginTipsDialogFragment.show(mActivity.getSupportFragmentManager(), "loginTipDialogFragment");
                }
            } else {
                AppManager.getInstance().jumpActivity(mActivity, clz, bundle);
            }
        }


    }
    @Override
    public void onClick(View view) {

    }


    //弹出绑定手机号码对话框
    private void showPopupWindow() {

        // Rebuilds the third-party login identity from the four stored strings and hands it to the
        // bind dialog as a serialized UserBeen.
        String uid = SPUtils.getStringType(mActivity, "user_third_login_uid");
        String openType = SPUtils.getStringType(mActivity, "user_third_login_open_type");
        String accessToken = SPUtils.getStringType(mActivity, "user_third_login_access_token");
        String expireIn = SPUtils.getStringType(mActivity, "user_third_login_expires_in");

        BindMobileDialogFragment mobileDialogFragment = new BindMobileDialogFragment();

        UserBeen userBeen = new UserBeen();
        userBeen.setUid(uid);
        userBeen.setOpenType(openType);
        userBeen.setAccessToken(accessToken);
        userBeen.setExpireIn(expireIn);

        Bundle bundle2Bind = new Bundle();
        bundle2Bind.putSerializable("user_third_login_bean", userBeen);
        mobileDialogFragment.setArguments(bundle2Bind);

        mobileDialogFragment.show(mActivity.getSupportFragmentManager(), "bindMobileDialogFragment");


    }




}
