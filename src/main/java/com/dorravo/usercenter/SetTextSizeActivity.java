/*
 * Lets the user pick one of four news text sizes with a radio group and stores the choice under
 * "news_details_textsize" as 1 to 4, smallest to largest. initData checks the button matching the
 * stored value. onPause writes the checked button back, so the choice is saved whenever the screen
 * is paused, with no separate confirm action.
 */
package com.dorravo.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;

/**
 * 设置新闻字号大小
 */
public class SetTextSizeActivity extends BaseActivity {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.set_text_size_rg)
    RadioGroup setTextSizeRg;

    @Override
    protected int initRootView() {
        return R.layout.activity_set_text_size;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_new_textsize));
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // A stored 0, or any value outside 1 to 4, leaves the group's checked state as the layout
        // defines it.
        int textsize = SPUtils.getIntTyPe(this,  "news_details_textsize");
        if (textsize != 0) {
            switch (textsize) {
                case 1:
                    setTextSizeRg.check(R.id.set_text_size_min);
                    break;
                case 2:
                    setTextSizeRg.check(R.id.set_text_size_normal);
                    break;
                case 3:
                    setTextSizeRg.check(R.id.set_text_size_big);
                    break;
                case 4:
                    setTextSizeRg.check(R.id.set_text_size_max);
                    break;
            }
        }
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Defaults to 2, the normal size, so if no button is checked and getCheckedRadioButtonId
        // returns -1, the saved value is 2.
        int changeSize = 2;
        switch (setTextSizeRg.getCheckedRadioButtonId()) {
            case R.id.set_text_size_min:// 小号字体
                changeSize = 1;
                break;
            case R.id.set_text_size_normal:// 正常字体
                changeSize = 2;
                break;
            case R.id.set_text_size_big: // 大号字体
                changeSize = 3;
                break;
            case R.id.set_text_size_max:// 特大字体
                changeSize = 4;
                break;
        }
        // Writes on every pause even if nothing changed; for example, pressing back with the big
        // button checked saves 3.
        SPUtils.putIntType(this,  "news_details_textsize", changeSize);
    }
}
