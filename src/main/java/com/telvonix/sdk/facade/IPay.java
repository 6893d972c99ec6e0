/*
 * Channel billing facade; TPFPay posts its pay call to the main thread.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IPay extends IFacade {
    void pay(TPFSdkInfo info);
}
