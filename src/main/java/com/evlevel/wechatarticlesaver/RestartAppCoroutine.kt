/*
 * Restarts the app after a notice: it waits three seconds, dismisses the given dialog, then asks
 * ProcessPhoenix to relaunch the process from the application context.
 */
package com.evlevel.wechatarticlesaver

import com.jakewharton.processphoenix.ProcessPhoenix

import kotlinx.coroutines.delay

class RestartAppCoroutine(
    private val dialog: df_notification,
    private val activity: MainActivity
) {

    suspend operator fun invoke() {
        delay(3000)
        dialog.dismissAllowingStateLoss()
        ProcessPhoenix.triggerRebirth(activity.applicationContext)
    }
}
