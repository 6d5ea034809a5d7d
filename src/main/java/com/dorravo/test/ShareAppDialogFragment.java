/*
 * Shows a bottom-anchored dialog that shares an app link to QQ, Qzone, WeChat or WeChat Moments.
 * onCreateDialog reads the icon and address from the fragment arguments and turns them into an
 * image and URL through ShareHeler. It then inflates the layout, binds the views with ButterKnife
 * and registers this fragment as the click listener. QQ sharing is built locally with a listener
 * that reports the outcome in toasts; the other targets are delegated to ShareHeler. Every button
 * press dismisses the dialog, and onDestroyView releases the view bindings.
 */
package com.dorravo.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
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
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.ShareHeler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAppDialogFragment extends DialogFragment implements View.OnClickListener {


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
    Unbinder unbinder;
    private Dialog dialog;
    private UMImage umImage;
    /**
     * Title and description both default to the app name resolved from the application instance.
     */
    private String shareTitle = ResourceUtils.getString(PalmNewsApplication.getInstance(), R.string.app_name);
    private String sharContent = ResourceUtils.getString(PalmNewsApplication.getInstance(), R.string.app_name);
    private String shareUrl;
    Context mContext;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        // Arguments are required: with no Bundle set, the getString call below throws a
        // NullPointerException.
        Bundle bundle = getArguments();
        String shareAppIcon = bundle.getString("share_app_icon");
        String shareAppAddress = bundle.getString("share_app_address");
        umImage = ShareHeler.getAppIcon(getActivity(), shareAppIcon);
        shareUrl = ShareHeler.getShareUrl(shareAppAddress);
        dialog = new Dialog(getActivity(), R.style.CustomDialogFragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_share, null);
        dialog.setContentView(contentView);
        // Binding must come before setShareAppListener, because the view fields stay null until
        // ButterKnife fills them.
        unbinder = ButterKnife.bind(this, contentView);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // Bottom gravity and full width make the dialog sit as a sheet along the bottom edge.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        setShareAppListener();

        return dialog;
    }

    /**
     * Routes all five buttons to the single onClick below.
     */
    private void setShareAppListener() {
        tvShareQq.setOnClickListener(this);
        tvShareQzone.setOnClickListener(this);
        tvShareWechat.setOnClickListener(this);
        tvShareFriends.setOnClickListener(this);
        btnShareCanle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only QQ uses this class's shareQQ and its result listener; Qzone and the WeChat targets
        // go through ShareHeler.
        switch (view.getId()) {
            case R.id.tv_share_qq:
                shareQQ(getActivity(), sharContent, shareTitle, shareUrl, umImage);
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
        // Runs after every branch, including cancel, so any tap closes the dialog.
        dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields filled in onCreateDialog.
        unbinder.unbind();
    }


    /**
     * Reports share outcomes for shareQQ. Its toasts use the application instance as their Context
     * rather than the fragment's Activity.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            String share_media_type=share_media.toString();
            LoggerUtil.error("分享回调=="+share_media_type);
            // A WEIXIN_FAVORITE result is reported as a saved favorite; any other platform is
            // reported as shared.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(PalmNewsApplication.getInstance(), " 收藏成功啦", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(PalmNewsApplication.getInstance(), " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(PalmNewsApplication.getInstance(), " 分享失败啦", Toast.LENGTH_SHORT).show();
            // A non-null throwable adds a second toast with its message and a debug log line.
            if (throwable != null) {
                Toast.makeText(PalmNewsApplication.getInstance(), " 分享异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(PalmNewsApplication.getInstance(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sends the image and a web card to QQ. The card carries the URL, title, thumbnail and
     * description, and the outcome goes to umShareListener.
     */
    public void shareQQ(Activity activity, String shareContent, String shareTitle, String shareUrl, UMImage image) {
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(shareTitle);
        umWeb.setThumb(image);
        umWeb.setDescription(shareContent);
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .withMedia(image)
                .withMedia(umWeb)
                .share();


    }


}
