// Stand-in for the GroMore (bytedance msdk) mediation SDK's init config: app id and app name.
package com.bytedance.msdk.api.v2;

public final class GMAdConfig {
    private String appId;
    private String appName;

    private GMAdConfig() {}

    public static final class Builder {
        private final GMAdConfig c = new GMAdConfig();

        public Builder setAppId(String appId) { c.appId = appId; return this; }
        public Builder setAppName(String appName) { c.appName = appName; return this; }
        public GMAdConfig build() { return c; }
    }
}
