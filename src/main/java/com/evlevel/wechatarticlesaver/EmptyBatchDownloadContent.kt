/*
 * Shows the activity's batch download screen with an empty string as its argument.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.Composable

class EmptyBatchDownloadContent(private val activity: MainActivity) {

    @Composable
    operator fun invoke() {
        activity.BatchDownloadScreen("")
    }
}
