/*
 * Decides whether a feature module is shown by reading the module status map stored in preferences
 * under a fixed key.
 */
package com.dorravo.utils;

import android.content.Context;

/**
 * 功能模块开关（服务器下发，保存在 model_control_key）
 */
public class MoudleControlUtils {

    //模块是否显示：状态0关闭，没有配置时默认显示
    public static boolean isNeedView(Context context, String key) {
        Integer status = SPUtils.getMapType(context, "model_control_key").get(key);
        return status == null || status != 0;
    }
}
