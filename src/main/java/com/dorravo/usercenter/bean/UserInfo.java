/*
 * Immutable pair of mobile number and password; both are set once in the constructor and only read
 * afterwards.
 */
package com.dorravo.usercenter.bean;

/**
 * 注册成功后用于自动登录的账号密码
 */
public class UserInfo {

    private final String mobile;
    private final String password;

    public UserInfo(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }
}
