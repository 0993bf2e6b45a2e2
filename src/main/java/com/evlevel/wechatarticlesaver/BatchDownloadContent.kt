/*
 * A composable wrapper that shows the activity's batch download screen, passing an empty debug
 * argument.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.Composable

internal class BatchDownloadContent(private val activity: MainActivity) {
    @Composable
    operator fun invoke() {
        activity.BatchDownloadScreen(debug = "")
    }
}
