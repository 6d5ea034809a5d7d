/*
 * A Button that counts down for a given number of milliseconds, ticking once per second and
 * showing the remaining whole seconds through a format string. startCountDown shows the disabled
 * background and starts a CountDownTimer, whose onFinish restores the normal background and
 * notifies the optional listener. cancle runs that same finish path at once, then stops the timer,
 * so the listener is also told when the countdown is cut short.
 */
package com.dorravo.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.newnet.lssx.palmNews.R;

// the class for timer Count Down
public class JumpCountDownTimer extends Button {

    /**
     * Tick period in milliseconds; onTick divides by 1000, so the label counts whole seconds.
     */
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private Drawable mNormalBackground;
    private Drawable mDisableBackground;

    private CountDownTimer countDownTimer;//倒计时

    public JumpCountDownTimer(Context context) {
        this(context, null);
    }

    public JumpCountDownTimer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JumpCountDownTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerButton);
        mNormalBackground = ta.getDrawable(R.styleable.CountDownTimerButton_normal_background);
        mDisableBackground = ta.getDrawable(R.styleable.CountDownTimerButton_unable_background);
        ta.recycle();
        // The normal background is shown until a countdown starts; getDrawable returns null if the
        // attribute is not set in XML.
        setBackgroundDrawable(mNormalBackground);
    }

    public void startCountDown(long showTime){
        setBackgroundDrawable(mDisableBackground);
        // Each call stores a new timer in countDownTimer, the only reference that cancle uses.
        countDownTimer = new CountDownTimer(showTime, COUNT_DOWN_INTERVAL) {

            public void onTick(long millisUntilFinished) {
                // Integer division truncates, for example 2999 ms left shows 2.
                setText(getContext().getString(R.string.action_jump,millisUntilFinished / 1000));
            }

            public void onFinish() {
                if(onJumpToMainListener != null){
                    onJumpToMainListener.jumpFinish();
                }
                setBackgroundDrawable(mNormalBackground);
            }
        }.start();
    }

    /**
     * Does nothing if no countdown was ever started; otherwise it calls onFinish first, so the
     * listener fires and the background is restored right away.
     */
    public void cancle(){
        if(countDownTimer != null){
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    private OnJumpToMainListener onJumpToMainListener;

    public interface OnJumpToMainListener{
        void jumpFinish();
    }

    public void setOnJumpToMainListener(OnJumpToMainListener onJumpToMainListener) {
        this.onJumpToMainListener = onJumpToMainListener;
    }
}
