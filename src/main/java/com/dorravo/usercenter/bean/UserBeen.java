/*
 * Holds the result of a third-party login: account id, source type, access token with its expiry,
 * and the display name and icon address. It is Serializable, so it can be put in an Intent or
 * Bundle extra.
 */
package com.dorravo.usercenter.bean;

import java.io.Serializable;

/**
 * 第三方（QQ、微信）登录得到的用户信息
 */
public class UserBeen implements Serializable {

    private String uid;
    //"QQ" 或 "WX"
    private String openType;
    private String accessToken;
    /**
     * Expiry is kept as a String; nothing here parses it.
     */
    private String expireIn;
    private String name;
    private String iconurl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpireIn() {
        return expireIn;
    }

    public void setExpireIn(String expireIn) {
        this.expireIn = expireIn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    @Override
    public String toString() {
        // Lists every field, including name and iconurl, which have setters but no getters.
        return "UserBeen{uid=" + uid + ", openType=" + openType + ", accessToken=" + accessToken
                + ", expireIn=" + expireIn + ", name=" + name + ", iconurl=" + iconurl + "}";
    }
}
