/*
 * Opens FullScreenReaderActivity and passes the last downloaded path as the articleFilePath extra.
 */
package com.evlevel.wechatarticlesaver

import android.content.Intent

class OnOpenFileClick(private val activity: MainActivity): () -> Unit {
    override fun invoke() {
        val i = Intent(activity.applicationContext, FullScreenReaderActivity::class.java)
        i.putExtra("articleFilePath", activity.downloadedFilePathGlobal)
        activity.startActivity(i)
    }
}
