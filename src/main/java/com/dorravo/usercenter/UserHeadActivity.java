/*
 * Shows the current head image and uploads one picked local picture as the new one. The change
 * button opens a single-choice picker without the camera; onActivityResult passes its first path
 * to uploadHeadImg, which sends it with the saved login token. On status "0000" the picked file is
 * shown, AppConfig.isLoadHeadImage is set and a MotifyUserHead event is posted; otherwise a
 * failure toast appears.
 */
package com.dorravo.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.base.BaseResponse;
import com.dorravo.data.AppConfig;
import com.dorravo.events.MotifyUserHead;
import com.dorravo.http.HttpParameterBuilder;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.BitmapUtils;
import com.dorravo.utils.SPUtils;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 更换头像
 */
public class UserHeadActivity extends BaseActivity {
    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    private ImageView ivUserHead;

    @Override
    protected int initRootView() {
        return R.layout.activity_user_head;
    }

    @Override
    protected void initTitle() {
        ((TextView) findViewById(R.id.tv_base_tool_title)).setText(R.string.activity_user_head);
    }

    @Override
    protected void initViews() {
        ivUserHead = (ImageView) findViewById(R.id.iv_user_head);
    }

    @Override
    protected void initData() {
        BitmapUtils.glideLoadImage(this, getIntent().getStringExtra("user_info_head"), R.mipmap.my_head_normal, false, ivUserHead);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_base_tool_left).setOnClickListener(this);
        findViewById(R.id.btn_user_head_change).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.btn_user_head_change:
                //单选一张图片
                MultiImageSelector.create(this).showCamera(false).single().start(this, REQUEST_IMAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold: this request code, a confirmed selection and a result
        // Intent; a cancelled picker returns without uploading.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // Single mode is requested, so only the first path is used; a null or empty list skips
            // the upload.
            if (paths != null && !paths.isEmpty()) {
                uploadHeadImg(new File(paths.get(0)));
            }
        }
    }

    private void uploadHeadImg(final File headImg) {
        // The token is read through SPUtils under "user_login_token" each time an upload starts;
        // headImg is final because the anonymous subscriber reads it.
        RetrofitManager.createService(UserApiService.class)
                .uploadHeadImg(HttpParameterBuilder.newBuilder()
                        .addParameter("token", SPUtils.getStringType(this, "user_login_token"))
                        .addParameter("headImg", headImg)
                        .bulider())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Success is recognised only by the exact status string "0000"; every
                        // other value counts as failure.
                        if (response.getStatus().equals("0000")) {
                            // The local file is displayed rather than a server address, so the
                            // screen updates without another request.
                            Glide.with(UserHeadActivity.this).load(headImg).into(ivUserHead);
                            Toast.makeText(UserHeadActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                            //我的页面重新加载头像
                            AppConfig.isLoadHeadImage = true;
                            // The flag is set before the event is posted, so a subscriber reading
                            // it on receipt already sees true.
                            RxBus.getDefault().post(new MotifyUserHead(true));
                        } else {
                            Toast.makeText(UserHeadActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, then the same failure toast as for a
                        // non-"0000" status is shown.
                        super.onError(e);
                        Toast.makeText(UserHeadActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
