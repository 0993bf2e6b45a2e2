// Stand-in for the GroMore (bytedance msdk) mediation SDK entry point: records the config; no ad network is contacted.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {
    private static volatile GMAdConfig config;

    private GMMediationAdSdk() {}

    public static void init(Context context, GMAdConfig cfg) { config = cfg; }

    /** Stand-in only: lets the stand-in interstitial know whether init ran. */
    public static boolean isInitialized() { return config != null; }
}
