/*
 * Facade with one pay method per payment service; TPFPluginPay posts each call to the main thread.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IPluginPay extends IFacade {
    void payWechat(TPFSdkInfo info);

    void payAli(TPFSdkInfo info);
}
