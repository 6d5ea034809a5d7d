/*
 * Pins the rules of Validator.isMobile and isPassword with boundary cases: lengths one below and
 * one above each limit, a wrong leading digit, stray or non-ASCII characters, empty input and
 * null, each of which must return false rather than throw.
 */
package com.dorravo.utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import palmnews.stub.PalmNewsStart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @After
    public void waitForX5() {
        PalmNewsStart.x5Idle();
    }

    //手机号：1开头的11位数字
    @Test
    public void mobileMustBeElevenDigitsStartingWithOne() {
        assertTrue(Validator.isMobile("13800138000"));
        assertTrue(Validator.isMobile("19912345678"));
        // Ten and twelve digits bracket the required eleven.
        assertFalse(Validator.isMobile("1380013800"));
        assertFalse(Validator.isMobile("138001380001"));
        assertFalse(Validator.isMobile("23800138000"));
        assertFalse(Validator.isMobile("1380013800a"));
        // A leading space must fail, so the whole string is checked without trimming.
        assertFalse(Validator.isMobile(" 13800138000"));
        assertFalse(Validator.isMobile(""));
        assertFalse(Validator.isMobile(null));
    }

    //密码：6-15位字母或数字
    @Test
    public void passwordMustBeSixToFifteenLettersOrDigits() {
        assertTrue(Validator.isPassword("abc123"));
        assertTrue(Validator.isPassword("ABCdef123456789"));
        assertTrue(Validator.isPassword("123456"));
        // Five and sixteen characters bracket the 6 to 15 range.
        assertFalse(Validator.isPassword("abc12"));
        assertFalse(Validator.isPassword("ABCdef1234567890"));
        assertFalse(Validator.isPassword("abc 123"));
        // Underscore and Chinese characters are rejected, so only ASCII letters and digits count.
        assertFalse(Validator.isPassword("abc_123"));
        assertFalse(Validator.isPassword("密码123456"));
        assertFalse(Validator.isPassword(null));
    }
}
