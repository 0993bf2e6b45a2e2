/*
 * Shows a saved HTML article full screen and lets the user go back or send the file to WeChat,
 * sometimes after an interstitial ad. onCreate reads the file path from the intent extras and
 * starts an ad load when ads are enabled and the user is not VIP. It then sets the Compose
 * content, whose WebView reads and renders the file. loadGromoreInteractionFullAd sets
 * isLoadSuccess only once the ad is cached, and the Send button checks that flag to choose between
 * showing the ad and sharing at once. The shared listener links the two paths: closing the ad
 * calls performSendArticleToWechat, and a shown or failed ad starts the next load.
 */
package com.evlevel.wechatarticlesaver

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.core.AdConfigFactory
import app.core.AppConfig
import app.core.AppUtils
import app.core.CustomComponents
import app.core.PrefKeys
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.jakewharton.processphoenix.ProcessPhoenix
import java.io.File

class FullScreenReaderActivity : AppCompatActivity(){

    /**
     * Set once in onCreate and read by both the WebView factory and the share call, so the page
     * shown and the file sent are the same file.
     */
    var articleFilePath: String = ""
    /**
     * Stays null until the first load starts; each load replaces it with a new instance.
     */
    var mInterstitialFullAd: GMInterstitialFullAd? = null
    /**
     * True only from onInterstitialFullCached until the next load or load failure; Send reads it
     * to decide whether to show the ad.
     */
    var isLoadSuccess = false
    val mAdUnitId = AppConfig.interstitialAdUnitId

    /**
     * Attached to the ad just before showAd, so these callbacks fire only for ads shown from the
     * Send button.
     */
    var interstitialFullListener: GMInterstitialFullAdListener = object : GMInterstitialFullAdListener {
        override fun onInterstitialFullShow() {
            Log.e("", "onInterstitialFullShow called")
            // Starts loading the next ad as soon as this one appears, replacing
            // mInterstitialFullAd and clearing isLoadSuccess until the new ad is cached.
            loadGromoreInteractionFullAd()
        }

        override fun onInterstitialFullShowFail(adError: AdError) {
            Log.e("","onInterstitialFullShowFail")
            Log.e("",adError.message)
            Log.e("",adError.code.toString())
            // A failed show does not share, so the user must press Send again.
            Toast.makeText(com.evlevel.wechatarticlesaver.application.appContext, "插全屏广告展示失败", Toast.LENGTH_LONG).show()
            loadGromoreInteractionFullAd()
        }

        override fun onInterstitialFullClick() {

        }

        override fun onInterstitialFullClosed() {
            Log.e("", "onInterstitialFullClosed called")
            // This is the only listener callback that shares. The share then reloads again when
            // ads are enabled, so an ad that is shown and then closed starts two loads.
            performSendArticleToWechat()
        }

        override fun onAdOpened() {
            Log.e("", "onAdOpened called")
        }

        override fun onAdLeftApplication() {

        }

        override fun onRewardVerify(rewardItem: RewardItem) {

        }

        override fun onSkippedVideo() {

        }

        override fun onVideoComplete() {

        }

        override fun onVideoError() {
        }

        val listenerName: String = "interstitialFullListener"
    }

    /**
     * The SDK is initialised again and a new ad object replaces the old one on every call, so the
     * previous instance and its cached state are discarded: Send shares directly until the new ad
     * is cached.
     */
    fun loadGromoreInteractionFullAd() {
        Log.e("loadGromoreInteractionFullAd", "loadGromoreInteractionFullAd called")
        isLoadSuccess = false
        val data = AdConfigFactory.buildAdConfig(com.evlevel.wechatarticlesaver.application.appContext)
        GMMediationAdSdk.init(com.evlevel.wechatarticlesaver.application.appContext, data)

        mInterstitialFullAd = GMInterstitialFullAd(this, mAdUnitId)
        val adSlot = GMAdSlotInterstitialFull.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setMuted(true) // 设置声音是否静音
            .setUserID("user123") // 用户 id
            .setOrientation(Configuration.ORIENTATION_PORTRAIT).build()
        // The load is asynchronous, and its callbacks only log and update isLoadSuccess, so
        // nothing is shown from here.
        mInterstitialFullAd!!.loadAd(adSlot, object : GMInterstitialFullAdLoadCallback {
            // A finished load on its own leaves isLoadSuccess false; only the cache callback below
            // allows showing.
            override fun onInterstitialFullAdLoad() {
                Log.e("loadGromoreInteractionFullAd", "load interaction ad success ! ")
                if (mInterstitialFullAd != null) {

                }
            }

            override fun onInterstitialFullCached() {
                Log.e("loadGromoreInteractionFullAd", "onInterstitialFullCached called!")
                isLoadSuccess = true
            }

            override fun onInterstitialFullLoadFail(adError: AdError) {
                // After a failed load, Send stays on the direct-share path until a later load gets
                // an ad cached.
                isLoadSuccess = false
                Log.e(
                    "loadGromoreInteractionFullAd", "load interaction ad error : " + adError.code
                            + ", " + adError.message
                )
                if (mInterstitialFullAd != null) {

                }
            }
        })
    }

    /**
     * Fills the screen with a white box holding the article WebView, with a bottom-centred row of
     * two buttons on top of it.
     */
    @Composable
    fun FullScreenReaderContent() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.White)
        ) {
            // The factory runs when the view is first created, so the file is read at that point
            // and later recompositions do not reload it.
            AndroidView(factory = { context ->
                WebView(applicationContext).apply {
                    settings.apply {
                        // File URLs may not read other files or cross-origin content, while
                        // allowFileAccess below still lets the view open file URLs.
                        setAllowFileAccessFromFileURLs(false)
                        setAllowUniversalAccessFromFileURLs(false)
                        setDatabaseEnabled(true)
                        javaScriptEnabled = true
                        allowContentAccess = true
                        allowFileAccess = true
                        blockNetworkImage = false
                        blockNetworkLoads = false
                        // LOAD_NO_CACHE makes the article's network resources be fetched from the
                        // network on every load, not from the HTTP cache.
                        cacheMode = WebSettings.LOAD_NO_CACHE
                        domStorageEnabled = true
                        loadsImagesAutomatically = true
                        mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    }
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // ArticleWebViewClient returns false from shouldOverrideUrlLoading, so tapped
                    // links load inside this same WebView.
                    webViewClient = ArticleWebViewClient()
                    val path = "file:///$articleFilePath"
                    Log.e("url", path)
                    // readText throws here, inside the view factory, if the file is missing or
                    // unreadable.
                    val html = File(articleFilePath).readText()
                    // The HTML is passed as data with no base URL, so relative links and images
                    // have nothing to resolve against. The style put in front of it shrinks images
                    // to the page width and keeps their aspect ratio.
                    loadDataWithBaseURL(
                        null,
                        "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + html, "text/html", "UTF-8",
                        null
                    )
                }
            }, modifier = Modifier.background(Color.White))
            Row(
                modifier = Modifier
                    .padding(55.dp)
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Goes through onBackPressed, the same as the system back key.
                CustomComponents.ButtonRow("返回", R.drawable.ic_back, null, false) {
                    onBackPressed()
                }
                Spacer(modifier = Modifier.width(20.dp))
                CustomComponents.ButtonRow("发送", R.drawable.ic_send, null, false) {
                    // Non-VIP users see the cached interstitial ad first; sending happens once it is closed
                    if (AppUtils.prefs.getString(PrefKeys.IS_VIP) == "true") {
                        Log.e("", "isVIP is true")
                        performSendArticleToWechat()
                    } else {
                        Log.e("", "isVIP is not true")
                        // Example: with ads disabled and no VIP, no load ever starts,
                        // isLoadSuccess stays false, and Send shares at once.
                        if (isLoadSuccess) {
                            Log.e("", "isLoadSuccess true")
                            // `and` evaluates both sides. The null check is what makes the !!
                            // calls below hold.
                            if ((mInterstitialFullAd != null) and isLoadSuccess) {
                                mInterstitialFullAd!!.setAdInterstitialFullListener(interstitialFullListener)
                                mInterstitialFullAd!!.showAd(this@FullScreenReaderActivity)
                            }
                        } else {
                            Log.e("", "isLoadSuccess not true")
                            performSendArticleToWechat()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // In a process started by ProcessPhoenix for a restart, the method returns before
        // super.onCreate and skips all setup.
        if (ProcessPhoenix.isPhoenixProcess(this)) return
        super.onCreate(savedInstanceState)
        AppUtils.setFullscreenTransparentStatusBar(this)

        val extras = intent.extras
        // A missing extra becomes the text "null" rather than an empty path, and that text then
        // reaches readText.
        articleFilePath = extras?.getString("articleFilePath").toString()
        val adsEnabled = AppUtils.prefs.getString(PrefKeys.AD_ENABLED)
        // VIP users start no load here, so mInterstitialFullAd stays null for them until a share
        // starts a load.
        if (adsEnabled == "true" && AppUtils.prefs.getString(PrefKeys.IS_VIP) != "true") {
            loadGromoreInteractionFullAd()
        }
        setContent {
            FullScreenReaderContent()
        }
    }

    /**
     * Reached from Send for VIP users or when no ad is cached, and from the ad's close callback.
     */
    fun performSendArticleToWechat() {
        Log.e("", "performSendArticleToWechat called")
        AppUtils.shareFileToWechat(articleFilePath, this@FullScreenReaderActivity, "text/html")
        val adsEnabled = AppUtils.prefs.getString(PrefKeys.AD_ENABLED)
        // Only the ads flag is checked here, so a load also starts after a VIP user shares; their
        // Send path still skips the ad.
        if (adsEnabled == "true") {
            loadGromoreInteractionFullAd()
        }
    }
}
