/*
 * Clears the last downloaded path, then starts a new MainActivity.
 */
package com.evlevel.wechatarticlesaver

import android.content.Intent

class OnBackClick(private val activity: MainActivity): () -> Unit {
    override fun invoke() {
        activity.downloadedFilePathGlobal = ""
        activity.startActivity(Intent(activity.applicationContext, MainActivity::class.java))
    }
}
