package app.core

import android.content.Context
import com.bytedance.msdk.api.v2.GMAdConfig

/**
 * Builds the ad mediation config from [AppConfig.adMediationAppId] and the app's label.
 */
object AdConfigFactory {
    /**
     * The label comes from the package manager on every call and is never cached here.
     */
    fun buildAdConfig(context: Context): GMAdConfig =
        GMAdConfig.Builder()
            .setAppId(AppConfig.adMediationAppId)
            .setAppName(context.applicationInfo.loadLabel(context.packageManager).toString())
            .build()
}
