/*
 * Lets the user change their nickname. The screen opens with the current name taken from the
 * launching intent, and the right-hand toolbar action sends the trimmed text to the user service
 * together with the stored login token. On a success status the name is saved locally under
 * "user_login_nick_name" and handed back as "save_nick_name" while the screen closes. Any other
 * status shows the server's message and leaves the screen open for another try. The bound views
 * must already be set when initTitle and initViews run, because both use them directly.
 */
package com.dorravo.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.NickName;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;

/**
 * 修改昵称
 */
public class NickNameActivity extends BaseActivity {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    @BindView(R.id.et_nike_name)
    EditText etNikeName;
    @BindView(R.id.activity_nick_name)
    LinearLayout activityNickName;

    /**
     * Result handed back to the caller. It is created in initViews and filled only after a
     * successful save.
     */
    private Bundle bundle;

    @Override
    protected int initRootView() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this,R.string.activity_nike_name));
        tvBaseToolRight.setText(ResourceUtils.getString(this, R.string.action_save));
    }

    @Override
    protected void initViews() {
        // Must exist before the save callback writes into it.
        bundle = new Bundle();
        final String nickname=getIntent().getStringExtra("nick_name");
        // The placeholder text is not copied into the field, so the user starts from an empty box
        // instead of editing it. Any other value, including an empty string, is shown as it is.
        if(!nickname.equals("还未设置昵称")){
            etNikeName.setText(nickname);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Both listeners go to this activity's onClick, which picks the action by view id.
        ivBaseToolLeft.setOnClickListener(this);
        tvBaseToolRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                // Back closes through AppManager without passing the bundle, unlike the save path.
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tv_base_tool_right:
                saveNickName();
                break;
        }
    }


    private void saveNickName(){
        // Trimming makes a name of only spaces count as empty and keeps outer spaces off the
        // server; for example, "  Tom " is sent as "Tom".
        final String nickName=etNikeName.getText().toString().trim();
        if(TextUtils.isEmpty(nickName)){
            Toast.makeText(this,"昵称不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        //保存昵称
        RetrofitManager.createService(UserApiService.class)
                .saveNickName(SPUtils.getStringType(this, "user_login_token"),nickName)
                .compose(TransformUtils.<NickName>defaultSchedulers())
                .subscribe(new SimpleSubscriber<NickName>() {
                    @Override
                    public void onNext(NickName nickNameResult) {
                        // Only a status of "0000" counts as success. The bundle and the stored
                        // name are written before finishActivityByCallBack, because that call
                        // receives the bundle.
                        if(nickNameResult.getStatus().equals("0000")){
                            Toast.makeText(NickNameActivity.this,"昵称保存成功",Toast.LENGTH_SHORT).show();
                            bundle.putString("save_nick_name", nickName);
                            SPUtils.putStringType(NickNameActivity.this,"user_login_nick_name",nickName);
                            AppManager.getInstance().finishActivityByCallBack(getIntent(), NickNameActivity.this, bundle);
                        }else{
                            // No local state changes on failure, so the typed name stays in the
                            // field for a retry.
                            Toast.makeText(NickNameActivity.this,nickNameResult.getDesc(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
