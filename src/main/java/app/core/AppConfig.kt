/*
 * Holds process-wide mutable settings that any caller can read or change: ad, analytics and WeChat
 * keys, plus export path and token state.
 */
package app.core

object AppConfig {
    /**
     * Nullable, unlike the other fields, but starts empty rather than null.
     */
    var currentToken: String? = ""
    var adSdkAppId: String = "YOUR_APP_KEY_ONE"
    var adMediationAppId: String = "YOUR_APP_KEY_TWO"
    var appKeyThree: String = "YOUR_APP_KEY_THREE"
    val analyticsKey: String = "YOUR_ANALYTICS_KEY"
    var lastExportPath: String = ""
    var reserveKeyOne: String = ""
    var reserveKeyTwo: String = ""

    var wechatAppId: String = "YOUR_WECHAT_APP_ID"
    var wechatAppSecret: String = "YOUR_WECHAT_APP_SECRET"

    var interstitialAdUnitId: String = "YOUR_INTERSTITIAL_AD_UNIT_ID"
}
