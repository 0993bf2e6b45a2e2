/*
 * Shows the activity's download screen, passing its shared downloaded file path as the argument.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.Composable

class FinishedDownloadScreenContent(private val activity: MainActivity) {

    @Composable
    operator fun invoke() {
        activity.DownloadScreen(activity.downloadedFilePathGlobal)
    }
}
