/*
 * Draws the batch download screen with an empty argument inside AppTheme by delegating to
 * EmptyBatchDownloadContent.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.Composable

import theme.AppTheme

class BottomNavBarContent(private val activity: MainActivity) {

    @Composable
    operator fun invoke() {
        AppTheme {
            EmptyBatchDownloadContent(activity).invoke()
        }
    }
}
