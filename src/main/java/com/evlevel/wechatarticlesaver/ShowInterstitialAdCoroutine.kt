package com.evlevel.wechatarticlesaver

import android.util.Log

import kotlinx.coroutines.delay

class ShowInterstitialAdCoroutine(
    private val dialog: df_notification,
    private val activity: MainActivity,
    private val tag: String
) {

    suspend operator fun invoke() {
        // Waits three seconds, then closes the notice before the next step.
        delay(3000)
        dialog.dismiss()
        // Shows the ad only when it reports loaded; otherwise the download starts at once, so it
        // never waits on an ad.
        if (activity.isLoadSuccess) {
            Log.e(tag, "isLoadSuccess true")
            if (activity.isLoadSuccess and (activity.mInterstitialFullAd != null)) {
                activity.mInterstitialFullAd!!.setAdInterstitialFullListener(activity.interstitialFullListener)
                activity.mInterstitialFullAd!!.showAd(activity)
            }
        } else {
            Log.e(tag, "isLoadSuccess not true")
            activity.performDownloadArticle()
        }
    }
}
