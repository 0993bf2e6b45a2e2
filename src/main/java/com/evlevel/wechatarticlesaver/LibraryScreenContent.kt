/*
 * Passes the list of string-keyed maps straight to the activity's library screen composable,
 * adding no theme or state.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.Composable

import java.util.ArrayList
import java.util.HashMap

class LibraryScreenContent(
    private val activity: MainActivity,
    private val list: ArrayList<HashMap<String, String>>
) {

    @Composable
    operator fun invoke() {
        activity.LibraryScreen(list)
    }
}
