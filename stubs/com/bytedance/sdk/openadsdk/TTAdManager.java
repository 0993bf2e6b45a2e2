// Stand-in for the Pangle (bytedance openadsdk) ad SDK's TTAdManager: a plain object, no ad loading.
package com.bytedance.sdk.openadsdk;

public final class TTAdManager {
    TTAdManager() {}
}
