/*
 * Copies the access key from AppUtils into preferences under membershipManagerAccessKey. It then
 * reads the key back and logs whether the stored value is non-empty.
 */
package com.evlevel.wechatarticlesaver

import android.util.Log
import app.core.AppUtils

internal class MembershipKeyInitializer {
    fun initialize() {
        AppUtils.prefs.putString("membershipManagerAccessKey", AppUtils.membershipManagerAccessKey)
        if (AppUtils.prefs.getString("membershipManagerAccessKey") != "") {
            Log.e("mManagerAccessKey", "set")
        } else {
            Log.e("mManagerAccessKey", "empty")
        }
    }
}
