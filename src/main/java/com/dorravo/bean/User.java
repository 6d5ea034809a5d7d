/*
 * Typed reply with a single user body: id, mobile, token, head image and user name, all kept as
 * strings.
 */
package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * 登录（密码登录、第三方登录、绑定手机）返回的用户信息
 */
public class User extends BaseResponse<User.BodyEntity> {

    public static class BodyEntity {
        private String id;
        //第三方登录未绑定手机时为空
        private String mobile;
        private String token;
        private String headImg;
        private String userName;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getUserName() {
            return userName;
        }
    }
}
