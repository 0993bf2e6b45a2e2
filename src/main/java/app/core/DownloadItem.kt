package app.core

import android.content.Context
import com.bytedance.msdk.api.v2.GMAdConfig

/**
 * Despite the name, holds the ad mediation config: built from [AppConfig.appKeyTwo] and the app's label.
 */
object DownloadItem {
    fun buildAdConfig(context: Context): GMAdConfig =
        GMAdConfig.Builder()
            .setAppId(AppConfig.appKeyTwo)
            .setAppName(context.applicationInfo.loadLabel(context.packageManager).toString())
            .build()
}
