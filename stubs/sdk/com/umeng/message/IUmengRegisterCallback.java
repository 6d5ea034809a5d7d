// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: the register result callback.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
