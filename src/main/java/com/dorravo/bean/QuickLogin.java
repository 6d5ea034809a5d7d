/*
 * Typed reply for SMS quick login, returning the mobile number, a token and the head image
 * address.
 */
package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 短信快速登录
 */
public class QuickLogin extends BaseResponse<QuickLogin.BodyEntity> {

    public static class BodyEntity {
        private String mobile;
        private String token;
        private String headImg;

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
