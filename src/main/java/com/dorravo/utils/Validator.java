/*
 * Checks phone number and password input against fixed patterns, rejecting null before matching.
 */
package com.dorravo.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Validator {

    //1开头的11位手机号
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    //6-15位字母或数字
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,15}$");

    public static boolean isMobile(String mobile) {
        // matches() needs the whole string to fit, e.g. "12345678901" passes, while 12 digits or
        // an added space fail.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
