/*
 * Callback that TUIKit.login invokes once TUILogin.login has returned true.
 */
package com.example.tuikit;

public interface TUIKitCallBack {
    void onSuccess();
}
