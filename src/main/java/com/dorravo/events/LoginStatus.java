/*
 * Immutable event whose one boolean tells whether the user is now logged in.
 */
package com.dorravo.events;

/**
 * 登录状态改变
 */
public class LoginStatus {

    private final boolean login;

    public LoginStatus(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
