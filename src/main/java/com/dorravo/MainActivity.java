/*
 * Hosts the main screen, a bottom tab bar whose tabs come from a server list, with each tab backed
 * by one lazily created fragment. During data setup it checks storage write permission, then
 * fetches the tab list without waiting for the user's answer. The update check registers either at
 * once or after the user grants the permission. Each returned entry whose name maps to a known
 * fragment appends one fragment to mHomeFragments and one BarEntity to bars. Because both lists
 * grow together, onSelect can use a tab position directly as a fragment index.
 */
package com.dorravo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.newnet.lssx.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.base.BaseFragment;
import com.dorravo.bean.MainFootBar;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.lifecenter.LifeFragment;
import com.dorravo.newcenter.NewCenterFragment;
import com.dorravo.scenecenter.SceneFragment;
import com.dorravo.test.OutSideBindEvent;
import com.dorravo.usercenter.MyFragment;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.statusbar.StatusBarUtil;
import com.dorravo.videocenter.VideoFragment;
import com.dorravo.view.widget.tab.BarEntity;
import com.dorravo.view.widget.tab.BottomTabBar;
import com.pgyersdk.update.PgyUpdateManager;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements BottomTabBar.OnSelectListener {


    @BindView(R.id.bottom_tabbar)
    BottomTabBar bottomTabbar;

    /**
     * Parallel with bars: entry i in each list belongs to the same tab, because getFootBarList
     * only appends to both together. onSelect and onActivityResult rely on this pairing.
     */
    private List<Fragment> mHomeFragments = new ArrayList<>();
    private List<BarEntity> bars = new ArrayList<>();
    /**
     * Cached tab fragments: getFragmentByBarName creates each at most once, so a repeated bar name
     * returns the same instance again.
     */
    private NewCenterFragment newCenterFragment;
    private SceneFragment sceneFragment;
    private MyFragment myFragment;
    private VideoFragment videoFragment;
    private LifeFragment lifeFragment;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write are requested together, but only the write permission is checked before and
     * after the request.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Runs once, 3000 ms after initTitle queues message 0, and never looks at the message itself.
     * It posts OutSideBindEvent(true) on the RxBus only if the launching intent carried any
     * extras.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                RxBus.getDefault().post(new OutSideBindEvent(true));
            }

        }
    };

    @Override
    protected int initRootView() {

        setSwipeBackEnable(false);
        // statusBar
        StatusBarUtil.setStatusColor(this, ResourceUtils.getColor(this, R.color.appthemecolor));
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {
        // The queued message outlives the call; onDestroy removes it if the activity closes before
        // the delay ends.
        handler.sendMessageDelayed(handler.obtainMessage(0), 3000);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Both calls start here, and the tab fetch begins even while the permission dialog may
        // still be showing.
        verifyStoragePermissions(this);
        getFootBarList();

    }

    /**
     * Returns at once in both cases. When write permission is missing, the system dialog is shown
     * and the update check moves to onRequestPermissionsResult. When it is granted, the update
     * check registers now. Any exception is only printed.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        try {
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            } else {
                //有内部存储读写权限，就去判断是否有更新
                checkUpdateVersion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //用户在提示中授予了内部存储读写权限，就去判断是否有更新
        if (requestCode == REQUEST_EXTERNAL_STORAGE && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            checkUpdateVersion();
        }
    }

    /**
     * 获取模块列表
     */
    private void getFootBarList() {
        // Requests the tab definitions for this client channel on the default schedulers; only
        // onNext is overridden here, so errors go to SimpleSubscriber.
        RetrofitManager.createService(NewApiService.class)
                .getFootBar(AppConfig.APP_CLIENT_CHANNELID)
                .compose(TransformUtils.<MainFootBar>defaultSchedulers())
                .subscribe(new SimpleSubscriber<MainFootBar>() {
                    @Override
                    public void onNext(MainFootBar mainFootBar) {
                        // Only status "0000" with a non-empty body builds the tabs; anything else
                        // leaves the bar without a manager, listener or bars.
                        if (mainFootBar.getStatus().equals("0000")) {
                            List<MainFootBar.BodyBean> mainFootBars = mainFootBar.getBody();
                            if (mainFootBars != null && mainFootBars.size() != 0) {
                                // The manager and listener are wired before setBars, and only when
                                // at least one entry arrived.
                                bottomTabbar.setManager(MainActivity.this, getSupportFragmentManager());
                                bottomTabbar.setOnSelectListener(MainActivity.this);
                                for (int i = 0; i < mainFootBars.size(); i++) {
                                    //得到外部连接Locale 存入shareperfence
                                    String outLink = mainFootBars.get(i).getOutlink();
                                    // Each non-empty outlink overwrites the stored value, so the
                                    // preference ends up holding the last non-empty one in list
                                    // order; outlinks "a", "", "b" leave "b".
                                    if (!TextUtils.isEmpty(outLink)) {
                                        SPUtils.putStringType(MainActivity.this, "new_locale_out_link", outLink);
                                    }

                                    String barName = mainFootBars.get(i).getName();
                                    String iconSelected = mainFootBars.get(i).getIcon1();
                                    String iconUnSelected = mainFootBars.get(i).getIcon2();
                                    BarEntity barEntity = new BarEntity(barName, iconSelected, iconUnSelected);
                                    Fragment fragment = getFragmentByBarName(barName);
                                    // Skipped entries add neither a fragment nor a bar, keeping
                                    // both lists the same length; entries [home, unknown, video]
                                    // become positions 0 = home and 1 = video.
                                    if (fragment == null) continue;//没有对应页面的栏目不显示
                                    mHomeFragments.add(fragment);
                                    bars.add(barEntity);
                                }
                                //给UI赋值
                                bottomTabbar.setBars(bars);
                            }
                        }

                    }
                });
    }

    /**
     * Compares the name with the five AppConfig bar constants in turn and returns the cached
     * fragment for the first match, creating it on first use. Unknown names return null, and a
     * null name throws on equals.
     */
    private Fragment getFragmentByBarName(String barName) {
        BaseFragment fragment = null;
        if (barName.equals(AppConfig.HOME_BAR)) {
            if (newCenterFragment == null) {
                newCenterFragment = new NewCenterFragment();
            }
            fragment = newCenterFragment;
        } else if (barName.equals(AppConfig.VIDEO_BAR)) {
            if (videoFragment == null) {
                videoFragment = new VideoFragment();
            }
            fragment = videoFragment;

        } else if (barName.equals(AppConfig.LIFE_BAR)) {
            if (lifeFragment == null) {
                this.lifeFragment = new LifeFragment();
            }
            fragment = lifeFragment;

        } else if (barName.equals(AppConfig.MY_BAR)) {
            if (myFragment == null) {
                myFragment = new MyFragment();
            }
            fragment = myFragment;

        } else if (barName.equals(AppConfig.SCENE_BAR)) {
            if (sceneFragment == null) {
                sceneFragment = new SceneFragment();
            }
            fragment = sceneFragment;
        }
        return fragment;
    }

    /**
     * @desc 检测最新版本
     */
    private void checkUpdateVersion() {
        // Reached from both permission paths; onDestroy unregisters it.
        PgyUpdateManager.register(this, "com.newnet.lssx.palmNews");
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every tab fragment receives every result, including ones started by other tabs, before
        // the base class handles it.
        for (int i = 0; i < mHomeFragments.size(); i++) {
            Fragment f = mHomeFragments.get(i);
            f.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a player that JCVideoPlayerManager reports as second floor and
        // consumes the key. Otherwise it calls safetyExitApp and returns false, so default back
        // handling does not run here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JCVideoPlayerManager.getSecondFloor() != null) {
                JCVideoPlayer.backPress();
                return true;
            } else {
                AppManager.getInstance().safetyExitApp(MainActivity.this);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed message so handleMessage cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        PgyUpdateManager.unregister();

    }


    private int prePosition = 0;

    @Override
    public void onSelect(int position) {
        // Stops playback before the content changes; position indexes mHomeFragments, matching the
        // order of bars. The analytics event name is the fixed label followed by the position, so
        // tab 2 ends in "2".
        JCVideoPlayer.releaseAllVideos();
        bottomTabbar.switchContent(mHomeFragments.get(position));
        prePosition = position;
        MobclickAgent.onEvent(MainActivity.this, "底部栏:" + position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Videos are released whenever the activity leaves the foreground, not only on tab
        // switches.
        JCVideoPlayer.releaseAllVideos();
    }

}
