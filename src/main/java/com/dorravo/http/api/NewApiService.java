package com.dorravo.http.api;

import com.dorravo.base.BaseResponse;
import com.dorravo.bean.CollectionBeen;
import com.dorravo.bean.DeleteCollection;
import com.dorravo.bean.HomeMenu;
import com.dorravo.bean.ImageThumb;
import com.dorravo.bean.MainFootBar;
import com.dorravo.bean.NewsListBean;
import com.dorravo.bean.SearchHotWord;
import com.dorravo.bean.ShowVoteBean;
import com.dorravo.lifecenter.bean.LifeServiceBean;
import com.dorravo.newcenter.bean.NewChannelTitle;
import com.dorravo.newcenter.bean.NewsDetailBeen;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 新闻接口
 */
public interface NewApiService {

    //底部栏
    @GET("party-api/m/footbar")
    Observable<MainFootBar> getFootBar(@Query("channelId") int channelId);

    //首页菜单
    @GET("party-api/m/homemenu")
    Observable<HomeMenu> getHomeMenu(@Query("channelId") int channelId);

    //栏目列表
    @GET("party-api/m/column/list")
    Observable<NewChannelTitle> columnList(@Query("channelId") int channelId, @Query("channelType") int channelType);

    //首页轮播图
    @GET("party-api/m/news/banner")
    Observable<NewsListBean> getHomeBanner(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("type") int type,
                                           @Query("channelType") int channelType, @Query("channelId") int channelId);

    //首页新闻列表
    @GET("party-api/m/news/list")
    Observable<NewsListBean> getNewsInformationList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("type") int type,
                                                    @Query("channelType") int channelType, @Query("channelId") int channelId);

    //栏目新闻列表
    @GET("party-api/m/column/news")
    Observable<NewsListBean> columnNewsList(@Query("plateId") int plateId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("type") int type);

    //视频列表
    @GET("party-api/m/video/list")
    Observable<NewsListBean> getVideoList(@Query("plateId") int plateId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("channelType") int channelType);

    //搜索热词
    @GET("party-api/m/search/hotword")
    Observable<SearchHotWord> searchHotWord(@Query("channelId") int channelId);

    //搜索新闻
    @GET("party-api/m/search/news")
    Observable<NewsListBean> searchNewsList(@Query("keyword") String keyword, @Query("channelId") int channelId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //新闻详情
    @GET("party-api/m/news/detail")
    Observable<NewsDetailBeen> getNewsDetail(@Query("contentId") int contentId);

    //图集图片
    @GET("party-api/m/news/images")
    Observable<ImageThumb> imageThumbList(@Query("contentId") int contentId);

    //是否显示票数统计
    @GET("party-api/m/vote/status")
    Observable<ShowVoteBean> showVoteStatisticsStatus(@Query("contentId") int contentId);

    //新闻评论列表
    @GET("party-api/m/comment/list")
    Observable<NewsListBean> getNewCommentList(@Query("contentId") int contentId, @Query("token") String token, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //发表评论
    @FormUrlEncoded
    @POST("party-api/m/comment/post")
    Observable<BaseResponse> postNewComment(@Field("token") String token, @Field("contentId") int contentId, @Field("comment") String comment, @Field("channelId") int channelId);

    //收藏状态
    @GET("party-api/m/collect/status")
    Observable<CollectionBeen> showCollectStatus(@Query("token") String token, @Query("contentId") int contentId);

    //添加收藏
    @FormUrlEncoded
    @POST("party-api/m/collect/add")
    Observable<CollectionBeen> addCollection(@Field("token") String token, @Field("contentId") int contentId);

    //取消收藏
    @FormUrlEncoded
    @POST("party-api/m/collect/delete")
    Observable<DeleteCollection> deleteCollect(@Field("token") String token, @Field("contentId") int contentId);

    //生活服务
    @GET("party-api/m/life/list")
    Observable<LifeServiceBean> getLifeService(@Query("channelId") int channelId);
}
