// Stand-in for the GroMore (bytedance msdk) mediation SDK's interstitial ad slot: holds the request settings.
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotInterstitialFull {
    private GMAdSlotBaiduOption baiduOption;
    private GMAdSlotGDTOption gdtOption;
    private boolean muted;
    private String userId;
    private int orientation;

    private GMAdSlotInterstitialFull() {}

    public static final class Builder {
        private final GMAdSlotInterstitialFull s = new GMAdSlotInterstitialFull();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption o) { s.baiduOption = o; return this; }
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption o) { s.gdtOption = o; return this; }
        public Builder setMuted(boolean muted) { s.muted = muted; return this; }
        public Builder setUserID(String userId) { s.userId = userId; return this; }
        public Builder setOrientation(int orientation) { s.orientation = orientation; return this; }
        public GMAdSlotInterstitialFull build() { return s; }
    }
}
