package com.telvonix.sdk.net;

public interface TPFHttpCallback {
    void onSuccess(String content);

    /**
     * code is the HTTP status, or -1 when no answer came.
     */
    void onFailure(int code, String msg);
}
