/*
 * Loads the activity's article records, sorts them by title or by subscription account according
 * to the label, and then shows them in the themed library screen.
 */
package com.evlevel.wechatarticlesaver

import androidx.activity.compose.setContent
import java.util.Collections
import theme.AppTheme

internal class ArticleListLoader(private val activity: MainActivity, private val label: String) {
    fun load() {
        val data = activity.loadArticleData()
        // Any other label keeps the records in their loaded order.
        if (label == "标题") {
            Collections.sort(data, TitleComparator())
        }
        if (label == "订阅号") {
            Collections.sort(data, SubscriptionComparator())
        }
        activity.setContent {
            AppTheme {
                LibraryScreenContent(activity, data)()
            }
        }
    }
}
