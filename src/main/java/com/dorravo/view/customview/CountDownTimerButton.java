/*
 * Button that disables itself during a 60-second countdown. startCountDown saves the current text,
 * swaps in the disabled background and shows the seconds left on each tick. restore puts back the
 * saved text, the enabled state and the normal background when the timer finishes or cancle is
 * called. Both backgrounds come from the normal_background and unable_background attributes and
 * are applied only when set.
 */
package com.dorravo.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.newnet.lssx.palmNews.R;

// 获取验证码按钮：点击后60秒倒计时
public class CountDownTimerButton extends Button {

    private static final long COUNT_DOWN_TIME = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private Drawable mNormalBackground;
    private Drawable mDisableBackground;
    private CharSequence mNormalText;
    private CountDownTimer countDownTimer;//倒计时

    public CountDownTimerButton(Context context) {
        this(context, null);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerButton);
        mNormalBackground = ta.getDrawable(R.styleable.CountDownTimerButton_normal_background);
        mDisableBackground = ta.getDrawable(R.styleable.CountDownTimerButton_unable_background);
        ta.recycle();
        if (mNormalBackground != null) {
            setBackgroundDrawable(mNormalBackground);
        }
    }

    public void startCountDown() {
        // With a countdown already running, its timer is cancelled and the saved text is kept. At
        // that point getText() holds the countdown label, not the original text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        } else {
            mNormalText = getText();
        }
        setEnabled(false);
        if (mDisableBackground != null) {
            setBackgroundDrawable(mDisableBackground);
        }
        countDownTimer = new CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 60000 or 59001 ms left shows 60s, and 59000 shows
                // 59s.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                restore();
            }
        }.start();
    }

    /**
     * Does nothing when no countdown is running, so the saved text is never put back before one
     * has been captured.
     */
    public void cancle() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            restore();
        }
    }

    //恢复原来的文字和背景
    private void restore() {
        countDownTimer = null;
        setText(mNormalText);
        setEnabled(true);
        if (mNormalBackground != null) {
            setBackgroundDrawable(mNormalBackground);
        }
    }
}
