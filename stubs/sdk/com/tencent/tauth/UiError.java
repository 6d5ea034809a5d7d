// Stand-in for the Tencent QQ login SDK (com.tencent.tauth), which no registry serves: a login error.
package com.tencent.tauth;

public class UiError {
    public String errorDetail;
}
