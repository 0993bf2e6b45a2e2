/*
 * Loads the activity's article data once per call, then replaces the whole activity content with
 * the themed library screen showing it.
 */
package com.evlevel.wechatarticlesaver

import androidx.activity.compose.setContent

class LoadArticlesAction(private val activity: MainActivity) {

    operator fun invoke() {
        val data = activity.loadArticleData()
        activity.setContent {
            LibraryNavContent(activity, data)()
        }
    }
}
