/*
 * Shows the activity's batch download screen, labelled with the current size of its shared article
 * URL list.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.Composable

class BatchDownloadScreenContent(private val activity: MainActivity) {

    @Composable
    operator fun invoke() {
        activity.BatchDownloadScreen("Downloaded files:" + activity. articleUrlListGlobal.size)
    }
}
