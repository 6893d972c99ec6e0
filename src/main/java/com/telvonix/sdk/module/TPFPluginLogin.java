/*
 * Lazily created singleton module with type id 18 that passes plugin login requests and login
 * callbacks to its IPluginLogin facade. Each call first goes through isSupportMethod with an empty
 * method name. The deprecated login(type) goes through the private oneKeyLogin.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginLogin;

public final class TPFPluginLogin extends TPFAbsModule<IPluginLogin> {

    private TPFPluginLogin() {
    }

    private static TPFPluginLogin instance;

    public static TPFPluginLogin getInstance() {
        if (instance == null) {
            synchronized (TPFPluginLogin.class) {
                if (instance == null) {
                    instance = new TPFPluginLogin();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return 18;
    }

    public static final String TPF_LOGIN_TYPE_PHONE_NUM = "0";


    /**
     * 发起登录/注册
     */
    @Deprecated
    public void login(String type) {
        // The type argument is ignored, so every caller gets the same one-key login.
        oneKeyLogin();
    }

    public void loginCallback(TPFSdkInfo info) {
        if (isSupportMethod("")) {
            mFacade.onLoginCallback(info);
        }
    }

    /**
     * 直接登录接口
     */
    private void oneKeyLogin() {
        if (isSupportMethod("")) {
            mFacade.login();
        }
    }
}
