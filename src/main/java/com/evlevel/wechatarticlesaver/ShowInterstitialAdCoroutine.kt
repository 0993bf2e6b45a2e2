package com.evlevel.wechatarticlesaver

import android.util.Log

import androidx.lifecycle.withResumed
import kotlinx.coroutines.delay

class ShowInterstitialAdCoroutine(
    private val dialog: df_notification,
    private val activity: MainActivity,
    private val tag: String
) {

    suspend operator fun invoke() {
        // Waits three seconds, then closes the notice before the next step, once the app is in the
        // foreground again if the user left it meanwhile.
        delay(3000)
        activity.withResumed { dialog.dismiss() }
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
