/*
 * Builds the WebView used as a Compose AndroidView. It turns on JavaScript, DOM storage and file
 * and content access, prefers cached pages, gives the view a fixed size, attaches
 * HtmlLoggingWebViewClient and starts loading one fixed article page.
 */
package com.evlevel.wechatarticlesaver

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled")
class AndroidViewFactory(private val activity: MainActivity): (Context) -> WebView {
    override fun invoke(it: Context): WebView {
        // The view is built on the activity's application context, not on the Context passed to
        // invoke.
        return WebView(activity.applicationContext).apply {
            settings.javaScriptEnabled = true
            settings.allowContentAccess = true
            settings.allowFileAccess = true
            settings.blockNetworkImage = false
            settings.blockNetworkLoads = false
            // A cached copy is used even if it is stale; the network is used only when nothing is
            // cached.
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            settings.domStorageEnabled = true
            settings.loadsImagesAutomatically = true
            // An HTTPS page loads no plain HTTP subresources, so none can be swapped in on the way.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // These sizes are in pixels, 1000 wide by 800 high, not dp.
            layoutParams = ViewGroup.LayoutParams(1000, 800)
            webViewClient = HtmlLoggingWebViewClient(this)
            loadUrl("https://mp.weixin.qq.com/s/okhLHYjuKkZEiYVuI-LnNA")
        }
    }
}
