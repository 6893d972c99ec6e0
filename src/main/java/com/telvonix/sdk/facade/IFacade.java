package com.telvonix.sdk.facade;

/**
 * A channel's adapter for one module, named by type in tpf_facade.config.
 */
public interface IFacade {
    boolean isSupportMethod(String methodName);
}
