/*
 * Immutable event that wraps a mobile number and password into a UserInfo once, at construction.
 */
package com.dorravo.events;

import com.dorravo.usercenter.bean.UserInfo;

/**
 * 注册成功后通知登录页自动登录
 */
public class AutoLogin {

    private final UserInfo userInfo;

    public AutoLogin(String mobile, String password) {
        userInfo = new UserInfo(mobile, password);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
