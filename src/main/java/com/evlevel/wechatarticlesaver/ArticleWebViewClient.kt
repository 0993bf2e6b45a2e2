/*
 * Keeps every link inside the WebView of the full-screen reader, and logs each finished page load
 * with its URL.
 */
package com.evlevel.wechatarticlesaver

import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

class ArticleWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.e("onPageFinished","called")
        Log.e("url",url.toString())
    }

}
