/*
 * Draws the header of a lazy list item. A row holds two titles between fixed margins, and a small
 * gap and a thin grey divider follow below it.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.HeaderRow(activity: MainActivity) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(37.dp))
        // Title gets the RowScope and a fraction. The two fractions, 0.74 and 0.26, add up to 1.
        activity.Title(this, "标题", 0.74f)
        activity.Title(this,"订阅号",0.26f)
        // The right margin is 85dp against 37dp on the left, so the titles are shifted off centre.
        Spacer(modifier = Modifier.width(85.dp))
    }
    // These two are emitted after the Row, not inside it.
    Spacer(Modifier.height(5.dp))
    Divider(color = Color.Gray, thickness = 1.dp)
}
