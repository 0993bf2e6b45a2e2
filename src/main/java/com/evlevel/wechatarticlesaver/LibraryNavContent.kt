/*
 * Draws the article library screen for a list of string maps inside AppTheme, delegating to
 * LibraryScreenContent; LoadArticlesAction installs it as the activity's content.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.Composable

import java.util.ArrayList
import java.util.HashMap

import theme.AppTheme

class LibraryNavContent(
    private val activity: MainActivity,
    private val list: ArrayList<HashMap<String, String>>
) {

    @Composable
    operator fun invoke() {
        AppTheme {
            LibraryScreenContent(activity, list)()
        }
    }
}
