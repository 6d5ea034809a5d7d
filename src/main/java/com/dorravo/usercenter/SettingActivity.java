/*
 * Settings screen that shows the head image, mobile number and nick name passed in through the
 * launching Intent, and routes taps to back navigation, a nick-name editor, cache clearing, a
 * text-size screen and app sharing. onClick dispatches by view id. The nick-name editor is started
 * for a result with request code 1, and onActivityResult writes the returned name back into the
 * same TextView the editor was seeded from. Sharing fetches share info over the network and opens
 * a dialog only when the server answers with status "0000".
 */
package com.dorravo.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.PalmNewsApplication;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.ShareAppbean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.ModelControlApiService;
import com.dorravo.http.rx.RxPermission;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.test.ShareAppDialogFragment;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.BitmapUtils;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_setting_mobile)
    TextView tvSettingMobile;
    @BindView(R.id.tv_setting_nick_name)
    TextView tvSettingNickName;
    @BindView(R.id.iv_setting_head)
    CircleImageView ivSettingHead;
    @BindView(R.id.tv_setting_clear_cache)
    TextView tvSettingClearCache;
    @BindView(R.id.tv_setting_textsize)
    TextView tvSettingTextsize;
    @BindView(R.id.activity_setting)
    LinearLayout activitySetting;
    @BindView(R.id.ll_setting_nick_name)
    LinearLayout llSettingNickName;
    @BindView(R.id.tv_setting_shareapp)
    TextView tvSettingShareapp;

    @Override
    protected int initRootView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_setting));
    }


    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Each extra is optional: a missing mobile or nick name leaves the layout's default text,
        // and the head loader is given the my_head_normal drawable alongside the possibly null
        // URL.
        String mobile = getIntent().getStringExtra("user_login_mobile");
        String normalNickName = getIntent().getStringExtra("user_login_user_name");
        String oldHead = getIntent().getStringExtra("user_info_head");
        BitmapUtils.glideLoadImage(this, oldHead, R.mipmap.my_head_normal, true, ivSettingHead);
        if (!TextUtils.isEmpty(mobile)) {
            tvSettingMobile.setText(mobile);
        }
        if (!TextUtils.isEmpty(normalNickName)) {
            tvSettingNickName.setText(normalNickName);
        }
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        llSettingNickName.setOnClickListener(this);
        tvSettingClearCache.setOnClickListener(this);
        tvSettingTextsize.setOnClickListener(this);
        tvSettingShareapp.setOnClickListener(this);
    }


    /**
     * Measures the cache size before clearing, so the toast reports how much was removed; any
     * exception is only printed, and then no toast appears.
     */
    private void clearAllCache() {
        try {
            String cacheSize = SPUtils.getTotalCacheSize(PalmNewsApplication.getInstance());
            SPUtils.cleanInternalCache(PalmNewsApplication.getInstance());
            Toast.makeText(this, "成功清除" + cacheSize + "缓存", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                // The back icon closes this screen through AppManager rather than by calling
                // finish() directly.
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.ll_setting_nick_name:
                Bundle bundle = new Bundle();
                // The current text is sent, not the original Intent extra, so the editor starts
                // from any name already changed during this visit.
                bundle.putString("nick_name", tvSettingNickName.getText().toString());
                // Request code 1 must match the check in onActivityResult, or the returned name is
                // never shown.
                AppManager.getInstance().jumpActivityForResult(this, NickNameActivity.class, bundle, 1);
                break;
            case R.id.tv_setting_clear_cache:  //清除缓存
                clearAllCache();
                break;
            case R.id.tv_setting_textsize:
                AppManager.getInstance().jumpActivity(this, SetTextSizeActivity.class, null);
                break;
            case R.id.tv_setting_shareapp:
                shareApp();
                break;
            default:
                break;
        }
    }

    private void shareApp() {
        // The subscription is added to mSubscriptions from BaseActivity, and the request sends
        // AppConfig.APP_CLIENT_CHANNELID as its argument.
        mSubscriptions.add(RetrofitManager.createService(ModelControlApiService.class)
                .getShareAppInfo(AppConfig.APP_CLIENT_CHANNELID)
                .compose(TransformUtils.<ShareAppbean>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<ShareAppbean>() {
                    @Override
                    public void onNext(ShareAppbean shareAppbean) {
                        // Any status other than "0000" is dropped without feedback. On success the
                        // storage permission request is made before the dialog is created, and the
                        // dialog receives the icon and Android address from the response body as
                        // arguments.
                        if (shareAppbean.getStatus().equals("0000")) {
                            ShareAppbean.BodyEntity body = shareAppbean.getBody();
                            RxPermission.writeExternalSDCard(SettingActivity.this);
                            ShareAppDialogFragment shareAppDialogFragment = new ShareAppDialogFragment();
                            Bundle shareAppBundle = new Bundle();
                            shareAppBundle.putString("share_app_icon", body.getIcon());
                            shareAppBundle.putString("share_app_address", body.getAndroidAddr());
                            shareAppDialogFragment.setArguments(shareAppBundle);
                            shareAppDialogFragment.show(getSupportFragmentManager(), "shareAppDialogFragment");
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 1 updates the name; a cancelled editor leaves
        // the displayed name unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String newNickName = data.getStringExtra("save_nick_name");
            tvSettingNickName.setText(newNickName);
        }
    }
}
