/*
 * Maps an integer news type to the detail screen, the screen title, the in-app detail page address
 * and the share address. Types 7 and 12 are handled alike throughout, and any type without a case
 * falls to the article defaults. Both address builders share getNewsPath and differ only in their
 * query strings.
 */
package com.dorravo.newcenter.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorravo.PalmNewsApplication;
import com.dorravo.data.AppConfig;
import com.dorravo.newcenter.AdvertisementActivity;
import com.dorravo.newcenter.GraphicActivity;
import com.dorravo.newcenter.OtherNewsTypeActivity;
import com.dorravo.newcenter.ProjectActivity;
import com.dorravo.newcenter.VoteActivity;
import com.dorravo.newcenter.gallery.GalleryActivity;
import com.dorravo.usercenter.MessageDetailActivity;
import com.dorravo.utils.SPUtils;
import com.dorravo.videocenter.VideoActivity;

/**
 * 新闻类型帮助类：按新闻类型确定详情页面、标题、H5地址和分享地址
 */
public class NewHelpUtils {

    //根据新闻类型获取要跳转的详情页面
    public static Class<? extends Activity> jumpToWebviewByNewsType(int newType, Context context) {
        switch (newType) {
            case 4:
                return GalleryActivity.class;
            case 5:
                return ProjectActivity.class;
            case 7:
            case 12:
                return OtherNewsTypeActivity.class;
            case 8:
                return VoteActivity.class;
            case 10:
                return VideoActivity.class;
            case 20:
                return MessageDetailActivity.class;
            case 99:
                return AdvertisementActivity.class;
            default:
                return GraphicActivity.class;
        }
    }

    //根据新闻类型获取详情页标题
    public static String getNewsTitleByNewsType(int newType) {
        switch (newType) {
            case 4:
                return "图集";
            case 5:
                return "专题";
            case 7:
            case 12:
                return "活动";
            case 8:
                return "投票";
            case 10:
                return "视频";
            case 20:
                return "消息详情";
            case 99:
                return "广告";
            default:
                return "文章详情";
        }
    }

    //根据新闻类型获取H5详情地址
    public static String getNewsUrlByNewsType(Context context, int newType, int contentId, String token) {
        // A null or empty token still yields "token=" with an empty value.
        String t = TextUtils.isEmpty(token) ? "" : token;
        String query = "token=" + t + "&fontSize=" + getFontSize(context);
        switch (newType) {
            case 7:
            case 8:
            case 12:
                // Example: type 7, token "abc" and saved size 3 give channelId= followed by
                // APP_CLIENT_CHANNELID, then "&token=abc&fontSize=1.2"; type 20 instead keeps only
                // the token.
                query = "channelId=" + AppConfig.APP_CLIENT_CHANNELID + "&" + query;
                break;
            case 20:
                query = "token=" + t;
                break;
        }
        // The host is joined to the path with no separator, so it must end with a slash.
        return AppConfig.OFFICIAL_BASE_HOST + getNewsPath(newType, contentId) + "?" + query;
    }

    //获取新闻对外分享地址
    public static String getShareUrlByNewType(int newType, int contentId, boolean isAlbum) {
        // The share address ignores the user's size setting and always sends fontSize=1.0 with
        // share=1.
        String url = AppConfig.OFFICIAL_BASE_HOST + getNewsPath(newType, contentId)
                + "?channelId=" + AppConfig.APP_CLIENT_CHANNELID + "&share=1&fontSize=1.0";
        // Example: type 4 with id 9 ends in
        // "news/album/9.html?channelId=...&share=1&fontSize=1.0&album=1"; isAlbum adds the album
        // flag for other types too.
        if (isAlbum || newType == 4) {
            url += "&album=1";
        }
        if (newType == 7 || newType == 8 || newType == 12) {
            // Types 7, 8 and 12 also carry the app's package name.
            url += "&acronym=" + PalmNewsApplication.getInstance().getPackageName();
        }
        return url;
    }

    //H5页面路径，最后一段为"<contentId>.html"
    private static String getNewsPath(int newType, int contentId) {
        // Type 99 has its own screen and title but no path case, so it uses the article path.
        switch (newType) {
            case 4:
                return "news/album/" + contentId + ".html";
            case 5:
                return "subject/detail/" + contentId + ".html";
            case 7:
            case 12:
                return "activity/detail/" + contentId + ".html";
            case 8:
                return "vote/detail/" + contentId + ".html";
            case 10:
                return "news/video/detail/" + contentId + ".html";
            case 20:
                return "message/detail/" + contentId + ".html";
            default:
                return "news/detail/" + contentId + ".html";
        }
    }

    //正文字号：1小 2标准(默认) 3大 4特大
    private static String getFontSize(Context context) {
        // Any stored value other than 1, 3 or 4 gives the standard "1.0".
        switch (SPUtils.getIntTyPe(context, "news_details_textsize")) {
            case 1:
                return "0.8";
            case 3:
                return "1.2";
            case 4:
                return "1.4";
            default:
                return "1.0";
        }
    }
}
