// Stand-in for the GroMore (bytedance msdk) mediation SDK's GDT (Tencent) network slot option: empty.
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotGDTOption {
    private GMAdSlotGDTOption() {}

    public static final class Builder {
        public GMAdSlotGDTOption build() { return new GMAdSlotGDTOption(); }
    }
}
