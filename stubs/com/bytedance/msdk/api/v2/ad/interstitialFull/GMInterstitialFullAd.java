// Stand-in for the GroMore (bytedance msdk) mediation SDK's full-screen interstitial: loads nothing,
// and "shows" an ad that displays nothing and closes at once. Callbacks arrive on the main Looper.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd {
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /**
     * The slot argument is ignored here, whereas the real GroMore SDK requests the ad with the
     * slot's settings.
     */
    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        if (GMMediationAdSdk.isInitialized()) {
            post(callback::onInterstitialFullAdLoad);
            post(callback::onInterstitialFullCached);
        } else {
            post(() -> callback.onInterstitialFullLoadFail(
                    new AdError(-1, "GMMediationAdSdk not initialised (ad unit " + adUnitId + ")")));
        }
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        GMInterstitialFullAdListener l = listener;
        if (l == null) return;
        post(l::onInterstitialFullShow);
        post(l::onInterstitialFullClosed);
    }
}
