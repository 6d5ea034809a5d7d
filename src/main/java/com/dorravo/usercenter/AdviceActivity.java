/*
 * Collects feedback text and sends it to the server with the stored login token. The back icon and
 * the submit button both route through onClick. submitAdvices checks the text, calls the feedback
 * endpoint, and closes the screen only when the response status is "0000".
 */
package com.dorravo.usercenter;

import android.text.TextUtils;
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
import com.dorravo.bean.FeedBack;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;

/**
 * 意见反馈
 */
public class AdviceActivity extends BaseActivity {


    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.et_advice_message)
    EditText etAdviceMessage;
    @BindView(R.id.btn_advice_submit)
    Button btnAdviceSubmit;

    @Override
    protected int initRootView() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_advice));

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        btnAdviceSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.btn_advice_submit:
                submitAdvices();
                break;
        }
    }

    /**
     * Empty or whitespace-only input never reaches the network, because trim leaves an empty
     * string and a toast asks for input instead.
     */
    private void submitAdvices() {
        //获取意见内容
        String message = etAdviceMessage.getText().toString().trim();
        //发送给服务端
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, "还没有填写您的意见哦", Toast.LENGTH_SHORT).show();
        } else {
            // Removes every whitespace character, not just those at the ends, so "good app\n
            // thanks" is sent as "goodappthanks".
            String comment = message.replaceAll("\\s*", "");
            // The token is read from shared preferences under "user_login_token" at each submit
            // rather than kept in a field.
            String token = SPUtils.getStringType(this, "user_login_token");
            RetrofitManager
                    .createService(UserApiService.class)
                    .feedBack(token, comment)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse<FeedBack>>() {
                        @Override
                        public void onNext(BaseResponse<FeedBack> feedback) {
                            // With any other status this handler shows nothing and leaves the
                            // screen open, with the typed text still in the field.
                            if ("0000".equals(feedback.getStatus())) {
                                Toast.makeText(AdviceActivity.this, "反馈提交成功", Toast.LENGTH_SHORT).show();
                                AppManager.getInstance().finishActivity(AdviceActivity.this);
                            }
                        }
                    });
        }
    }
}
