package com.evlevel.wechatarticlesaver

import com.evlevel.wechatarticlesaver.common.df_enter_phone

import androidx.lifecycle.withResumed
import kotlinx.coroutines.delay

class ShowPhoneEntryCoroutine(
    private val dialog: df_notification,
    private val activity: MainActivity
) {

    suspend operator fun invoke() {
        // Waits two seconds and closes the notice before the phone entry dialog opens, once the app
        // is in the foreground again if the user left it meanwhile.
        delay(2000)
        activity.withResumed { dialog.dismiss() }
        df_enter_phone().also {
            it.initListener(activity)
            it.show(activity.supportFragmentManager, "")
        }
    }
}
