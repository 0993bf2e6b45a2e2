/*
 * Wraps the TTAdSdk ad SDK in a process-wide singleton. init builds a TTAdConfig from
 * AppConfig.adSdkAppId and passes it to TTAdSdk.init, and the initialized flag stops later calls
 * from doing this again. getAdManager then returns the SDK's manager, so init or
 * initFromApplication should run before it.
 */
package com.evlevel.wechatarticlesaver

import android.content.Context
import app.core.AppConfig
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

object TTAdManagerHolder {
    private const val tag = "TTAdManagerHolder"
    /**
     * Set as soon as TTAdSdk.init is called, not when the callback reports success, so a failed
     * start is not attempted again by later init calls.
     */
    private var initialized = false
    /**
     * Both methods have empty bodies, so nothing here sees whether SDK start-up succeeded or
     * failed.
     */
    class SdkInitCallback : TTAdSdk.InitCallback {
        override fun success() {
        }

        override fun fail(code: Int, msg: String) {
        }
    }

    private fun buildConfig(context: Context): TTAdConfig {
        return TTAdConfig.Builder()
            .appId(AppConfig.adSdkAppId)
            .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
            .allowShowNotify(true) //是否允许sdk展示通知栏提示,若设置为false则会导致通知不显示或显示不出来
            .debug(true) //可以通过日志排查问题
            .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
            .supportMultiProcess(true) //是否支持多进程，true支持 提供的.aar是否为支持多进程,如果为支持，该参数需要设置为true
            .build()
    }

    fun init(context: Context) {
        if (!initialized)
        {
            TTAdSdk.init(context, buildConfig(context), SdkInitCallback())
            initialized = true
        }

    }
    fun getAdManager(): TTAdManager {
        return TTAdSdk.getAdManager()
    }

    fun initFromApplication(context: Context) {
        init(application.appContext)
    }
}
