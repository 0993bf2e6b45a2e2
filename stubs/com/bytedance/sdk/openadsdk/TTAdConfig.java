// Stand-in for the Pangle (bytedance openadsdk) ad SDK's TTAdConfig: holds the settings the app builds.
package com.bytedance.sdk.openadsdk;

import auth.AuthInjector;

public final class TTAdConfig {
    private String appId;
    private boolean useTextureView, allowShowNotify, debug, supportMultiProcess;
    private int[] directDownloadNetworkType = {};
    private AuthInjector injectionAuth;

    private TTAdConfig() {}

    public static final class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) { c.appId = appId; return this; }
        public Builder useTextureView(boolean v) { c.useTextureView = v; return this; }
        public Builder allowShowNotify(boolean v) { c.allowShowNotify = v; return this; }
        public Builder debug(boolean v) { c.debug = v; return this; }
        public Builder directDownloadNetworkType(int... types) { c.directDownloadNetworkType = types.clone(); return this; }
        public Builder supportMultiProcess(boolean v) { c.supportMultiProcess = v; return this; }
        public Builder injectionAuth(AuthInjector auth) { c.injectionAuth = auth; return this; }
        public TTAdConfig build() { return c; }
    }
}
