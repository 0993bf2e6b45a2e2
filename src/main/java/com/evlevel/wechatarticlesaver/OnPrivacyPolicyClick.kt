/*
 * Click handler that shows the privacy dialog through AppUtils, using the activity's fragment
 * manager.
 */
package com.evlevel.wechatarticlesaver

import app.core.AppUtils

class OnPrivacyPolicyClick(private val activity: MainActivity): () -> Unit {
    override fun invoke() {
        AppUtils.showPrivacyDialog(activity, activity.supportFragmentManager)
    }
}
