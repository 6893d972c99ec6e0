package com.telvonix.sdk.constant;

public final class TPFUrl {
    public static final class Host {
        /**
         * tpf_sdk.config key of the proxy server's address.
         */
        public static final String CONFIG_KEY = "tpf_proxy_host";
        /**
         * Set from tpf_sdk.config when the SDK inits.
         */
        public static String NEW_TPF_PROXY;
        public static final String NAMESPACE = "tpf";
    }
}
