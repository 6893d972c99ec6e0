package com.telvonix.sdk.net.login;

import com.telvonix.sdk.constant.TPFSdkInfo;

import java.util.UUID;

/**
 * Login state: the user id and token from the last channel auth, and the id of the login being
 * tracked, sent with the auth and with every event.
 */
public final class TPFLogin {
    public static String sLogId;

    private static TPFLogin instance;

    private String mUserId;
    private String mToken;

    private TPFLogin() {
    }

    public static TPFLogin getInstance() {
        if (instance == null) {
            synchronized (TPFLogin.class) {
                if (instance == null) {
                    instance = new TPFLogin();
                }
            }
        }
        return instance;
    }

    public void startLoginTrack() {
        sLogId = UUID.randomUUID().toString();
    }

    /**
     * Sends a channel's login info to the proxy server's auth. The answer goes to TPFPluginLogin
     * when fromLoginWithMethod, else to TPFUser.
     */
    public void channelAuth(TPFSdkInfo info, boolean fromLoginWithMethod) {
        new ProxyLoginAuthRequest(info, fromLoginWithMethod).get();
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
