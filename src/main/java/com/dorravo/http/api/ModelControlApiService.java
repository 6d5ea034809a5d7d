package com.dorravo.http.api;

import com.dorravo.bean.ModelControlBean;
import com.dorravo.bean.ShareAppbean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 功能模块控制、分享应用信息接口
 */
public interface ModelControlApiService {

    //功能模块开关
    @GET("party-api/m/model/control")
    Observable<ModelControlBean> modelControl(@Query("channelId") int channelId);

    //分享应用信息
    @GET("party-api/m/app/share")
    Observable<ShareAppbean> getShareAppInfo(@Query("channelId") int channelId);
}
