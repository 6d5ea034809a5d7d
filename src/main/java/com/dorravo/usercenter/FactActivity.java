/*
 * Lets the user write a post with a title, a body and up to nine picked images, then uploads it as
 * one multipart request. initData shows a single placeholder bitmap in a five-column grid. Tapping
 * the add cell opens the multi-image picker after a read-storage check, and onActivityResult
 * stores the returned paths in mSelectPath and rebuilds the grid with downscaled previews. Two
 * text watchers keep the send button enabled only while both fields hold text. Sending checks
 * write-storage permission, validates the trimmed fields, checks each picked file's size and
 * posts, and the permission callback re-enters selectImages or sendFact after a grant.
 */
package com.dorravo.usercenter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.base.BaseResponse;
import com.dorravo.data.AppConfig;
import com.dorravo.http.HttpParameterBuilder;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.SubscriberOnNextListener;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.ProgressSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.test.FileSizeUtil;
import com.dorravo.usercenter.adapter.PostImageAdapter;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.recyclerview.FullyGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.RequestBody;

/**
 * 功能简述：我要直达
 */
public class FactActivity extends BaseActivity {
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    /**
     * Both are requested together when sending, under request code 1; onRequestPermissionsResult
     * reads the grant at index 1, which is the write permission.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.rl_images)
    RecyclerView rlImages;

    @BindView(R.id.ed_fact_title)
    EditText edFactTitle;
    @BindView(R.id.ed_fact_content)
    EditText edFactContent;
    /**
     * Created on the first initAdapter call and afterwards only refreshed with new bitmaps, so the
     * click listener is attached once.
     */
    private PostImageAdapter postImageAdapter;
    /**
     * Reassigned for each picked path in postImages, so after a loop it holds the last file
     * examined.
     */
    private File postImageFile;
    /**
     * Request code passed to the picker and matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Paths returned by the picker, null until a pick succeeds. They are fed back to the picker as
     * the preselection, handed to the gallery screen, and read again when uploading.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Picker limit passed to selector.count.
     */
    int maxNum = 9;

    @Override
    protected int initRootView() {
        return R.layout.activity_fact;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_fact));
    }

    @Override
    protected void initViews() {
        // Starts disabled because both fields start empty; only the text watchers turn it on.
        btnSend.setEnabled(false);
    }

    @Override
    protected void initData() {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        // The placeholder is the grid's add-image cell, and before any pick it is the only item.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.post_image);
        bitmaps.add(bitmap);
        initAdapter(bitmaps);
    }

    private void initAdapter(List<Bitmap> bitmaps) {
        // A new five-column layout manager is set on every call, both the first time and after
        // each pick.
        rlImages.setLayoutManager(new FullyGridLayoutManager(this, 5));
        if (null == postImageAdapter) {
            postImageAdapter = new PostImageAdapter(this, bitmaps);
            rlImages.setAdapter(postImageAdapter);
            postImageAdapter.setOnItemClickListener(new PostImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped position is passed on as the gallery's start index, together with
                    // the full path list.
                    sendGallery(position);
                }

                @Override
                public void onAddImage() {
                    selectImages();
                }
            });
        } else {
            // Later calls only swap the data, which keeps the adapter and its listener.
            postImageAdapter.updateDatas(bitmaps);
        }
    }

    /**
     * Opens FactGalleryActivity with the index and path list under the two keys that activity
     * reads in its initViews.
     */
    private void sendGallery(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("fact_image_index", position);
        bundle.putStringArrayList("fact_images_filepath", mSelectPath);
        AppManager.getInstance().jumpActivity(this, FactGalleryActivity.class, bundle);
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        edFactTitle.addTextChangedListener(titleWatcher);
        edFactContent.addTextChangedListener(contentWatcher);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.btn_send:
                sendFact();
                break;
        }
    }

    /**
     * Write permission gates the upload. Without it, both storage permissions are requested and
     * onRequestPermissionsResult calls sendFact again after a grant. Exceptions from the upload
     * path are only printed, so a failure leaves the screen as it was.
     */
    private void sendFact() {
        try {
            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
            } else {
                checkPostFact();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are trimmed before the check, so whitespace-only text is refused here even though the
     * watchers enable the button for it. The title is checked before the content, and only one
     * message is shown.
     */
    private void checkPostFact() throws Exception {
        String title = edFactTitle.getText().toString().trim();
        String content = edFactContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "直达标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "直达内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            postImages(title, content);
        }
    }

    /**
     * Adds title, content, channel and the stored login token, then adds every picked file under
     * the same key "data". The first file whose size fails the check stops the method before any
     * request is built. Example: with three paths where the second is too large, the toast names
     * photo 2 and nothing is sent.
     */
    private void postImages(String title, String content) throws Exception {
        HttpParameterBuilder httpParameterBuilder = HttpParameterBuilder.newBuilder();
        httpParameterBuilder.addParameter("title", title);
        httpParameterBuilder.addParameter("content", content);
        // Concatenating with an empty string turns the channel id into text.
        httpParameterBuilder.addParameter("channelId", AppConfig.APP_CLIENT_CHANNELID + "");
        httpParameterBuilder.addParameter("token", SPUtils.getStringType(this, "user_login_token"));
        if (null != mSelectPath && mSelectPath.size() != 0) {
            for (int i = 0; i < mSelectPath.size(); i++) {
                postImageFile = new File(mSelectPath.get(i));
                // 3M以下才能上传
                if (FileSizeUtil.FormetFileSizeByType(FileSizeUtil.getFileSize(postImageFile), 3) > 3
                        ) {
                    Toast.makeText(this, "第" + (i + 1) + "照片超过3M,上传失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                httpParameterBuilder.addParameter("data", postImageFile);
            }
        }
        // The builder's map of RequestBody parts is the whole request body passed to postFact.
        Map<String, RequestBody> bulider = httpParameterBuilder.bulider();
        // ProgressSubscriber gets this activity as its context, and the result reaches onNext
        // after the default scheduler transform.
        RetrofitManager.createService(UserApiService.class)
                .postFact(bulider)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ProgressSubscriber<BaseResponse>(new SubscriberOnNextListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only a status equal to "0000" closes the screen; any other status leaves
                        // the draft in place with a failure toast.
                        if (baseResponse.getStatus().equals("0000")) {
                            Toast.makeText(FactActivity.this, "直达成功", Toast.LENGTH_SHORT).show();
                            AppManager.getInstance().finishActivity(FactActivity.this);
                        } else {
                            Toast.makeText(FactActivity.this, "直达失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this));

    }


    /**
     * Enables sending when the new title text and the current content text are both non-empty.
     * contentWatcher applies the same rule the other way round, so the two must stay in step.
     */
    TextWatcher titleWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edFactContent.getText().toString())) {
                btnSend.setEnabled(true);
            } else {
                btnSend.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }

    };

    TextWatcher contentWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edFactTitle.getText().toString())) {
                btnSend.setEnabled(true);
            } else {
                btnSend.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }

    };


    /**
     * The runtime check applies only from Jelly Bean on. Otherwise the picker opens without a
     * camera, in multi mode, capped at maxNum and preselected with mSelectPath, and the result
     * returns through onActivityResult with REQUEST_IMAGE.
     */
    private void selectImages() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            boolean showCamera = false;
            MultiImageSelector selector = MultiImageSelector.create(FactActivity.this);
            selector.showCamera(showCamera);
            selector.count(maxNum);
            selector.multi();
            selector.origin(mSelectPath);
            selector.start(FactActivity.this, REQUEST_IMAGE);
        }
    }


    /**
     * Shows an explanation dialog first when the system reports that one should be shown; its OK
     * button sends the real request and Cancel does nothing.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this).setTitle(R.string.mis_permission_dialog_title).setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(FactActivity.this, new String[]{permission}, requestCode);
                        }
                    }).setNegativeButton(R.string.mis_permission_dialog_cancel, null).create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A read grant reopens the picker straight away, and a denial is ignored silently.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImages();
            }
        } else if (requestCode == 1) {//发送时申请的存储权限（读、写）
            // The length check guards against an empty result array before index 1, the write
            // permission, is read.
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                sendFact();
            }
        } else {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                //获取选择图片-返回图片地址mSelectPath
                mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.post_image);
                // Empty paths are skipped, so the preview count can be smaller than the path
                // count.
                if (null != mSelectPath && mSelectPath.size() != 0) {
                    for (int i = 0; i < mSelectPath.size(); i++) {
                        String picPath = mSelectPath.get(i);
                        if (!TextUtils.isEmpty(picPath)) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A sample size above 1 decodes a reduced preview to cut memory use,
                            // while the upload still uses the full file.
                            options.inSampleSize = 3;
                            Bitmap image = BitmapFactory.decodeFile(mSelectPath.get(i), options);
                            bitmaps.add(image);
                        }
                    }
                }
                // The placeholder is added last, so the add cell stays at the end of the grid.
                bitmaps.add(bitmap);
                initAdapter(bitmaps);
            }
        }
    }
}
