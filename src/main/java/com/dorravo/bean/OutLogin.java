/*
 * Typed reply for login status checks and logout, carrying the user's photo, name, mobile and
 * whether a password has been set.
 */
package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 登录状态检查、退出登录
 */
public class OutLogin extends BaseResponse<OutLogin.BodyEntity> {

    public static class BodyEntity {
        private String photoImg;
        private String name;
        private String mobile;
        //0 未设置密码，1 已设置密码
        private int pwdStatus;

        public String getPhotoImg() {
            return photoImg;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public int getPwdStatus() {
            return pwdStatus;
        }
    }
}
