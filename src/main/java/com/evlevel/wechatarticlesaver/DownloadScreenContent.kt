package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.Composable

class DownloadScreenContent(private val activity: MainActivity) {

    @Composable
    operator fun invoke() {
        // Shows the download screen for the current downloadedFilePathGlobal value.
        activity.DownloadScreen(activity.downloadedFilePathGlobal)
    }
}
