/*
 * Typed reply with a single body, not a list, giving the icon address and the Android download
 * address.
 */
package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 分享应用的图标和下载地址
 */
public class ShareAppbean extends BaseResponse<ShareAppbean.BodyEntity> {

    public static class BodyEntity {
        private String icon;
        private String androidAddr;

        public String getIcon() {
            return icon;
        }

        public String getAndroidAddr() {
            return androidAddr;
        }
    }
}
