// Stand-in for the app's modified JCVideoPlayerStandard (fm.jiecao.jcvideoplayer_lib), which no registry serves: the served JCVideoPlayer 5.5.4 with its standard layout, a Glide thumbnail and a right-hand title-bar button.
package fm.jiecao.jcvideoplayer_lib;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    public ImageView backButton;
    public ImageView tinyBackImageView;
    public TextView titleTextView;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    //标题栏右侧按钮，设置监听后显示
    public TextView titleBarRightBtn;

    public interface OnTitleBarRightButtonClickListener {
        void OnTitleBarRightButtonClickListener();
    }

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        backButton = (ImageView) findViewById(R.id.back);
        tinyBackImageView = (ImageView) findViewById(R.id.back_tiny);
        titleTextView = (TextView) findViewById(R.id.title);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progress);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        thumbImageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tinyBackImageView.setOnClickListener(this);
        titleTextView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBarRightBtn = new TextView(context);
        titleBarRightBtn.setText("详情");
        titleBarRightBtn.setTextColor(Color.WHITE);
        titleBarRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        titleBarRightBtn.setPadding(pad, pad / 2, pad, pad / 2);
        titleBarRightBtn.setVisibility(GONE);
        topContainer.addView(titleBarRightBtn);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        boolean fullscreen = currentScreen == SCREEN_WINDOW_FULLSCREEN;
        fullscreenButton.setImageResource(fullscreen ? R.drawable.jc_shrink : R.drawable.jc_enlarge);
        backButton.setVisibility(fullscreen ? VISIBLE : GONE);
        tinyBackImageView.setVisibility(currentScreen == SCREEN_WINDOW_TINY ? VISIBLE : INVISIBLE);
    }

    //用Glide加载封面
    public void getPreviewImage(Context context, String imageUrl) {
        Glide.with(context).load(imageUrl).into(thumbImageView);
    }

    public void setOnTitleBarRightBtnClickListener(View.OnClickListener listener) {
        titleBarRightBtn.setOnClickListener(listener);
        titleBarRightBtn.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setOnTitleBarRightBtnClickListener(final OnTitleBarRightButtonClickListener listener) {
        setOnTitleBarRightBtnClickListener(listener == null ? null : (View.OnClickListener) v -> listener.OnTitleBarRightButtonClickListener());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.thumb) {
            if (currentState == CURRENT_STATE_NORMAL) {
                super.onClick(startButton);
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                toggleControls();
            }
        } else if (id == R.id.back || id == R.id.back_tiny) {
            backPress();
        } else {
            if (id == R.id.surface_container && currentState != CURRENT_STATE_ERROR) {
                toggleControls();
            }
            super.onClick(v);
        }
    }

    //点击画面显示/隐藏控制栏
    private void toggleControls() {
        if (currentState == CURRENT_STATE_PREPARING) {
            return;
        }
        // Controls change only on a tap here; the library also hides them on a timer while a video
        // plays.
        int visibility = bottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        topContainer.setVisibility(visibility);
        bottomContainer.setVisibility(visibility);
        startButton.setVisibility(visibility);
        bottomProgressBar.setVisibility(visibility == VISIBLE || currentState != CURRENT_STATE_PLAYING ? INVISIBLE : VISIBLE);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        // Visibility here depends only on the state, not on whether the player is fullscreen or
        // tiny, unlike the library, which changes the UI per screen mode.
        switch (state) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
                showViews(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                break;
            case CURRENT_STATE_PREPARING:
                showViews(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PAUSE:
                showViews(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                showViews(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                break;
            case CURRENT_STATE_ERROR:
                showViews(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                break;
        }
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? R.drawable.jc_click_pause_selector
                : state == CURRENT_STATE_ERROR ? R.drawable.jc_click_error_selector : R.drawable.jc_click_play_selector);
    }

    private void showViews(int top, int bottom, int start, int loading, int thumb) {
        topContainer.setVisibility(top);
        bottomContainer.setVisibility(bottom);
        startButton.setVisibility(start);
        loadingProgressBar.setVisibility(loading);
        thumbImageView.setVisibility(thumb);
        bottomProgressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void setProgressAndText() {
        super.setProgressAndText();
        bottomProgressBar.setProgress(progressBar.getProgress());
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        bottomProgressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
    }

    //移动网络下播放前提示
    @Override
    public void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.tips_not_wifi)
                .setPositiveButton(R.string.tips_not_wifi_confirm, (dialog, which) -> {
                    WIFI_TIP_DIALOG_SHOWED = true;
                    prepareMediaPlayer();
                })
                .setNegativeButton(R.string.tips_not_wifi_cancel, null)
                .show();
    }
}
