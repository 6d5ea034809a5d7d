/*
 * Builds Umeng share requests that post a link card, with title, description and thumbnail, to QQ
 * Zone, QQ, WeChat or WeChat Moments, or plain text to Sina Weibo. getAppIcon and getShareUrl turn
 * empty inputs into usable defaults before a share call. The four link-card methods report results
 * through one static listener that shows toasts through the application instance. The Sina method
 * takes the caller's listener instead.
 */
package com.dorravo.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.newnet.lssx.palmNews.R;
import com.dorravo.PalmNewsApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHeler {


    /** 设置分享图片，为空时使用应用ICON*/
    public static UMImage getAppIcon(Activity ctx, String image) {
        UMImage ic;
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the launcher
        // icon resource.
        if(TextUtils.isEmpty(image)){
             ic = new UMImage(ctx, R.mipmap.ic_launcher);
        }else {
           // Any non-empty string is passed to UMImage exactly as given, with no check on its
           // contents.
           ic =   new UMImage(ctx, image);
        }
        return ic;
    }

    /** 获取分享内容URL，为null时返回空字符串*/
    public static String getShareUrl(String shareAddress) {
        String sUrl = "";
        // Only null is mapped to ""; an empty string or any other value is returned unchanged.
        if (shareAddress == null) {
            return sUrl;
        } else {
            sUrl = shareAddress;
        }
        return sUrl;
    }

    public static void shareQZONE(Activity ctx, String shareContent, String shareTitle, String shareUrl, UMImage image) {

        // The link card is built from the URL, then given its title, thumbnail and description.
        // The same steps repeat in each link-card method below.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareContent);//描述

        // Both the bare image and the web card are attached. Results go to the shared static
        // listener, not to the caller.
        new ShareAction(ctx).setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .withMedia(image)
                .withMedia(web)
                .share();
    }

    public static void shareQQ(Activity ctx, String shareContent, String shareTitle, String shareUrl, UMImage image) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareContent);//描述
        new ShareAction(ctx).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .withMedia(image)
                .withMedia(web)
                .share();
    }

    public static void shareWeiXin(Activity ctx, String shareContent, String shareTitle, String shareUrl, UMImage image) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareContent);//描述

        new ShareAction(ctx).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withMedia(image)
                .withMedia(web)
                .share();
    }

    public static void shareWeiXin_CIRCLE(Activity ctx, String shareContent, String shareTitle, String shareUrl, UMImage image) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareContent);//描述

        new ShareAction(ctx).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withMedia(image)
                .withMedia(web)
                .share();

    }

    /**
     * The umShareListener parameter shadows the static field, so this share reports only to the
     * caller's listener. shareTitle and shareUrl are never read; the text is sent with the image
     * as extra media.
     */
    public static void shareSINA(Activity ctx, String shareContent, String shareTitle, String shareUrl, UMImage image, UMShareListener umShareListener) {
        new ShareAction(ctx).setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .withText(shareContent)
                .withExtra(image).share();
    }


    /**
     * This is created once when the class loads and is reused by every link-card share. Its toasts
     * use the application instance rather than the sharing activity.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            String s = share_media.toString();
            LoggerUtil.error("分享回调=="+s);

            // The platform is matched by enum name. WEIXIN_FAVORITE shows a "saved" toast, and
            // every other platform shows a "shared" toast.
            if (share_media.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(PalmNewsApplication.getInstance()," 收藏成功啦",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PalmNewsApplication.getInstance()," 分享成功啦",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(PalmNewsApplication.getInstance()," 分享失败啦",Toast.LENGTH_SHORT).show();
            // The generic failure toast always appears. When a throwable is present, a second
            // toast with its message follows and the message is also logged.
            if(throwable!=null){
                Toast.makeText(PalmNewsApplication.getInstance()," 分享异常:"+throwable.getMessage(),Toast.LENGTH_SHORT).show();
                Log.d("throw","throw:"+throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // A cancel toast appears only for WeChat and WeChat Moments; a cancel on any other
            // platform shows nothing.
            if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)||share_media.equals(SHARE_MEDIA.WEIXIN)){
                Toast.makeText(PalmNewsApplication.getInstance()," 分享取消了",Toast.LENGTH_SHORT).show();
            }

        }
    };




}
