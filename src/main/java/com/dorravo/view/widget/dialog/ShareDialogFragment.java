/*
 * Builds a share sheet anchored to the bottom of the screen, with four share targets and a cancel
 * button. onCreateDialog reads the fragment arguments once and fills the title, content text, link
 * and image, which onClick later passes to ShareHeler for the tapped target. There are two paths:
 * with no detail URL in the arguments, everything comes from the serialized news bean; otherwise
 * the given URL is used, and in-app .html links are rewritten with share query parameters. Views
 * are bound with ButterKnife when the dialog is built and released in onDestroyView, and any click
 * dismisses the dialog.
 */
package com.dorravo.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.newnet.lssx.palmNews.R;
import com.dorravo.PalmNewsApplication;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.ShareHeler;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ContextUtil;

/**
 * 分享DialogFragment
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Filled by ShareDialogFragment_ViewBinding when ButterKnife.bind runs in onCreateDialog, and
     * set back to null by unbind.
     */
    @BindView(R.id.tv_share_qq)
    TextView tvShareQq;
    @BindView(R.id.tv_share_qzone)
    TextView tvShareQzone;
    @BindView(R.id.tv_share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.tv_share_friends)
    TextView tvShareFriends;
    @BindView(R.id.btn_share_canle)
    Button btnShareCanle;

    /**
     * Activity captured in onCreateDialog; used only for the cancel toast.
     */
    Context mContext;

    Unbinder unbinder;
    private boolean isAlbum;
    /**
     * Title and content both default to the app name, and keep that value when the bean or
     * arguments give an empty string.
     */
    private String shareTitle = ResourceUtils.getString(PalmNewsApplication.getInstance(),R.string.app_name);
    private String sharContent = ResourceUtils.getString(PalmNewsApplication.getInstance(),R.string.app_name);
    private String shareUrl;
    /**
     * Kept as a field so onClick can dismiss the same dialog that onCreateDialog returned.
     */
    private Dialog dialog;
    private UMImage umImage;
    private NewsListBean.BodyEntity.DataEntity shareBean;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mContext = getActivity();
        Bundle shareBundle = getArguments();
        //新闻的详情链接地址
        String newShareUrl = shareBundle.getString("new_detail_share_url");
        isAlbum = shareBundle.getBoolean("new_detail_is_album");
        String title = shareBundle.getString("new_detail_title");
        // An empty or missing detail URL selects the list-item path, where title, subtitle,
        // thumbnail and link all come from the serialized bean.
        if (TextUtils.isEmpty(newShareUrl)) {
            //功能运行分享
            shareBean = (NewsListBean.BodyEntity.DataEntity) shareBundle.getSerializable("new_detail_share_bean");

            // In this branch the bean must be present in the arguments, because its getters are
            // called with no null check.
            if (!TextUtils.isEmpty(shareBean.getTitle())) {
                shareTitle = shareBean.getTitle();
            }
            if (!TextUtils.isEmpty(shareBean.getSubtitle())) {
                sharContent = shareBean.getSubtitle();
            }

            String imgUrl = shareBean.getThumbPath();
            int showtype = shareBean.getShowType();
            String shareIcon = "";
            // For show type 3 the thumbnail path holds several images, so "a.jpg,b.jpg" gives
            // "a.jpg"; other types use the path whole, and an empty path leaves the icon as "".
            if (!TextUtils.isEmpty(imgUrl)) {
                // 多图类型取第一张图
                if (showtype == 3) {
                    shareIcon = imgUrl.split(",")[0];
                } else {
                    shareIcon = imgUrl;
                }
            }

            umImage = ShareHeler.getAppIcon(getActivity(), shareIcon);
            // The link is built by NewHelpUtils from the bean's news type, content id and the
            // album flag.
            shareUrl = NewHelpUtils.getShareUrlByNewType(shareBean.getNewType(), shareBean.getContentId(),
                    isAlbum);
        } else {
            //底部的H5新闻的分享
            shareBean = (NewsListBean.BodyEntity.DataEntity) shareBundle.getSerializable("new_detail_share_bean");
            // An explicit title argument takes precedence over the bean's title; if both are
            // empty, the app-name default stays.
            if (!TextUtils.isEmpty(title)) {
                shareTitle = title;
            } else {
                if (!TextUtils.isEmpty(shareBean.getTitle())) {
                    shareTitle = shareBean.getTitle();
                }
            }
            // The H5 path always passes an empty icon path to getAppIcon.
            umImage = ShareHeler.getAppIcon(getActivity(), "");

            // Outside links are shared exactly as given, with no rewriting.
            boolean isOutLink = shareBundle.getBoolean("out_link_news");
            if (isOutLink) {
                shareUrl = newShareUrl;
            } else {
                // Only links containing ".html" are rewritten, and everything after the first
                // ".html" is replaced. For example, "n/42.html?x=1" becomes "n/42.html?channelId="
                // + APP_CLIENT_CHANNELID + "&share=1&fontSize=1.0".
                if (newShareUrl.contains(".html")) {
                    //处理分享的链接问题
                    if (isAlbum) {
                        // Album links also get album=1 before the channel parameter.
                        shareUrl = newShareUrl.substring(0, newShareUrl.indexOf(".html")) + ".html?album=1&channelId=" + AppConfig.APP_CLIENT_CHANNELID + "&share=1&fontSize=1.0";
                    } else {
                        // News types 7, 8 and 12 additionally carry the package name as the
                        // acronym parameter.
                        if (shareBean.getNewType() == 7 || shareBean.getNewType() == 8 || shareBean.getNewType() == 12) {
                            shareUrl = newShareUrl.substring(0, newShareUrl.indexOf(".html")) + ".html?channelId=" + AppConfig.APP_CLIENT_CHANNELID + "&share=1&fontSize=1.0&acronym=" + ContextUtil.getPackageName();
                        } else {
                            shareUrl = newShareUrl.substring(0, newShareUrl.indexOf(".html")) + ".html?channelId=" + AppConfig.APP_CLIENT_CHANNELID + "&share=1&fontSize=1.0";
                        }
                    }
                } else {
                    shareUrl = newShareUrl;
                }
            }
        }

        dialog = new Dialog(getActivity(), R.style.CustomDialogFragment);
        // The no-title feature has to be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_share, null);
        dialog.setContentView(rootView);
        // Binding happens after the content view is set, so the view fields are non-null by the
        // time setShareListener runs.
        unbinder = ButterKnife.bind(this, rootView);

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        // Places the sheet at the bottom of the screen and stretches it to full width.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM; // 底部
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        setShareListener();
        return dialog;
    }

    /**
     * One listener handles all five views; onClick tells them apart by view id.
     */
    private void setShareListener() {
        tvShareQq.setOnClickListener(this);
        tvShareQzone.setOnClickListener(this);
        tvShareWechat.setOnClickListener(this);
        tvShareFriends.setOnClickListener(this);
        btnShareCanle.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; calling it a second time on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Each share call receives the same four values, in the order content, title, link, image.
        switch (v.getId()) {
            case R.id.tv_share_qq:
                LoggerUtil.error("分享参数=" + sharContent);
                LoggerUtil.error("分享参数2=" + shareTitle);
                LoggerUtil.error("分享参数3=" + shareUrl);
                LoggerUtil.error("分享参数4=" + umImage);
                ShareHeler.shareQQ(getActivity(), sharContent, shareTitle, shareUrl, umImage);
                break;
            case R.id.tv_share_qzone:
                ShareHeler.shareQZONE(getActivity(), sharContent, shareTitle, shareUrl, umImage);
                break;
            case R.id.tv_share_wechat:
                ShareHeler.shareWeiXin(getActivity(), sharContent, shareTitle, shareUrl, umImage);
                break;
            case R.id.tv_share_friends:
                ShareHeler.shareWeiXin_CIRCLE(getActivity(), sharContent, shareTitle, shareUrl, umImage);
                break;
            case R.id.btn_share_canle:
                Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
                break;
        }
        // Runs after every case, including cancel.
        dialog.dismiss();
    }
}
