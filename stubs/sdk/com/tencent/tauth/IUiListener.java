// Stand-in for the Tencent QQ login SDK (com.tencent.tauth), which no registry serves: the login result callback.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
