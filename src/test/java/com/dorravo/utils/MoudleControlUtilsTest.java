/*
 * Saves a module-switch map through SPUtils under the key isNeedView reads, then checks isNeedView
 * for a module switched off, one switched on and one left out of the map, all against the
 * Robolectric application context.
 */
package com.dorravo.utils;

import android.content.Context;

import com.dorravo.data.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import palmnews.stub.PalmNewsStart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoudleControlUtilsTest {

    @After
    public void waitForX5() {
        PalmNewsStart.x5Idle();
    }

    //关闭的模块隐藏，开启的和没有配置的模块显示
    @Test
    public void switchedOffHidesSwitchedOnAndUnknownShow() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Integer> map = new HashMap<>();
        map.put(AppConfig.MODEL_SHARE, 0);
        map.put(AppConfig.MODEL_COMMENT, 1);
        // The key must be the one MoudleControlUtils reads; with any other key every module would
        // count as unlisted and be shown, so the first assertion would fail.
        SPUtils.putMapType(context, "model_control_key", map);

        assertFalse(MoudleControlUtils.isNeedView(context, AppConfig.MODEL_SHARE));
        assertTrue(MoudleControlUtils.isNeedView(context, AppConfig.MODEL_COMMENT));
        // MODEL_FACT is never put in the map, so this line covers the default for a module with no
        // setting.
        assertTrue(MoudleControlUtils.isNeedView(context, AppConfig.MODEL_FACT));
    }
}
