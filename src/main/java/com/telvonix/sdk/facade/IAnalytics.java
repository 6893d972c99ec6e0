/*
 * Analytics facade a channel supplies; TPFAnalytics calls each method only when isSupportMethod
 * accepts its name.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IAnalytics extends IFacade {
    void register(TPFSdkInfo info);

    void login(TPFSdkInfo info);

    void pay(TPFSdkInfo info);

    void customEvent(TPFSdkInfo info);
}
