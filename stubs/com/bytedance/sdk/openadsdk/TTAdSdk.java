// Stand-in for the Pangle (bytedance openadsdk) ad SDK entry point: records the config and reports success; shows no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static volatile TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {}

    public interface InitCallback {
        void success();
        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig cfg, InitCallback callback) {
        config = cfg;
        if (callback != null) callback.success();
    }

    public static boolean isInitSuccess() { return config != null; }

    public static TTAdManager getAdManager() { return MANAGER; }
}
