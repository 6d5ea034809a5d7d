/*
 * Keeps one shared list of open activities and starts, finishes and exits through it. Activities
 * are added by addActivity and removed by finishActivity, which every other finishing method goes
 * through; the double-press exit finishes all listed activities.
 */
package com.dorravo.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理与页面跳转
 */
public class AppManager {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final AppManager INSTANCE = new AppManager();

    /**
     * Kept in insertion order; addActivity does not check for duplicates.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    //上一次按返回键的时间
    private long mExitTime;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    //BaseActivity 创建时加入
    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void jumpActivity(Activity from, Class<? extends Activity> to, Bundle bundle) {
        from.startActivity(buildIntent(from, to, bundle));
    }

    public void jumpActivityForResult(Activity from, Class<? extends Activity> to, Bundle bundle, int requestCode) {
        from.startActivityForResult(buildIntent(from, to, bundle), requestCode);
    }

    private Intent buildIntent(Activity from, Class<? extends Activity> to, Bundle bundle) {
        Intent intent = new Intent(from, to);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    //关闭页面并移出栈（BaseActivity 销毁时也调用）
    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
            //已在关闭或已销毁（如旋转屏幕重建）的页面不能再finish
            boolean destroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
            if (!activity.isFinishing() && !destroyed) {
                activity.finish();
            }
        }
    }

    //关闭该类的所有页面
    public void finishActivity(Class<?> cls) {
        // A copy is iterated because finishActivity removes from mActivities; the match is on
        // exact class, so finishActivity(ProtocolActivity.class) leaves a HelpCenterActivity open.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == cls) {
                finishActivity(activity);
            }
        }
    }

    //带结果返回上一页
    public void finishActivityByCallBack(Intent intent, Activity activity, Bundle bundle) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result is set before finishing so it is delivered to the starting activity.
        activity.setResult(Activity.RESULT_OK, intent);
        finishActivity(activity);
    }

    //两秒内连按两次返回键退出程序
    public void safetyExitApp(Activity activity) {
        long now = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms is
        // within 2000 ms and finishes everything, while one at 12500 ms would toast again.
        if (now - mExitTime > 2000) {
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = now;
        } else {
            for (Activity a : new ArrayList<>(mActivities)) {
                finishActivity(a);
            }
        }
    }
}
