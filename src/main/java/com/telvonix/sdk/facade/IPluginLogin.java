/*
 * Plugin login facade a channel supplies, named by type in tpf_facade.config.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IPluginLogin extends IFacade {
    void login();

    void onLoginCallback(TPFSdkInfo info);
}
