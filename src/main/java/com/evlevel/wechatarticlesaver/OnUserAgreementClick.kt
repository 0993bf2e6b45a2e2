package com.evlevel.wechatarticlesaver

import app.core.AppUtils

/**
 * Click handler that shows the user agreement dialog through AppUtils, using the activity's
 * fragment manager.
 */
class OnUserAgreementClick(private val activity: MainActivity): () -> Unit {
    override fun invoke() {
        AppUtils.showUserAgreementDialog(activity, activity.supportFragmentManager)
    }
}
