// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: global switches (DEBUG turns on the stand-in's logs).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
    public static boolean isJumptoAppStore = false;
}
