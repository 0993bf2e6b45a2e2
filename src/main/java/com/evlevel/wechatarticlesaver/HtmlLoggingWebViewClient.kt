/*
 * A WebViewClient that keeps every link inside the WebView. After each page finishes, it reads the
 * page markup through JavaScript and writes it to the error log.
 */
package com.evlevel.wechatarticlesaver

import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

class HtmlLoggingWebViewClient(private val webView: WebView)  : WebViewClient() {
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Returning false lets the WebView load the URL itself rather than hand it off.
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The result arrives later as a JSON-encoded string, so the logged markup is quoted and
        // escaped.
        webView.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();") { html ->
            logHtml(html)
        }
    }

    companion object {
        fun logHtml(html: String) {
            Log.e("HTML", html)
        }
    }
}
