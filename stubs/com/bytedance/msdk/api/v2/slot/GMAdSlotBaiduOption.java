// Stand-in for the GroMore (bytedance msdk) mediation SDK's Baidu network slot option: empty.
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotBaiduOption {
    private GMAdSlotBaiduOption() {}

    public static final class Builder {
        public GMAdSlotBaiduOption build() { return new GMAdSlotBaiduOption(); }
    }
}
