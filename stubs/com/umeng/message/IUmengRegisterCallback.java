// Stand-in for Umeng push's IUmengRegisterCallback (push service, not rebuilt): the registration result callback.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
