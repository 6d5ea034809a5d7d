package com.dorravo.http.api;

import com.dorravo.base.BaseResponse;
import com.dorravo.bean.AuthMobileCode;
import com.dorravo.bean.FeedBack;
import com.dorravo.bean.FindPassword;
import com.dorravo.bean.MessageBeen;
import com.dorravo.bean.NewsListBean;
import com.dorravo.bean.NickName;
import com.dorravo.bean.OutLogin;
import com.dorravo.bean.PictureAuth;
import com.dorravo.bean.QuickLogin;
import com.dorravo.bean.Register;
import com.dorravo.bean.ResetPWD;
import com.dorravo.bean.SmsAuthCode;
import com.dorravo.bean.User;
import com.dorravo.usercenter.bean.UserCollectionBean;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 用户接口（加密参数统一以 data 字段提交）
 */
public interface UserApiService {

    //发送短信验证码
    @FormUrlEncoded
    @POST("party-api/m/sms/send")
    Observable<SmsAuthCode> sendAuthCode2(@Field("data") String data);

    //注册
    @FormUrlEncoded
    @POST("party-api/m/user/register")
    Observable<Register> register(@Field("data") String data);

    //密码登录
    @FormUrlEncoded
    @POST("party-api/m/user/login")
    Observable<User> userLogin(@Field("data") String data);

    //第三方登录
    @FormUrlEncoded
    @POST("party-api/m/user/openlogin")
    Observable<User> userOpenLogin(@Field("data") String data);

    //第三方账号绑定手机
    @FormUrlEncoded
    @POST("party-api/m/user/bindmobile")
    Observable<User> userBindMobile(@Field("data") String data);

    //快速登录
    @FormUrlEncoded
    @POST("party-api/m/user/quicklogin")
    Observable<QuickLogin> quickLogin(@Field("mobile") String mobile, @Field("code") String code, @Field("channelId") int channelId);

    //图片验证码校验
    @FormUrlEncoded
    @POST("party-api/m/imagecode/auth")
    Observable<PictureAuth> authPictureCode(@Field("uuid") String uuid, @Field("code") String code);

    //短信验证码校验
    @FormUrlEncoded
    @POST("party-api/m/sms/auth")
    Observable<AuthMobileCode> authMobileCode(@Field("mobile") String mobile, @Field("code") String code);

    //找回密码
    @FormUrlEncoded
    @POST("party-api/m/user/findpassword")
    Observable<FindPassword> findPassword(@Field("data") String data);

    //修改密码
    @FormUrlEncoded
    @POST("party-api/m/user/resetpassword")
    Observable<ResetPWD> resetPassword(@Field("data") String data);

    //设置密码
    @FormUrlEncoded
    @POST("party-api/m/user/setpassword")
    Observable<ResetPWD> setPassword(@Field("data") String data);

    //检查登录状态
    @GET("party-api/m/user/status")
    Observable<OutLogin> chechUserLoginStatus(@Query("token") String token);

    //退出登录
    @FormUrlEncoded
    @POST("party-api/m/user/logout")
    Observable<OutLogin> userExitLogin(@Field("token") String token);

    //保存昵称
    @FormUrlEncoded
    @POST("party-api/m/user/nickname")
    Observable<NickName> saveNickName(@Field("token") String token, @Field("nickName") String nickName);

    //上传头像
    @Multipart
    @POST("party-api/m/user/headimg")
    Observable<BaseResponse> uploadHeadImg(@PartMap Map<String, RequestBody> params);

    //意见反馈
    @FormUrlEncoded
    @POST("party-api/m/user/feedback")
    Observable<BaseResponse<FeedBack>> feedBack(@Field("token") String token, @Field("comment") String comment);

    //我要直达
    @Multipart
    @POST("party-api/m/fact/post")
    Observable<BaseResponse> postFact(@PartMap Map<String, RequestBody> params);

    //我的评论
    @GET("party-api/m/user/comments")
    Observable<NewsListBean> getComment(@Query("token") String token, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //消息列表
    @GET("party-api/m/message/list")
    Observable<MessageBeen> getMessage(@Query("channelId") int channelId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //我的收藏
    @GET("party-api/m/user/collections")
    Observable<UserCollectionBean> getCollection(@Query("token") String token);
}
