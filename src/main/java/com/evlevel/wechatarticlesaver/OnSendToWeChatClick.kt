/*
 * Handles send-to-WeChat. It records the button state and makes the downloaded file the only
 * selected article. Users who are not VIP see a loaded interstitial ad first; everyone else sends
 * straight away.
 */
package com.evlevel.wechatarticlesaver

import android.util.Log

import app.core.AppUtils
import core.ButtonState
import app.core.PrefKeys

import java.io.File

class OnSendToWeChatClick(private val activity: MainActivity): () -> Unit {
    override fun invoke() {
        activity.buttonClicked = ButtonState.sendToWechat()
        activity.selectedArticles.clear()
        activity.selectedArticles.add(File(activity.downloadedFilePathGlobal))
        val isVIP = AppUtils.prefs.getString(PrefKeys.IS_VIP)
        // Only the stored string "true" counts as VIP. A missing value or any other value takes
        // the ad path.
        if (isVIP != "true") {
            if (activity.isLoadSuccess) {
                Log.e("", "isLoadSuccess true")
                // If the ad object is null even though loading succeeded, nothing is shown and
                // nothing is sent.
                if ((activity.mInterstitialFullAd != null) and activity.isLoadSuccess) {
                    //需要在show之前，设置展示监听
                    activity.mInterstitialFullAd!!.setAdInterstitialFullListener(activity.interstitialFullListener)
                    activity.mInterstitialFullAd!!.showAd(activity)
                }
            } else {
                Log.e("", "isLoadSuccess not true")
                // No ad is loaded, so the article is sent without one.
                activity.performSendArticleToWechat()
            }
        } else {
            Log.e("", "isVIP is true")
            activity.performSendArticleToWechat()
        }
    }
}
