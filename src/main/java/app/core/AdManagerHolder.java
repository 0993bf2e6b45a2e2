/*
 * Configures and starts the ad SDK at most once per process and hands out its ad manager. init
 * delegates to initSdk. initSdk builds a config from the app id in AppConfig and from the user
 * session's auth setting, starts the SDK with a callback that only logs the outcome, and then sets
 * a static flag so that later calls do nothing. getAdManager reads the manager straight from the
 * SDK.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import auth.AuthInjector;
import auth.UserSession;

/**
 * 初始化广告 SDK 并获取 TTAdManager。
 *
 * @see AdManagerHolder#init(Context)
 */

public class AdManagerHolder {
    public static final String TAG = "TTAdManagerHolder";
    /**
     * Becomes true once the init call has been issued, not once it succeeds, and stays true for
     * the life of the process.
     */
    public static boolean initialized = false;

    public static TTAdConfig buildConfig(final Context context) {
        // An auth injector is attached only when the current user session reports auth as enabled;
        // otherwise null is passed to the builder.
        return new TTAdConfig.Builder()
                .appId(AppConfig.INSTANCE.getAdSdkAppId())
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .injectionAuth(UserSession.getInstance().isAuthEnabled() ? new AuthInjector() : null)
                .build();
    }

    public static void initSdk(final Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                }

                @Override
                public void success() {
                    Log.i(TAG, "success: " + TTAdSdk.isInitSuccess());
                }
            });

            // This is set whatever the callback later reports, so a failed start is not retried by
            // later init calls.
            initialized = true;
        }
    }


    /**
     * 返回 SDK 的 TTAdManager。
     */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * 初始化 SDK，已初始化时不再重复初始化。
     * */
    public static void init(final Context context) {
        initSdk(context);
    }
}
