package com.evlevel.wechatarticlesaver

import com.evlevel.wechatarticlesaver.common.df_enter_phone

import kotlinx.coroutines.delay

class ShowPhoneEntryCoroutine(
    private val dialog: df_notification,
    private val activity: MainActivity
) {

    suspend operator fun invoke() {
        // Waits two seconds and closes the notice before the phone entry dialog opens.
        delay(2000)
        dialog.dismiss()
        df_enter_phone().also {
            it.initListener(activity)
            it.show(activity.supportFragmentManager, "")
        }
    }
}
